/*
 * Puts four two-argument behaviours into one callable, chosen by kind. Kind 0 tests whether two
 * descriptors equal the stored pair. Kind 1 passes a stored event and a string from the argument
 * array to every dispatcher listener. Kind 2 skips or renders a compose group. Any other kind
 * forwards a view click to a handler.
 */
package app.lambda.dispatch

import android.view.View
import app.compose.ComposeRecorder
import app.compose.ComposeRecorderImpl
import app.events.Dispatcher
import app.events.Event
import app.events.Listener
import tasks.Promise2
import app.providers.ComposeHelper
import app.providers.ComposeKey
import app.providers.ComposeState
import app.views.ViewClickHandler
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

class CaseDispatcher(
    val kind: Int, val first: Any?, val second: Any?,
) : (Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val descriptor = first as CallableDescriptor
                val otherDescriptor = second as CallableDescriptor
                val left = p0 as DeclarationDescriptor
                val right = p1 as DeclarationDescriptor
                // The order matters here: p0 must equal first and p1 must equal second. This
                // branch returns a Boolean, and the others return Unit.
                left == descriptor && right == otherDescriptor
            }
            1 -> {
                val args = p0 as Array<*>
                val promise = p1 as Promise2
                // The args array must hold a String at index 0.
                val configKey = args[0] as String
                val listeners = (first as Dispatcher).listeners
                for (listener in listeners) {
                    (listener as Listener).onEvent(second as Event, configKey)
                }
                Unit
            }
            2 -> {
                val composer = p0 as ComposeRecorder
                // Skipping needs the low two bits of p1 to equal 2 and the recorder to allow it. A
                // value of 6 (binary 110) qualifies, but 7 does not.
                if (((p1 as Number).toInt() and 3) == 2 && (composer as ComposeRecorderImpl).canSkip()) {
                    composer.skipGroup()
                } else {
                    val state = first as ComposeState
                    ComposeHelper.render(1, 0, 2, null, second as ComposeKey, state, composer)
                }
                Unit
            }
            else -> {
                val view = p0 as View
                (first as ViewClickHandler).handle(view, second, p1)
                Unit
            }
        }
    }
}
