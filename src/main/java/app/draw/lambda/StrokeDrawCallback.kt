/*
 * Draws a shape's border. When the border is wide enough relative to strokeWidth, it draws the
 * codec's prepared border path directly. Otherwise it records a ContentDrawer into a layer on the
 * renderer and paints that layer, shifted to the rect's origin.
 */
package app.draw.lambda

import app.canvas.CanvasTransform
import app.dispatch.ContentDrawer
import app.draw.ChipBorderCodec
import app.draw.OutlinePath
import app.draw.PaintBrush
import app.geometry.FloatRect
import app.layers.LayerPainter
import app.painting.CanvasScope
import app.render.Renderer

class StrokeDrawCallback(
    val owner: SheetOffset, val strokeWidth: Float,
    val path: ChipBorderCodec, val brush: PaintBrush,
    val canvasProvider: () -> Any?, val size: FloatRect,
    val layer: Long, val shapePath: OutlinePath,
) : (CanvasScope) -> Unit {

    override fun invoke(p0: CanvasScope) {
        var width = owner.borderWidth!!.value
        if (width < 0.0f) {
            width = 0.0f
        }
        // With strokeWidth 10, a width of 6 gives 12 > 10, so the direct path is drawn. A width of
        // 5 gives 10, which takes the layer branch.
        if (2 * width > strokeWidth) {
            CanvasScope.drawOutline(p0, path.borderPath, brush, 0.0f, null, null, 0, 60)
        } else {
            val renderer = canvasProvider() as Renderer
            val config = renderer.config
            // Mode 1 is applied only when it is not already the current mode.
            if (config.currentMode() != 1) {
                config.applyMode(1)
            }
            val left = size.left
            val top = size.top
            // Shift to the rect's origin while recording, then shift back.
            (p0.drawContext().target as CanvasTransform).translate(left, top)
            // The finally block undoes the translation even if recording or painting throws, so
            // later drawing keeps its origin.
            try {
                p0.record(renderer, layer, ContentDrawer(size, path, brush, width, shapePath))
                LayerPainter.draw(p0, renderer)
            } finally {
                (p0.drawContext().target as CanvasTransform).translate(-left, -top)
            }
        }
    }
}
