/*
 * Suspending callback that always passes its gesture to a_2.c, ignoring its argument and variant.
 */
package app.ui

import androidx.compose.foundation.gestures.a_2
import app.gesture.GestureScope

class ScrollAnimateLambda(val gesture: GestureScope, val variant: Int) : suspend (Any?) -> Unit {

    override suspend fun invoke(p1: Any?) {
        a_2.c(gesture)
    }
}
