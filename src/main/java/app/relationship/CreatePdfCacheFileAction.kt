/*
 * Reserves a PDF file in the app cache for sharing without writing anything to it. invokeSuspend
 * asks ArchiveShareUi.prepareShareFile for a pdf file in context.cacheDir, records it in the
 * shared Ref, and returns it. The Ref lets DeleteCacheFileAction remove the file later. create
 * builds a fresh instance carrying the same context, name and Ref.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.relationship

import android.content.Context
import app.share.ArchiveShareUi
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

internal class CreatePdfCacheFileAction(
    @JvmField val context: Context,
    @JvmField val fileName: String,
    @JvmField val shareFile: Ref.ObjectRef<File?>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CreatePdfCacheFileAction(context, fileName, shareFile, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CreatePdfCacheFileAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val cacheDir = context.cacheDir
        val file = ArchiveShareUi.prepareShareFile(cacheDir, fileName, "pdf")
        shareFile.element = file
        return file
    }
}
