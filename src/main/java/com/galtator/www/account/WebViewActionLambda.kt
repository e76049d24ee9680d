/*
 * Runs one of four suspending actions chosen by kind, casting label and target to the type that
 * kind needs. Kind 0 waits for the WebView's content height, kinds 1 and 3 hand scale to a state
 * or animatable, and kind 2 keeps scheduling frame callbacks.
 */
package com.galtator.www.account

import android.webkit.WebView
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class WebViewActionLambda(
    private val kind: Int,
    private val label: Any?,
    private val scale: Float,
    private val target: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val signal = label as oc.m_2
                // signal.C() is called before the height wait begins.
                signal.C()
                val view = target as WebView
                return view.awaitContentHeight(scale)
            }
            1 -> {
                val state = label as v.z0_2
                val clock = target as g5.c_2
                state.r(scale, clock)
                return Unit
            }
            2 -> {
                // The duration scale is read once and then reused by every frame callback.
                val durationScale = v.j1_2.h(scope.coroutineContext)
                // Runs the frame callback on every frame while the scope is active.
                while (scope.isActive) {
                    val frameCallback = h5.c_2(target as v.q1_2, durationScale, 3)
                    d1.b1_2.a(coroutineContext).g(frameCallback)
                }
                return Unit
            }
            else -> {
                // The animatable is read from label's c field and receives scale together with
                // target.
                val animatable = (label as a2.a_2).c as v.c_2<Float, *>
                animatable.c(scale, target as v.j<Float>)
                return Unit
            }
        }
    }
}
