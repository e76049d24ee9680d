/*
 * Runs one of four suspend bodies chosen by kind, casting first, second and third to the types
 * each body expects. Kind 0 sets the retry task's target and then passes a wrapper and block to a
 * helper. Kind 1 forwards a Uri to handleUri. Kind 2 moves a gesture state to a target. Any other
 * kind waits on an account task with a 1500 ms delay action.
 */
package app.dispatch

import android.net.Uri
import app.billing.PaymentAuthHandler
import app.billing.SubscriptionRepository
import app.blocks.GestureBlockLambda
import app.painter.GestureCallback
import app.painter.GestureMath
import app.painter.GestureState
import app.timing.DelayAction
import app.timing.Timeouts
import app.ui.PageLoader
import app.window.InputSource
import app.work.AccountLambda
import com.galtator.www.account.AccountRecord
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Suspend block shared by several callers; [kind] selects which body runs.
 */
class SuspendTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val task = first as RetryTask
                task.setTarget(second)
                val provider = ValueProvider(task, 4)
                val block = BlockLambda(third as Function4<*, *, *, *, *>, task, null, 1)
                androidx.compose.material3.internal.a_2.a(provider, block)
                Unit
            }
            1 -> {
                val handler = first as PaymentAuthHandler
                val uri = second as Uri
                val repository = third as SubscriptionRepository
                handler.handleUri(uri, repository)
            }
            2 -> {
                val state = first as GestureState
                val target = second
                // targetValue is set before the block runs, but currentValue only changes after
                // mover.moveTo returns.
                state.targetValue.value = target
                val callback = GestureCallback(state, 3)
                val block = GestureBlockLambda(third as Function4<*, *, *, *, *>, state, null, 9)
                androidx.compose.foundation.gestures.a_2.a(callback, block)
                val config = state.config
                val position = (state.anchors() as GestureMath).positionOf(target)
                state.mover.moveTo(position, state.velocity.read())
                state.currentValue.value = target
                state.applyValue(target)
                Unit
            }
            else -> {
                val inputSource = third as InputSource
                val account = second as AccountRecord
                val loader = first as PageLoader
                try {
                    val task = AccountLambda(account, null, 25)
                    // If Timeouts.start returns the suspend marker, the coroutine suspends until
                    // the continuation is resumed. Any other value is returned at once.
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        Timeouts.start(DelayAction(1500L, continuation), task)
                    }
                } finally {
                    // This runs on success, failure and cancellation, and it skips finish only for
                    // PreventUserInput.
                    if (inputSource != InputSource.PreventUserInput) {
                        loader.finish()
                    }
                }
                Unit
            }
        }
    }
}
