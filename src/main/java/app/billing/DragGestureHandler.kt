/*
 * Turns a vertical drag into one swipe callback when the drag ends. Deltas are summed from drag
 * start, and on release the total is compared with a density-scaled threshold: upward drags report
 * false and downward drags report true.
 */
package app.billing

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class DragGestureHandler(
    private val onSwipe: State<(Boolean) -> Unit>,
    private val enabled: Boolean,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (!enabled) {
            return
        }
        var drag = 0f
        // Scaling by density keeps the threshold proportional to screen density.
        val threshold = screen110Secondarysymbolcolor * density
        detectVerticalDragGestures(
            onDragStart = { drag = 0f },
            onVerticalDrag = { _, delta -> drag += delta },
            onDragEnd = {
                // Only a drag past the threshold in either direction counts as a swipe
                when {
                    drag < -threshold -> onSwipe.value(false)
                    drag > threshold -> onSwipe.value(true)
                }
            },
        )
    }
}
