/*
 * Reads an image from a content URI and checks its type and size from the header alone. It then
 * decodes the image downsampled, rotates or flips it per the JPEG EXIF orientation, and writes it
 * as JPEG to the chart input file, stepping quality down until the file fits 5 MiB. Three streams
 * are opened in turn: one for bounds, one for EXIF and one for pixels. The output file is deleted
 * on any failure after it is chosen, and both bitmaps are recycled either way.
 */
package app.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import com.galtator.www.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

private val SUPPORTED_IMAGE_TYPES = setOf(
    "image/jpeg",
    "image/png",
    "image/webp",
    "image/heic",
    "image/heif",
    "image/gif",
)

/**
 * 读取图片，按最长边缩放到 2048 像素以内，按 EXIF 方向修正后依次以不同质量压缩为 JPEG，
 * 直到文件大小不超过上限；读取失败统一转为 chart_image_read 错误。
 */
class ImageCompressTask(
    private val context: Context,
    private val uri: Uri,
    private val fileName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(dispatcherScope: CoroutineScope) {
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, bounds)
            }
            // If the URI cannot be opened, the bounds stay unset and outMimeType is null, so this
            // reports a format error rather than a read error.
            if (bounds.outMimeType !in SUPPORTED_IMAGE_TYPES || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw ErrorCodeException(R.string.chart_image_format)
            }
            var sampleSize = 1
            // Doubles the sample size until the longest side fits; a 5000 px side gives 5000, then
            // 2500, then 1250 at size 4.
            while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > 2048) sampleSize *= 2
            val orientation = if (bounds.outMimeType == "image/jpeg") {
                context.contentResolver.openInputStream(uri)
                    ?.use { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
                    ?: ExifInterface.ORIENTATION_NORMAL
            } else ExifInterface.ORIENTATION_NORMAL
            val source = context.contentResolver.openInputStream(uri)
                ?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize }) }
                ?: throw ErrorCodeException(R.string.chart_image_read)
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(270f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
            }
            // Filtering smooths the transformed output; with no transform, the decoded bitmap is
            // used as is.
            val bitmap = if (matrix.isIdentity) source else Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            val outFile = getChartInputFile(context, fileName)
            try {
                var compressed = false
                for (quality in listOf(90, 76, 60)) {
                    // Cancellation throws here, lands in the catch below and deletes the partial
                    // file.
                    dispatcherScope.ensureActive()
                    val success = outFile.outputStream().use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                    }
                    // Each pass overwrites the file; an empty file or one over 5 MiB moves on to
                    // the next, lower quality.
                    if (success && outFile.length() in 1..MAX_IMAGE_BYTES) {
                        compressed = true
                        break
                    }
                }
                if (!compressed) throw ErrorCodeException(R.string.chart_image_compression)
            } catch (e: Throwable) {
                outFile.delete()
                throw e
            } finally {
                // The identity check keeps source from being recycled twice when no transform was
                // made.
                if (bitmap !== source) bitmap.recycle()
                source.recycle()
            }
        } catch (exception: IOException) {
            throw ErrorCodeException(R.string.chart_image_read)
        } catch (exception: SecurityException) {
            throw ErrorCodeException(R.string.chart_image_read)
        }
    }

    private companion object {
        const val MAX_IMAGE_BYTES = 5 * 1024 * 1024L
    }
}
