/*
 * A back action that calls onBack only when ChatEffectHost.dismissIfShown on the dialog state
 * returns false.
 */
package app.archive

import androidx.compose.runtime.MutableState
import app.effects.ChatEffectHost

class CarePeopleBackRef(
    private val onBack: () -> Unit,
    private val dialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!ChatEffectHost.dismissIfShown(dialogState)) onBack()
    }
}
