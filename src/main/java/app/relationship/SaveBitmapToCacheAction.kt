/*
 * Writes a bitmap as a PNG into the app cache for sharing. invokeSuspend gets a file with
 * extension png from ArchiveShareUi.prepareShareFile and records it in the shared Ref before
 * writing. It then compresses the bitmap at quality 100 and returns the file. Because the Ref is
 * set first, a failed write still leaves the file reachable by DeleteCacheFileAction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.relationship

import android.content.Context
import android.graphics.Bitmap
import app.share.ArchiveShareUi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

internal class SaveBitmapToCacheAction(
    context: Context,
    bitmap: Bitmap,
    fileName: String,
    continuation: Continuation<Any?>?,
    shareFile: Ref.ObjectRef<File?>
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    val context: Context = context

    @JvmField
    val fileName: String = fileName

    @JvmField
    val shareFile: Ref.ObjectRef<File?> = shareFile

    @JvmField
    val bitmap: Bitmap = bitmap

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SaveBitmapToCacheAction(context, bitmap, fileName, completion as Continuation<Any?>, shareFile)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SaveBitmapToCacheAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val cacheDir = context.cacheDir
        val file = ArchiveShareUi.prepareShareFile(cacheDir, fileName, "png")
        shareFile.element = file
        // use closes the stream even when compression fails. A false return from compress becomes
        // an IOException, so a partly written file is never returned as a success.
        FileOutputStream(file).use { stream ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw IOException()
            }
        }
        return file
    }
}
