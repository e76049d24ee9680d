/*
 * Runs as a Compose disposable-effect body: it bundles the current account value, premium flag,
 * item list and four state-writing callbacks into a PopupAnchorState, publishes that on the shared
 * holder's anchorState, and returns a CleanupAction carrying the same holder and state.
 */
package com.galtator.www.account

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.almanac.StateSetter
import app.ui.CleanupAction
import app.ui.StateUpdater

class ProfileSessionEffect(
    private val isPremium: Boolean,
    private val items: ArrayList<String>,
    private val sessionState: ComposeStateHolder,
    private val accountState: MutableState<w1.b_2?>,
    private val emailState: MutableState<String?>,
    private val phoneState: MutableState<String?>,
    private val avatarState: MutableState<String?>,
    private val statusState: MutableState<String>,
) : (DisposableEffectScope) -> Any {
    override fun invoke(scope: DisposableEffectScope): Any {
        // accountState is read once here, so later account changes reach the anchor only when the
        // effect runs again.
        val state = PopupAnchorState(
            accountState.value,
            isPremium,
            items,
            ResetValueLambda(0, emailState),
            StateSetter(28, phoneState),
            StateSetter(29, avatarState),
            StateUpdater(9, statusState),
        )
        sessionState.anchorState.value = state
        return CleanupAction(4, sessionState, state)
    }
}
