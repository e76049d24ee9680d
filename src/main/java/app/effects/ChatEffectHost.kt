/*
 * Composable helpers called through ChatEffectHost.
 */
package app.effects

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

object ChatEffectHost {
    /** Draws [onDraw] in a canvas laid out by [modifier]. */
    @Composable
    fun EffectHost(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
        Canvas(modifier, onDraw)
    }
}
