/*
 * Runs as a suspend block that cleans up after an export, and its scope argument goes unused.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import kotlin.io.deleteRecursively
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Deletes [uri] unless [skipDelete] is set, then deletes the cache file's parent folder recursively. */
internal class DeleteUriAndCheckParent(
    private val skipDelete: Ref.BooleanRef,
    private val cacheFile: AssetExportFile,
    private val context: Context, private val uri: Uri,
) : suspend (CoroutineScope) -> Boolean? {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean? {
        // Any failure to delete the uri is swallowed, so the cache folder cleanup below still
        // runs.
        if (!skipDelete.element) runCatching { context.contentResolver.delete(uri, null, null) }
        // Returns null when the file has no parent; otherwise returns whether the recursive delete
        // fully succeeded.
        return cacheFile.file.parentFile?.deleteRecursively()
    }
}
