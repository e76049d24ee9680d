/* Stand-in for the resource readers of androidx.compose.ui.res in Compose for Android (the desktop jars
 * lack them): strings, plurals, colours, dimensions and drawables by R id, from LocalContext's resources.
 * A bitmap drawable is decoded with Skia; an xml drawable becomes its solid colour if it is a <color> or
 * a <shape> with one, else nothing is drawn. */
package androidx.compose.ui.res

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import org.jetbrains.skia.Image
import kotlin.math.roundToInt

@Composable @ReadOnlyComposable
private fun resources(): Resources = LocalContext.current.resources

@Composable @ReadOnlyComposable
fun stringResource(id: Int): String = resources().getString(id)

@Composable @ReadOnlyComposable
fun stringResource(id: Int, vararg formatArgs: Any): String = resources().getString(id, *formatArgs)

@Composable @ReadOnlyComposable
fun pluralStringResource(id: Int, count: Int): String = resources().getQuantityString(id, count)

@Composable @ReadOnlyComposable
fun pluralStringResource(id: Int, count: Int, vararg formatArgs: Any): String =
    resources().getQuantityString(id, count, *formatArgs)

@Composable @ReadOnlyComposable
fun colorResource(id: Int): Color = Color(resources().getColor(id, null))

@Composable @ReadOnlyComposable
fun dimensionResource(id: Int): Dp = resources().let { (it.getDimension(id) / it.displayMetrics.density).dp }

@Composable
fun painterResource(id: Int): Painter {
    val resources = resources()
    return remember(resources, id) { loadPainter(resources, id) }
}

/** ImageBitmap.imageResource: a bitmap drawable decoded with Skia. */
@Composable
fun ImageBitmap.Companion.imageResource(id: Int): ImageBitmap {
    val resources = resources()
    return remember(resources, id) { Image.makeFromEncoded(resources.openRawResource(id).use { it.readBytes() }).toComposeImageBitmap() }
}

private fun loadPainter(resources: Resources, id: Int): Painter {
    val value = TypedValue().also { resources.getValue(id, it, true) }
    if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) return ColorPainter(Color(value.data))
    if (value.string?.endsWith(".xml") == true) {
        return when (val drawable = runCatching { resources.getDrawable(id, null) }.getOrNull()) {
            is ColorDrawable -> ColorPainter(Color(drawable.color))
            is GradientDrawable -> drawable.color?.let { ColorPainter(Color(it.defaultColor)) }
            else -> null
        } ?: ColorPainter(Color.Transparent)
    }
    val bytes = resources.openRawResource(id).use { it.readBytes() }
    val bitmap = Image.makeFromEncoded(bytes).toComposeImageBitmap()
    if (value.density == TypedValue.DENSITY_NONE) return BitmapPainter(bitmap)
    // A bitmap is made for its folder's density (drawable/ is 160 dpi) and scaled to the screen's.
    val density = if (value.density == TypedValue.DENSITY_DEFAULT) 160 else value.density
    val scale = resources.displayMetrics.densityDpi.toFloat() / density
    return if (scale == 1f) BitmapPainter(bitmap) else ScaledBitmapPainter(bitmap, scale)
}

/** A bitmap from a drawable folder of another density, sized for this screen as Android does. */
private class ScaledBitmapPainter(private val bitmap: ImageBitmap, scale: Float) : Painter() {
    override val intrinsicSize = Size(bitmap.width * scale, bitmap.height * scale)
    override fun DrawScope.onDraw() =
        drawImage(bitmap, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()))
}
