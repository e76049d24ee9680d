/*
 * Runs one of seven unrelated suspend tasks chosen by kind. Each branch reads its inputs from the
 * untyped receiver, first, second and third slots through unchecked casts, so each caller must
 * pass exactly the types that branch expects. The branches cover launching two child coroutines,
 * running a function under an access gate, applying an update and reporting through a
 * SuspendedTask, and MediaStore work. That work is creating a pending entry, copying a file into
 * it, querying a row and reading image bounds. An entry inserted by kind 4 keeps IS_PENDING at 1
 * until kind 3 sets it back to 0.
 */
package app.media3

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import app.changes.ChangeSetHolder
import app.compose.ContextHolder
import app.coroutines.CoroutineLauncher2
import app.coroutines.SuspendedTask
import app.errors.FailedAssetException
import app.events.EventDispatcher2
import app.failures.CodedFailure
import app.files.FileCopierSource
import media.store.MediaStoreImage
import app.queries.ResolverQueries
import app.selection.HandleState
import app.sync.AccessGate
import app.sync.AccessGateImpl
import app.tasks.MediaStoreCoroutine
import app.text.StringUtils
import app.ui.button.FileCopier
import app.updates.DispatcherHolder
import app.uris.ExternalUri
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.updates.db.UpdatesDatabase
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

class MediaStoreSuspendLambda(
    var receiver: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * This constructor leaves receiver null. Kinds 1, 2 and 5 cast receiver to non-null types, so
     * they need the primary constructor or a receiver assigned before invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(null, first, second, third, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // UNDISPATCHED makes both children start running in the calling thread up to their
                // first suspension, so they begin in launch order.
                val start = CoroutineStart.UNDISPATCHED
                val holder = first as ContextHolder
                CoroutineLauncher2.launch(scope, null, start, ProviderSuspendLambda(holder, second as InputState, 0), 1)
                CoroutineLauncher2.launch(scope, null, start, MediaStoreCoroutine(holder, third as HandleState, null, 20), 1)
                Unit
            }
            1 -> {
                val gate = third as AccessGate
                // The finally block releases the gate even when the function throws, so a failing
                // call never leaves it held.
                try {
                    (receiver as Function2<Any?, Any?, Any?>).invoke(first as ChangeSetHolder, second as ChangeSetHolder)
                } finally {
                    (gate as AccessGateImpl).release()
                }
                Unit
            }
            2 -> {
                val task = third as SuspendedTask<Unit>
                try {
                    val holder = receiver as DispatcherHolder
                    EventDispatcher2.update(holder.store.database as UpdatesDatabase, holder.config, first as String, second as String)
                    task.resumeWith(Result.success(Unit))
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    // Every error reaches the task as a CodedException. Coded ones pass through
                    // unchanged, a CodedFailure keeps its code, message and cause, and anything
                    // else is wrapped in UnexpectedException.
                    val error = if (exception is CodedException) {
                        exception
                    } else if (exception is CodedFailure) {
                        CodedException(exception.code, exception.message, exception.cause)
                    } else {
                        UnexpectedException(exception)
                    }
                    task.resumeWith(Result.failure(error))
                }
                Unit
            }
            3 -> {
                val contentResolver = (first as FileCopierSource).context.contentResolver
                CoroutineLauncher2.close(scope.coroutineContext)
                val uri = third as Uri
                // use closes each channel even when the transfer or the size check throws.
                FileInputStream(second as File).channel.use { input ->
                    val output = contentResolver.openOutputStream(uri) as FileOutputStream
                    output.channel.use { out ->
                        val bytesCopied: Long = FileCopier.transfer(input, out)
                        // A copy shorter than the source file counts as failure. For example, 4096
                        // of 10000 bytes copied removes the new entry and throws IOException.
                        if (bytesCopied != input.size()) {
                            // Delete partial output on failure.
                            contentResolver.delete(uri, null, null)
                            throw IOException("Could not save file to " + uri + " Not enough space.")
                        }
                    }
                }
                // The copy is complete, so the entry is no longer pending.
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
            }
            4 -> {
                val values = ContentValues()
                val mimeType = receiver as String?
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, second as String?)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, third as String?)
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                // The collection is picked from the text StringUtils.beforeChar returns for '/'. A
                // type whose prefix is "image" goes to the Images collection, and a null or
                // unmatched type goes to ExternalUri.FALLBACK. The inserted Uri is the result, and
                // a null insert throws FailedAssetException.
                val uri = when {
                    mimeType == null -> ExternalUri.FALLBACK
                    StringUtils.beforeChar(mimeType, '/') == "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    StringUtils.beforeChar(mimeType, '/') == "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    StringUtils.beforeChar(mimeType, '/') == "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> ExternalUri.FALLBACK
                }
                (first as ContentResolver).insert(uri, values) ?: throw FailedAssetException("Failed to create asset: contentResolver.insert() returned null.", null)
            }
            5 -> {
                // use closes the cursor afterwards. A null cursor and an empty result both give
                // null, and reader runs only with the cursor on the first row.
                ResolverQueries.query(receiver as ContentResolver, first as Uri, second as Array<String>?, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val reader = third as (Cursor) -> Any?
                        reader(cursor)
                    } else {
                        null
                    }
                }
            }
            else -> {
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
                // returns no bitmap.
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }.apply {
                    BitmapFactory.decodeFile(receiver as String?, this)
                }
                // A given width or height wins, and only a null one falls back to the decoded
                // bound. For example, width 640 with height null keeps 640 and takes the file's
                // height.
                with(first as MediaStoreImage) {
                    copy(
                        width = second as Int? ?: options.outWidth,
                        height = third as Int? ?: options.outHeight
                    )
                }
            }
        }
    }
}
