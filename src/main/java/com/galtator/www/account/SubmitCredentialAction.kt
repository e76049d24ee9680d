/*
 * Handles a sign-in attempt. It checks the account and then the code or password, and shows the
 * first problem as error text. Otherwise it signs in from a coroutine while loadingState is on.
 * isPhoneMode decides whether phoneState's code or passwordFieldState's password is sent as the
 * credential.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitCredentialAction(
    private val isBlocked: Boolean,
    private val isPhoneMode: Boolean,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val channel: CredentialChannel,
    private val channels: List<CredentialChannel>,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val phoneState: MutableState<String>,
    private val passwordFieldState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val onSignedIn: (CredentialChannel, AccountSession) -> Unit,
    private val session: AccountSession,
) : () -> Unit {

    override operator fun invoke() {
        if (isBlocked) return
        // When validateInput returns null, nothing further runs. Otherwise its normalized email is
        // used for sign-in.
        val normalizedEmail = validateInput(
            channel,
            channels,
            emailState,
            passwordState,
            context,
            errorState,
        ) ?: return

        // Phone mode needs a code that fully matches codeRegex. Password mode only needs a
        // non-empty password.
        val phoneCodeError = if (isPhoneMode && !codeRegex.matches(phoneState.value)) {
            R.string.auth_reset_codeformat
        } else if (!isPhoneMode && passwordFieldState.value.isEmpty()) {
            R.string.auth_phone_passwordrequired
        } else {
            null
        }
        if (phoneCodeError != null) {
            errorState.value = context.getString(phoneCodeError)
            return
        }

        errorState.value = null
        focusManager.clearFocus()
        keyboardController?.hide()
        loadingState.value = true

        // The credential is read before the launch, so edits made during the request do not change
        // what is sent.
        val credential = if (isPhoneMode) phoneState.value else passwordFieldState.value
        scope.launch {
            runCatching {
                session.signIn(channel, normalizedEmail, credential, isPhoneMode)
            }.onSuccess {
                onSignedIn(channel, session)
            }.onFailure {
                errorState.value = context.getString(R.string.auth_network_error)
            }
            // loadingState is cleared after either outcome, because runCatching also turns
            // failures into a normal return.
            loadingState.value = false
        }
    }
}
