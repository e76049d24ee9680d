/*
 * Holds two drawing and layout callbacks in one class, chosen by kind. Kind 0 draws a rounded
 * border. It builds the outer outline, and when the border does not fill the shape it also builds
 * an inset inner outline. The built path is cached and rebuilt only when the clamped border width
 * changes. Any other kind places each measured child in a box of the stored width and height. The
 * six untyped slots mean different things per kind.
 */
package app.draw.lambda

import androidx.compose.ui.layout.Placeable
import app.draw.OutlinePath
import app.draw.PaintBrush
import app.draw.PathFactory
import app.geometry.RoundedBounds
import app.layout.BoxPlacement
import app.layout.BoxPolicy
import app.painting.CanvasScope
import com.facebook.imagepipeline.nativecode.c_2
import g1.U_2
import g1.X_2
import g1.k0_2
import g1.w_2
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min

/**
 * Each slot is cast to the type its branch expects, so a caller must pass values of those types or
 * invoke throws ClassCastException.
 */
class DrawCaseCallback(
    val first: Any?, val second: Any?, val third: Any?,
    val fourth: Serializable?, val fifth: Any?, val sixth: Any?,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val owner = first as SheetOffset
                val bounds = second as RoundedBounds
                val lastWidth = third as Ref.FloatRef
                val cachedPath = fourth as Ref.ObjectRef<OutlinePath?>
                val outline = fifth as OutlinePath
                val brush = sixth as PaintBrush
                val scope = p0 as CanvasScope
                // borderWidth must be non-null or the !! throws; negative widths are clamped to 0.
                var width = owner.borderWidth!!.value
                if (width < 0.0f) {
                    width = 0.0f
                }
                // A border at least half as wide as the shorter side covers the whole shape, so no inner cut-out is made.
                val fillsShape = 2 * width > min(abs(bounds.width), abs(bounds.height))
                // lastWidth and cachedPath outlive a single call, so a rebuild happens only when
                // the width differs from the last one used. Drawing twice at width 2 rebuilds the
                // path at most once.
                if (lastWidth.element != width) {
                    outline.reset()
                    OutlinePath.addBounds(outline, bounds)
                    if (!fillsShape) {
                        val inner = PathFactory.create()
                        // The inner rect is inset by width on every side. Bounds 0..100 with width
                        // 4 give 4..96.
                        val left = bounds.left + width
                        val top = bounds.top + width
                        val right = bounds.right - width
                        val bottom = bounds.bottom - width
                        val topLeft = c_2.w(bounds.topLeftRadius, width)
                        val topRight = c_2.w(bounds.topRightRadius, width)
                        val bottomLeft = c_2.w(bounds.bottomLeftRadius, width)
                        val bottomRight = c_2.w(bounds.bottomRightRadius, width)
                        // Corner values go in the order topLeft, topRight, bottomRight,
                        // bottomLeft.
                        OutlinePath.addBounds(inner, RoundedBounds(left, top, right, bottom, topLeft, topRight, bottomRight, bottomLeft))
                        outline.combine(outline, inner, 0)
                    }
                    // The cache holds the same object as outline, not a separate copy, so a later
                    // reset of outline also changes what is cached.
                    cachedPath.element = outline
                    lastWidth.element = width
                }
                // The cached path is drawn on every call, whether or not it was rebuilt.
                CanvasScope.drawOutline(scope, cachedPath.element!!, brush, 0.0f, null, null, 0, 60)
            }
            else -> {
                val placeables = first as Array<Placeable?>
                val measurables = second as List<*>
                val measureScope: w_2 = third as X_2
                val boxWidth = fourth as Ref.IntRef
                val boxHeight = fifth as Ref.IntRef
                val policy = sixth as BoxPolicy
                val placementScope = p0 as k0_2
                // index pairs each placeable with the measurable at the same position. measurables
                // needs at least as many entries as placeables, and no array entry may be null, or
                // the cast fails.
                var index = 0
                for (placeable in placeables) {
                    BoxPlacement.place(
                        placementScope,
                        placeable as Placeable,
                        measurables[index] as U_2,
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        policy.alignment,
                    )
                    index++
                }
            }
        }
    }
}
