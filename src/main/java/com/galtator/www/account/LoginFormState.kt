/*
 * Holds the login form's Compose snapshot state: two field error flags, a busy flag and a progress
 * animation value. Reads during composition recompose when these change.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import app.ui.StateUpdater

class LoginFormState(
    device: AccountPlaceholder,
    scope: CoroutineScope,
    primaryUpdater: StateUpdater,
    secondaryUpdater: StateUpdater,
) {
    val emailError: MutableState<Boolean> = mutableStateOf(false)
    val passwordError: MutableState<Boolean> = mutableStateOf(false)
    val busy: MutableState<Boolean> = mutableStateOf(false)
    val progressAnim: MutableFloatState = mutableFloatStateOf(0f)

    /**
     * Restores the same values the fields start with, so the progress goes back to 0f.
     */
    fun reset() {
        emailError.value = false
        passwordError.value = false
        busy.value = false
        progressAnim.floatValue = 0f
    }
}
