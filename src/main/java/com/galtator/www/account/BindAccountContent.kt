/*
 * Lays out the account binding form: an identifier input, a numeric code field whose trailing slot
 * holds SendCodeTrailing, and a confirm button. The identifier input is a phone field with country
 * picker or an e-mail field. Every input is disabled while busy. Edits go through remembered
 * handlers that write the caller's MutableState values, which the composable only reads. The
 * confirm button runs a SubmitBindAction built from those same states, and submitEnabled drives
 * the button's loading indicator.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun BindAccountContent(
    phoneMode: Boolean,
    countryCodes: List<Any>,
    countryCode: MutableState<String?>,
    identifier: MutableState<String?>,
    countryState: d1.n1,
    busy: Boolean,
    authChannel: AuthChannel,
    focusManager: FocusManager,
    bindTarget: r2.q2_2,
    scope: CoroutineScope,
    viewModel: ApiClient,
    userId: Long,
    onSubmitResult: (Any?, Any?) -> Unit,
    codeText: MutableState<String?>,
    codeLength: Int,
    verifyState: MutableState<Any?>,
    sendState: MutableState<Any?>,
    countdown: MutableState<Any?>,
    submitEnabled: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AccountDimens.spacing),
    ) {
        // phoneMode picks the identifier input; both branches write identifier and share the test
        // tag account.bind.identifier.
        if (phoneMode) {
            // Phone number with a country code picker
            val onPhoneChange = remember(countryCode, identifier, countryState) {
                // codeText is passed in but is not a remember key, so the cached handler keeps the
                // codeText instance it saw first until countryCode, identifier or countryState
                // change.
                PhoneInputChange(countryCode, identifier, codeText, countryState)
            }
            AccountActions.PhoneNumberField(
                identifier.value,
                countryCode.value,
                countryCodes,
                onPhoneChange,
                "account.bind.identifier",
                "account.bind.country.open",
                !busy,
                height = AccountDimens.fieldHeight,
            )
        } else {
            // E-mail address
            val onEmailChange = remember(countryCode, identifier, countryState) {
                // Same arguments as the phone handler, with a trailing 0 as its last argument.
                IdentifierInputChange(countryCode, identifier, codeText, countryState, 0)
            }
            AuthInputs.AuthTextField(
                identifier.value,
                onEmailChange,
                R.string.auth_email_placeholder,
                "account.bind.identifier",
                KeyboardOptions(keyboardType = KeyboardType.Email),
                !busy,
                R.drawable.auth_email,
                placeholderColorRes = R.color.text_placeholder,
                height = AccountDimens.fieldHeight,
                borderColorRes = R.color.archive_control_border,
            )
        }
        // Keyed only on phoneMode, so the c.d_2 handler is rebuilt when the mode flips but not
        // when the codeText holder changes.
        val onCodeChange = remember(phoneMode) {
            c.d_2(phoneMode, codeText, 2)
        }
        AuthInputs.AuthTextField(
            codeText.value,
            onCodeChange,
            R.string.auth_code_placeholder,
            "account.bind.code",
            KeyboardOptions(keyboardType = KeyboardType.Number),
            !busy,
            R.drawable.auth_code,
            placeholderColorRes = R.color.text_placeholder,
            height = AccountDimens.fieldHeight,
            borderColorRes = R.color.archive_control_border,
            trailing = {
                SendCodeTrailing(
                    codeLength,
                    busy,
                    authChannel,
                    identifier,
                    countryCodes,
                    countryCode,
                    phoneMode,
                    focusManager,
                    bindTarget,
                    verifyState,
                    sendState,
                    countdown,
                )
            },
        )
        // stringResource is composable and cannot be called inside remember's calculation, so the
        // label is read here.
        val confirmText = stringResource(R.string.invite_confirm)
        // The keys cover the plain values SubmitBindAction captures but not countdown, codeText or
        // submitEnabled. busy is a key, so every busy change builds a fresh action with the new
        // value.
        val onSubmit = remember(
            busy,
            authChannel,
            identifier,
            countryCodes,
            countryCode,
            phoneMode,
            focusManager,
            bindTarget,
            scope,
            viewModel,
            userId,
            onSubmitResult,
        ) {
            SubmitBindAction(
                busy,
                phoneMode,
                focusManager,
                bindTarget,
                scope,
                authChannel,
                countryCodes,
                identifier,
                countryCode,
                countdown,
                codeText,
                submitEnabled,
                viewModel,
                userId,
                onSubmitResult,
            )
        }
        // enabled follows busy while loading shows submitEnabled; the two are separate states and
        // can differ.
        PrimaryButtons.PrimaryButton(
            confirmText,
            "account.bind.submit",
            onSubmit,
            Modifier.fillMaxWidth(),
            enabled = !busy,
            loading = submitEnabled.value,
        )
    }
}
