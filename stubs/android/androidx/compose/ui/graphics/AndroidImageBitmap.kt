// Stands in for Compose for Android's Bitmap.asImageBitmap and ImageBitmap.asAndroidBitmap
// (androidx.compose.ui.graphics, AndroidImageBitmap.android.kt): copies pixels between the android
// Bitmap and a Skia bitmap.
package androidx.compose.ui.graphics

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ImageInfo

fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    // ARGB ints stored little-endian give the BGRA byte order of Skia's N32.
    val bytes = ByteBuffer.allocate(pixels.size * 4).order(ByteOrder.LITTLE_ENDIAN)
    bytes.asIntBuffer().put(pixels)
    val skia = org.jetbrains.skia.Bitmap()
    skia.allocPixels(ImageInfo.makeN32(width, height, ColorAlphaType.UNPREMUL))
    skia.installPixels(bytes.array())
    return skia.asComposeImageBitmap()
}

fun ImageBitmap.asAndroidBitmap(): android.graphics.Bitmap {
    val pixels = IntArray(width * height)
    readPixels(pixels)
    return android.graphics.Bitmap.createBitmap(pixels, width, height, android.graphics.Bitmap.Config.ARGB_8888)
}
