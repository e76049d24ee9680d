/*
 * Passes the progress host's channel to an action as a flow, but only when the feature is enabled,
 * and afterwards checks that the action collected that flow until it finished.
 */
package app.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import progress.ProgressHost

class ProgressFlowLauncher(private val feature: ProgressFeature, private val action: suspend (Flow<Any?>) -> Unit, private val scope: ProgressHost) {

    suspend operator fun invoke() {
        if (!feature.isEnabled()) {
            return
        }

        // Set once the flow handed to the action has completed.
        var collected = false

        action(scope.channel.consumeAsFlow().onCompletion { collected = true })

        // An action that returns without ever collecting the flow never triggers onCompletion, so
        // the flag stays false and this throws.
        if (!collected) {
            throw IllegalStateException("You must collect the progress flow")
        }
    }

}
