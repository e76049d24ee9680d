/*
 * Validates the password-reset form on submit and, if every check passes, starts the reset request
 * in a coroutine. The checks run in two stages. First, all empty fields are collected into one
 * FieldSet, so every missing input is flagged at once. Then validateIdentifier and the format
 * rules report only the first problem found. inputError is both the result of validation and the
 * gate for launching, and maxRetries is set to true just before ActionRequestLambda is launched
 * with the same states.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SubmitValidationAction(
    private val sending: Boolean,

    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val initialAuth: VerifiedContact?,
    private val phone: MutableState<String>,
    private val backupKey: MutableState<String>,
    private val password: MutableState<String>,
    private val confirm: MutableState<String>,
    private val inputError: MutableState<FieldSet?>,
    private val mode: CredentialChannel,
    private val ciphertext: List<*>,
    private val uiState: MutableState<Boolean>,
    private val maxRetries: MutableState<Boolean>,
    private val store: AccountSession,
    private val ts: Long,
    private val onReset: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Uses the sending value captured when this action was built; while it is true, a press
        // does nothing.
        if (sending) {
            return
        }
        val invalid = buildSet {
            // The identifier is required only when no initialAuth was supplied. It is checked with
            // isBlank, while the other fields are checked with isEmpty, so a password of spaces
            // passes this stage.
            if (phone.value.isBlank() && initialAuth == null) {
                add(AuthInputType.Identifier)
            }
            if (backupKey.value.isEmpty()) {
                add(AuthInputType.Code)
            }
            if (password.value.isEmpty()) {
                add(AuthInputType.Password)
            }
            if (confirm.value.isEmpty()) {
                add(AuthInputType.Confirmation)
            }
        }
        if (invalid.isNotEmpty()) {
            inputError.value = FieldSet(R.string.security_reset_incomplete, invalid)
            return
        }
        // A null result ends the submit here without this method writing inputError.
        val validAuth = validateIdentifier(
            mode,
            initialAuth,
            ciphertext,
            phone,
            uiState,
            inputError,
        ) ?: return

        // Only the first failing rule is reported. For example, a well-formed code with a
        // 7-character password gives the minimum-length error even if confirm also differs.
        inputError.value = when {
            !vh.b.e(backupKey.value) -> FieldSet(
                R.string.auth_reset_codeformat,
                setOf(AuthInputType.Code),
            )

            password.value.length < 8 -> FieldSet(
                R.string.auth_reset_password_minimum,
                setOf(AuthInputType.Password),
            )

            password.value != confirm.value -> FieldSet(
                R.string.auth_password_mismatch,
                setOf(AuthInputType.Password, AuthInputType.Confirmation),
            )

            else -> null
        }
        // Focus and keyboard are dismissed and the request launched only when every rule passed,
        // so a failed check leaves the keyboard open for correction.
        if (inputError.value == null) {
            focusManager.clearFocus()
            if (keyboardController != null) {
                (keyboardController as r2.u1_2).a()
            }
            maxRetries.value = true
            scope.launch(
                block = ActionRequestLambda(
                    store,
                    validAuth,
                    ts,
                    onReset,
                    backupKey,
                    password,
                    inputError,
                    maxRetries,
                )
            )
        }
    }
}
