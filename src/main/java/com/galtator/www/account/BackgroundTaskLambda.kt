/*
 * Runs one of five coroutine jobs, chosen by mode, and casts the input, first and second fields to
 * whatever that job needs. Mode 0 uploads logs, posts a result message and clears a submitting
 * flag. Mode 1 steps an index through a list of frames at a paced rate. Modes 2 to 4 pass the
 * stored values on to other helpers. All fields are fixed when the object is built; the call
 * argument is used only by the last branch.
 */
package com.galtator.www.account

import android.view.textclassifier.TextClassifier
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

class BackgroundTaskLambda(
    private val mode: Int,
    private val timeout: Long,
    private val input: Any?,
    private val first: Any?,
    private val second: Any?
) : suspend (Any?) -> Unit {

    /**
     * The argument is read only when mode is outside 0 to 3, and then it must be a TextClassifier
     * or the cast throws.
     */
    override suspend fun invoke(value: Any?) {
        when (mode) {
            0 -> uploadFeedbackLogs(input as AccountSession, timeout, first as MutableState<IntWrapper?>, second as MutableState<Boolean>)
            1 -> runWithDelay()
            2 -> runRequest()
            3 -> runRequestWithToken()
            else -> runClassifier(value as TextClassifier)
        }
    }

    private suspend fun runWithDelay() {
        val frames = input as List<*>
        val index = second as MutableIntState
        // With no frames, or an index already at the end, the callback in first is never invoked.
        if (frames.isEmpty() || index.intValue >= frames.size) {
            return
        }
        (first as () -> Unit).invoke()
        // Spread the whole run over about 600 ms, at 1 to 30 ms per step
        val perFrame = 600L / frames.size
        // For example, 10 frames give 60 ms, capped to 30, for about 300 ms in all; 40 frames give
        // 15 ms; 1000 frames give 0, raised to 1.
        val stepDelay = minOf(30L, if (perFrame < 1L) 1L else perFrame)
        // The state is read again on every pass, so the loop also ends if the index is moved past
        // the end from elsewhere.
        while (index.intValue < frames.size) {
            delay(stepDelay)
            l5.a_2.z(index, 1)
        }
    }

    private suspend fun runRequest() {
        val node = first as x.g_2
        if (node.W0()) {
            delay(x.v_2.a)
        }
        val press = b0.k_2(timeout)
        (second as b0.i_2).a(press)
        node.B = press
    }

    private suspend fun runRequestWithToken() {
        val interactions = second as b0.i_2
        (first as x.u_2).H?.cancelAndJoin()
        val press = b0.k_2(timeout)
        val release = b0.l_2(press)
        // The press is emitted before the release that is built from it.
        interactions.a(press)
        interactions.a(release)
    }

    private suspend fun runClassifier(classifier: TextClassifier) {
        val owner = first as x0.p
        val text = second as CharSequence
        x0.p.a(owner, text, timeout, classifier)
    }
}
