/*
 * Runs the back callback only when ChatEffectHost.isTrue reports the shared state as not true.
 */
package app.archive

import androidx.compose.runtime.MutableState

internal class BackNavigation(
    private val onBack: () -> Unit,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!ChatEffectHost.isTrue(state)) {
            onBack()
        }
    }
}
