/*
 * Writes a bitmap as a full-quality PNG into a share file prepared under the context's cache
 * directory, then stores that file in the shared reference and returns it.
 */
package app.archive

import android.content.Context
import android.graphics.Bitmap
import app.share.ArchiveShareUi
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

internal class BitmapCacheWriter(
    private val context: Context,
    private val fileName: String,
    private val bitmap: android.graphics.Bitmap,
    private val resultFile: Ref.ObjectRef<File>,
) {
    operator fun invoke(): File {
        val dir = context.cacheDir
        val cacheFile = ArchiveShareUi.prepareShareFile(dir, fileName, "png")
        cacheFile.outputStream().use { output ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                // A false result from compress throws before the reference is assigned, so the
                // reference stays untouched on failure.
                throw IOException()
            }
        }
        resultFile.element = cacheFile
        return cacheFile
    }
}
