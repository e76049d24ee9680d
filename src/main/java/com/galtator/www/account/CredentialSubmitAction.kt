/*
 * Checks the credential form and, when it passes, starts the submit coroutine. A failed check
 * writes a message into errorState through AccountActions.showError and ends the call. When the
 * checks pass, focus and the keyboard are dismissed, loadingState becomes true and
 * SubmitCredentialTask runs in scope with the same states.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vh.CodeFormat

class CredentialSubmitAction(
  private val isBlocked: Boolean,
  private val isPhone: Boolean,
  private val focusManager: FocusManager,
  private val keyboardController: SoftwareKeyboardController?,
  private val scope: CoroutineScope,
  private val credentialChannel: CredentialChannel,
  private val accountList: List<String>,
  private val codeState: MutableState<String>,
  private val targetState: MutableState<String>,
  private val errorState: MutableState<Int?>,
  private val valueState: MutableState<String>,
  private val loadingState: MutableState<Boolean>,
  private val session: AccountSession,
  private val userId: Long,
  private val onSuccess: (String, String) -> Unit,
) : () -> Unit {
  override fun invoke() {
    // While a submit is running the action does nothing.
    if (isBlocked) return
    val phone = AccountActions.formatPhoneForCountry(
      credentialChannel,
      accountList,
      codeState,
      targetState,
    )
    val phoneMode = isPhone
    val error = errorState
    if (phone == null) AccountActions.showError(
      if (phoneMode) R.string.auth_phone_invalid else R.string.auth_email_invalid,
      error,
    )
    if (phone == null) return
    val code = valueState
    // Because && binds tighter than ||, a blank code always fails, while the CodeFormat check
    // applies only in phone mode.
    if (code.value.isBlank() || phoneMode &&
      !CodeFormat.isValid(code.value)
    ) {
      AccountActions.showError(R.string.security_bind_bad_code, error)
      return
    }
    focusManager.clearFocus()
    keyboardController?.hide()
    // Loading is raised before the launch, and the task is given loadingState along with the other
    // states.
    loadingState.value = true
    scope.launch(
      block = SubmitCredentialTask(
        phoneMode, session, userId, onSuccess, credentialChannel, phone, code, error, loadingState, null,
      ),
    )
  }
}
