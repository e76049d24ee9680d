/*
 * Encodes a bitmap as a PNG at quality 100 into a share file under the app cache directory, and
 * returns that file while also storing it in the shared Ref holder.
 */
package com.galtator.www.account

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import app.share.ArchiveShareUi
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class BitmapPngWriter(
    private val context: Context,
    private val bitmap: Bitmap,
    private val fileName: String,
    private val fileHolder: Ref.ObjectRef<File?>
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        val file = ArchiveShareUi.prepareShareFile(context.cacheDir, fileName, "png")
        java.io.FileOutputStream(file).use { stream ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) throw IOException()
        }
        // The holder is only set after a successful write, so a failure leaves its previous value
        // in place.
        fileHolder.element = file
        return file
    }
}
