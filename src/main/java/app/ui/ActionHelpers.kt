/*
 * Wraps callbacks so each call fires a haptic effect first and then runs the action. The haptic
 * source comes from providerLocal when one is provided, and from the system LocalHapticFeedback
 * otherwise.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

/**
 * 带触感反馈的回调包装；触感实现可通过 providerLocal 替换，未提供时用系统的 LocalHapticFeedback。
 */
object ActionHelpers {
    val providerLocal = staticCompositionLocalOf<HapticFeedback?> { null }

    @Composable
    fun <T> rememberEnabledAction(action: (T) -> Unit): (T) -> Unit {
        // Always fires SegmentTick before the action, and offers no way to turn the haptic off.
        val enabled = resolveProvider()
        return remember(enabled, action) {
            { value: T ->
                enabled.performHapticFeedback(HapticFeedbackType.SegmentTick)
                action(value)
            }
        }
    }

    @Composable
    fun rememberAction(enabled: Boolean = true, action: () -> Unit): () -> Unit {
        // enabled governs only the haptic: when it is false the action still runs, just without
        // SegmentTick.
        return rememberThrottledAction(if (enabled) HapticFeedbackType.SegmentTick else null, action)
    }

    /**
     * @param config 触感反馈类型；为 null 时只执行动作。
     * @param action 要执行的动作；可空回调用 rememberOptionalAction。
     */
    @Composable
    fun rememberThrottledAction(config: HapticFeedbackType? = HapticFeedbackType.ContextClick, action: () -> Unit): () -> Unit {
        val enabled = resolveProvider()
        // A new wrapper is built whenever the haptic type, provider or action instance changes. An
        // action lambda created anew on each recomposition therefore produces a new wrapper each
        // time too.
        return remember(config, enabled, action) {
            {
                config?.let { enabled.performHapticFeedback(it) }
                action()
            }
        }
    }

    @Composable
    fun rememberOptionalAction(action: (() -> Unit)?): (() -> Unit)? {
        // A null action returns null, so callers can pass the result straight on as an optional
        // handler. Otherwise the wrapper uses LongPress.
        val action = action ?: return null
        return rememberThrottledAction(HapticFeedbackType.LongPress, action)
    }

    @Composable
    fun resolveProvider(): HapticFeedback =
        providerLocal.current ?: LocalHapticFeedback.current
}
