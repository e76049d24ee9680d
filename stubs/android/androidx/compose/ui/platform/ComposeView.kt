/* Stand-in for Compose for Android's ComposeView (androidx.compose.ui.platform; the desktop jars lack it): a View
 * that holds a composition. The host has no window, so measuring composes the content in a Compose ImageComposeScene
 * of the measured width, with the locals the screen's setContent gives (taken from this view's context), at the
 * height the content takes, and keeps the drawn picture; draw puts that picture on the canvas. */
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.activity.compose.resourceFontResolver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.Dispatchers

class ComposeView(context: Context) : View(context) {
    private var content: @Composable () -> Unit = {}
    private var picture: Bitmap? = null

    /** The scene has its own recomposer; the parent's locals that matter are provided from the context. */
    fun setParentCompositionContext(parent: CompositionContext?) {}

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
    }

    /** The content is composed when the view is measured. */
    fun createComposition() {}

    fun disposeComposition() {
        picture = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec).coerceAtLeast(1)
        val density = Density(resources.displayMetrics.density, resources.configuration.fontScale)
        val fonts = resourceFontResolver(resources)
        val provided: @Composable () -> Unit = {
            CompositionLocalProvider(
                LocalContext provides context,
                LocalView provides this,
                LocalConfiguration provides resources.configuration,
                LocalFontFamilyResolver provides fonts,
            ) {
                val owner = context as? LifecycleOwner
                if (owner != null) CompositionLocalProvider(LocalLifecycleOwner provides owner, content = content) else content()
            }
        }
        // First the height the content takes at this width (measured without a height limit), then the picture.
        var measured = 1
        ImageComposeScene(width, 1, density, Dispatchers.Main) {
            Layout(provided) { measurables, constraints ->
                val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
                measured = placeables.maxOfOrNull { it.height } ?: 1
                layout(constraints.maxWidth, constraints.maxHeight) { placeables.forEach { it.place(0, 0) } }
            }
        }.run { try { render() } finally { close() } }
        val height = measured.coerceIn(1, 15_000)
        picture = ImageComposeScene(width, height, density, Dispatchers.Main, provided).run {
            try { render().toComposeImageBitmap().asAndroidBitmap() } finally { close() }
        }
        setMeasuredDimension(width, height)
    }

    override fun draw(canvas: Canvas) {
        picture?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
