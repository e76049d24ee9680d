/*
 * Runs one of nine suspend bodies chosen by kind, casting first and second to the types that body
 * expects. Kinds 0 and 8 hand a wrapper and a block to helper calls, 2 and 3 query a
 * CalendarSource, and 4 and 5 drive payment authentication. Kind 6 shows a floating action-mode
 * menu and suspends until its completion finishes, and kind 7 publishes a query while awaiting it.
 * Callers must pair each kind with matching argument types, or the casts throw ClassCastException.
 */
package app.dispatch

import android.os.Looper
import android.view.ActionMode
import app.archive.CalendarSource
import app.archive.DateRange
import app.backpress.ActionModeCallback
import app.backpress.ContextMenuHost
import app.backpress.DefaultMenuCallback
import app.backpress.MenuAction
import app.backpress.MenuCallback
import app.backpress.MenuCompletion
import app.backpress.ShowMenuRunnable
import app.billing.PaymentAuthHandler
import app.billing.PaymentController
import app.billing.PaymentRecord
import app.billing.PaymentStatus
import app.billing.SubscriptionRepository
import app.blocks.GestureBlockLambda
import app.menu.MenuRequest
import app.menu.QueryHolder
import app.menu.ResidueQuery
import app.painter.GestureCallback
import app.painter.GestureMath
import app.painter.GestureState
import java.util.Calendar
import kotlin.math.abs

/**
 * Suspend block shared by several callers; [kind] selects which body runs.
 */
class MultiStateSuspendLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : suspend () -> Any? {

    /**
     * Puts state first and the block second, and uses kind 8, which only the else branch of invoke
     * handles.
     */
    constructor(block: Function3<*, *, *, *>, state: GestureState) : this(state, block, 8)

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val task = first as RetryTask
                val provider = ValueProvider(task, 3)
                val block = BlockLambda(second as Function3<*, *, *, *>, task, null, 0)
                androidx.compose.material3.internal.a_2.a(provider, block)
                Unit
            }
            1 -> {
                val onValue = first as suspend (String) -> Any?
                val value = second as String
                onValue(value)
            }
            2 -> {
                val source = first as CalendarSource
                val range = second as DateRange
                // Calendar.getInstance() reads the current time in the default zone, so the result
                // depends on when the block runs.
                source.findCurrentPeriod(range, Calendar.getInstance())
            }
            3 -> {
                val source = first as CalendarSource
                val index = second as Int
                source.buildMonths(index)
            }
            4 -> {
                val controller = first as PaymentController
                val activity = controller.activity
                // Without an activity the result is PaymentStatus.Failed, and neither the record
                // nor the auth handler is touched.
                if (activity == null) {
                    PaymentStatus.Failed
                } else {
                    val authHandler = controller.authHandler
                    val record = second as PaymentRecord
                    val repository = controller.repository
                    authHandler.processAuthentication(record, repository, activity)
                }
            }
            5 -> {
                val handler = first as PaymentAuthHandler
                val repository = second as SubscriptionRepository
                // This is the same call as kind 1 of SuspendTask, but with a null Uri.
                handler.handleUri(null, repository)
            }
            6 -> {
                val host = first as ContextMenuHost
                val session = host.session
                val view = host.view
                val completion = MenuCompletion()
                val request = second as MenuRequest
                // The completion passed in here is the same one awaited below, and the host's
                // customize hook may swap this default callback for another.
                var callback: MenuCallback = DefaultMenuCallback(
                    completion,
                    MenuAction(host, request, 0),
                    MenuAction(host, request, 1),
                    view,
                )
                val customize = host.customize
                if (customize != null) {
                    // A null result from customize keeps the default callback.
                    val customized = customize.invoke(callback) as MenuCallback?
                    if (customized != null) {
                        callback = customized
                    }
                }
                val handler = view.handler
                // Off the view's thread the menu is shown through a posted runnable.
                if (Looper.myLooper() !== handler?.looper) {
                    // The runnable is created for this call and cached on the host, so the
                    // finally block can remove it.
                    val pending = ShowMenuRunnable(host, callback, completion, 0)
                    host.pendingShow = pending
                    view.post(pending)
                } else {
                    // A null action mode closes the session and returns before the try, so
                    // neither the wait nor the rest of the cleanup in finally runs.
                    val mode = view.startActionMode(ActionModeCallback(callback), ActionMode.TYPE_FLOATING)
                        ?: run {
                            session.close()
                            return Unit
                        }
                    host.actionMode = mode
                }
                try {
                    // Suspends until completion.done completes, and the finally block also runs on
                    // cancellation or failure.
                    completion.done.await()
                } finally {
                    // The cleanup closes the session, finishes any action mode, drops the posted
                    // runnable and clears actionMode, so a later call starts fresh.
                    session.close()
                    host.actionMode?.finish()
                    host.pendingShow?.let { view.removeCallbacks(it) }
                    host.actionMode = null
                }
                Unit
            }
            7 -> {
                val query = second as ResidueQuery
                val current = (first as QueryHolder).current
                try {
                    // The holder exposes the query only while it is being awaited, and finally
                    // resets it to null even on cancellation.
                    current.value = query
                    query.completion.await()
                } finally {
                    current.value = null
                }
                Unit
            }
            else -> {
                // Kind 8 and any value outside 0 to 7 land here.
                val state = first as GestureState
                val callback = GestureCallback(state, 2)
                val block = GestureBlockLambda(null, second as Function3<*, *, *, *>, state)
                androidx.compose.foundation.gestures.a_2.a(callback, block)
                val anchors = state.anchors()
                val offset = state.offset
                // Settles on the nearest position once the offset is within 0.5 of it.
                val nearest = (anchors as GestureMath).nearest(offset.read())
                // If no nearest value is found, the state is left as it is.
                if (nearest != null) {
                    val position = (state.anchors() as GestureMath).positionOf(nearest)
                    // With the nearest position at 100f and the offset at 99.7f, the gap is 0.3
                    // and the value is committed. At 99.4f the gap is 0.6 and nothing changes.
                    if (abs(offset.read() - position) < 0.5f) {
                        state.currentValue.value = nearest
                        state.applyValue(nearest)
                    }
                }
                Unit
            }
        }
    }
}
