/*
 * Reads a state value on each call and, by kind, either packs it as a horizontal pixel offset or
 * draws it as a color over the canvas scope.
 */
package app.ui

import app.density.Density
import app.density.Dp
import app.density.PackedOffset
import app.draw.CanvasDrawScope
import app.graphics.ClassicsSize
import app.runtime.StateHolder

class StateOffsetLambda(val state: StateHolder, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                val density = input as Density
                // The Dp is converted to whole pixels with the given density and placed in the
                // upper 32 bits, with y left at zero.
                val x = density.roundToPx((state.value as Dp).value)
                return PackedOffset((x.toLong() shl 32) or (0L and 0xffffffffL))
            }
            else -> {
                val scope = input as CanvasDrawScope
                val color = (state.value as ClassicsSize).value
                // An unspecified color draws nothing, and the call still returns Unit.
                if (!ClassicsSize.equalsValue(color, ClassicsSize.unspecified)) {
                    CanvasDrawScope.fillRect(scope, color, 0L, 0.0f, 126)
                }
                return Unit
            }
        }
    }
}
