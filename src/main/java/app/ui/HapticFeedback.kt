/*
 * Routes haptic requests: six known kinds go to the view's performHapticFeedback after being
 * lowered to a constant the running API level accepts, and any other kind goes to the wrapped
 * delegate unchanged.
 */
package app.ui

import android.os.Build
import android.view.View
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class HapticFeedback(
    private val view: View,
    private val delegate: androidx.compose.ui.hapticfeedback.HapticFeedback
) : androidx.compose.ui.hapticfeedback.HapticFeedback {
    // Compose's types as the Android constants this class routes (desktop Compose numbers them differently).
    private val kinds = HapticFeedbackType.let {
        mapOf(it.Confirm to 16, it.ContextClick to 6, it.GestureEnd to 13, it.GestureThresholdActivate to 23,
            it.KeyboardTap to 3, it.LongPress to 0, it.Reject to 17, it.SegmentFrequentTick to 27,
            it.SegmentTick to 26, it.TextHandleMove to 9, it.ToggleOn to 21, it.ToggleOff to 22, it.VirtualKey to 1)
    }

    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        perform(kinds[hapticFeedbackType] ?: return delegate.performHapticFeedback(hapticFeedbackType))
    }

    /** The light tick of a switch or a finished action (SegmentTick). */
    fun tick() = perform(26)

    fun perform(kind: Int) {
        val feedbackConstant = when (kind) {
            26 -> 26
            27 -> 27
            21 -> 21
            22 -> 22
            16 -> 16
            17 -> 17
            else -> null
        }
        // Null marks a kind not handled here, so only the delegate sees it.
        if (feedbackConstant == null) {
            kinds.entries.firstOrNull { it.value == kind }?.let { delegate.performHapticFeedback(it.key) }
            return
        }
        val adjustedConstant = feedbackConstant.toFrameworkHapticFeedbackConstant()
        // -1, the value of View.NO_ID, means no constant fits this API level, so nothing is
        // performed.
        if (adjustedConstant == View.NO_ID) {
            return
        }
        view.performHapticFeedback(adjustedConstant)
    }
}

// Falls back to older platform constants where the requested one is not available on this API level.
private fun Int.toFrameworkHapticFeedbackConstant(): Int {
    if (this == -1) {
        return -1
    }
    val sdkInt = Build.VERSION.SDK_INT
    var constant = this
    // Steps run newest level first, so on API 29 kind 21 becomes 6 here and stays 6 through the
    // later checks.
    if (sdkInt < 34) {
        constant = when (constant) {
            21, 23, 26 -> 6
            22, 24, 27 -> 4
            25 -> 0
            else -> constant
        }
    }
    if (sdkInt < 30) {
        constant = when (constant) {
            12, 16 -> 1
            13 -> 6
            17 -> 0
            else -> constant
        }
    }
    if (sdkInt < 27 && (constant == 7 || constant == 8 || constant == 9)) {
        constant = -1
    }
    return constant
}
