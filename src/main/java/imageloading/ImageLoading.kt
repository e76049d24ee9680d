/*
 * The chat's image loading, as ChatMarkdownKt calls it: https URIs only, the shared bitmap cache
 * and the shared loads of app.image.BitmapLoader, handed on as Compose images.
 */
package imageloading

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.graphics.BitmapHolder
import app.image.BitmapLoader
import java.net.URI

object ImageCache {
    operator fun get(uri: URI): ImageBitmap? = (BitmapLoader.imageCache.get(uri) as BitmapHolder?)?.bitmap?.asImageBitmap()
}

val imageCache = ImageCache

fun parseImageUri(value: String): URI? = BitmapLoader.parseHttpsUri(value)

suspend fun loadImage(uri: URI): ImageBitmap? = BitmapLoader.awaitBitmap(uri)?.bitmap?.asImageBitmap()
