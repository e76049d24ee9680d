/*
 * Draws the password-reset form: a title, an identifier input (a phone group with countries or an
 * email field), a verification-code field with a trailing code-request action, two password
 * fields, a hint, an optional error line and a submit button. Every value lives in a MutableState
 * passed in by the caller. Each field writes back through a remembered change handler, so the page
 * holds no state of its own and is redrawn from those states. Submission is handed to
 * ResetSubmitHandler, which gets the same states plus loadingState, apiClient, timestamp and
 * onBack. The button reads loadingState to show progress.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import app.ui.FontStyles

class ResetPasswordPage(
    val isResetFlow: Boolean,
    val countries: List<PhoneCountry>,
    val countryState: MutableState<String>,
    val identifierState: MutableState<String>,
    val focusManager: d1.n1,
    val enabledFlag: Boolean,
    val hasError: Boolean,
    val verifiedContact: VerifiedContact,
    val channel: AuthChannel,
    val controller: FocusManager,
    val navigator: SoftwareKeyboardController?,
    val scope: CoroutineScope,
    val apiClient: ApiClient,
    val timestamp: Long,
    val onBack: () -> Unit,
    val codeState: MutableState<String>,
    val passwordState: MutableState<FieldSet?>,
    val step: Int,
    val errorState: MutableState<FieldSet?>,
    val confirmState: MutableState<String>,
    val passwordRef: MutableState<String>,
    val repeatPasswordState: MutableState<String>,
    val loadingState: MutableState<Boolean>
) {
    /**
     * The title goes straight into the caller's layout with 34 dp of top padding. The fields
     * follow in an inner Column spaced 14 dp apart.
     */
    @Composable
    fun invoke(scope: ColumnScope) {
        Text(
            text = stringResource(R.string.auth_password_reset),
            modifier = Modifier.fillMaxWidth().padding(top = 34.dp),
            textAlign = TextAlign.Center,
            style = FontStyles.title()
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // True shows the phone group with country selection and false shows an email field.
            // Both handlers get the same countryState, identifierState, codeState and
            // passwordState, so later steps read one set of states whichever input was shown.
            if (isResetFlow) {
                val value = identifierState.value
                // The keys cover countryState, identifierState, focusManager and enabledFlag but
                // not codeState or passwordState. The handler is rebuilt only when a keyed value
                // changes, and until then it keeps the objects it captured.
                val resetSubmitLambda = remember(countryState, identifierState, focusManager, enabledFlag) {
                    PhoneIdentifierChangeHandler(
                        countryState,
                        identifierState,
                        codeState,
                        focusManager,
                        enabledFlag,
                        passwordState
                    )
                }
                // The seventh argument is true only when hasError and enabledFlag are both false.
                // For example, hasError=false with enabledFlag=true gives false, while enabledFlag
                // itself goes in eighth.
                TextFieldGroup(
                    value,
                    countryState.value,
                    countries,
                    resetSubmitLambda,
                    "auth.reset.identifier",
                    "auth.reset.country.open",
                    !hasError && !enabledFlag,
                    enabledFlag
                )
            } else {
                val value2 = identifierState.value
                val resetSubmitLambda2 = remember(countryState, identifierState, focusManager, enabledFlag) {
                    EmailIdentifierChangeHandler(
                        countryState,
                        identifierState,
                        codeState,
                        focusManager,
                        enabledFlag,
                        passwordState
                    )
                }
                // This uses the email keyboard and the same !hasError && !enabledFlag flag as the
                // phone group. The code and password fields below pass only !hasError in that
                // position.
                TextInputField(
                    value2,
                    resetSubmitLambda2,
                    R.string.auth_email_placeholder,
                    "auth.reset.identifier",
                    KeyboardOptions(keyboardType = KeyboardType.Email),
                    !hasError && !enabledFlag,
                    R.drawable.auth_email,
                    placeholderColor = R.color.text_placeholder,
                    cornerRadius = 14.dp,
                    borderColor = R.color.archive_control_border
                )
            }
            val value3 = codeState.value
            // Each FieldChangeHandler is remembered on enabledFlag alone and writes its own state
            // plus the shared passwordState. Its last number is 1 for the code, 2 for the new
            // password and 3 for the confirmation field. The trailing CodeRequestAction gets the
            // identifier, country and focus values, so it can work from the same input the user
            // typed above.
            TextInputField(
                value3, remember(enabledFlag) { FieldChangeHandler(codeState, enabledFlag, passwordState, 1) },
                R.string.auth_code_placeholder, "auth.reset.code",
                KeyboardOptions(keyboardType = KeyboardType.Number), !hasError,
                R.drawable.auth_code,
                placeholderColor = R.color.text_placeholder,
                cornerRadius = 14.dp,
                borderColor = R.color.archive_control_border,
                trailing = {
                    CodeRequestAction(
                        step,
                        hasError,
                        verifiedContact,
                        channel,
                        identifierState,
                        countries,
                        countryState,
                        controller,
                        navigator,
                        errorState,
                        passwordState,
                        confirmState
                    )
                }
            )
            val value4 = passwordRef.value
            // The extra true after the lock icon is passed only to the two password fields, not to
            // the code field.
            TextInputField(
                value4, remember(enabledFlag) { FieldChangeHandler(passwordRef, enabledFlag, passwordState, 2) },
                R.string.auth_password_new, "auth.reset.password",
                KeyboardOptions(keyboardType = KeyboardType.Password), !hasError,
                R.drawable.auth_lock, true,
                placeholderColor = R.color.text_placeholder,
                cornerRadius = 14.dp,
                borderColor = R.color.archive_control_border
            )
            val value5 = repeatPasswordState.value
            TextInputField(
                value5, remember(enabledFlag) { FieldChangeHandler(repeatPasswordState, enabledFlag, passwordState, 3) },
                R.string.auth_password_confirm, "auth.reset.confirmation",
                KeyboardOptions(keyboardType = KeyboardType.Password), !hasError,
                R.drawable.auth_lock, true,
                placeholderColor = R.color.text_placeholder,
                cornerRadius = 14.dp,
                borderColor = R.color.archive_control_border
            )
            val rememberedValue = stringResource(R.string.auth_password_minimum)
            Text(
                text = rememberedValue,
                color = colorResource(R.color.text_secondary),
                style = FontStyles.hint
            )
            // The error line is composed only while enabledFlag is false. It shows the kind of the
            // FieldSet held in passwordState, and passes null when no FieldSet is set.
            if (!enabledFlag) {
                val value6 = passwordState.value
                TextErrorMessage(value6?.kind, "auth.reset.error")
            }
            val rememberedValue2 = stringResource(R.string.auth_password_reset)
            // The submit handler is rebuilt when any of the twelve keys changes. codeState,
            // passwordRef, repeatPasswordState, passwordState and loadingState are not keys.
            // Because the handler holds those state objects themselves, it reads their current
            // values when it runs, but a different object passed in later is ignored until a keyed
            // value changes.
            val onFieldChange = remember(
                hasError,
                identifierState,
                verifiedContact,
                channel,
                countries,
                countryState,
                controller,
                navigator,
                this@ResetPasswordPage.scope,
                apiClient,
                timestamp,
                onBack
            ) {
                ResetSubmitHandler(
                    hasError,
                    controller,
                    navigator,
                    this@ResetPasswordPage.scope,
                    verifiedContact,
                    identifierState,
                    codeState,
                    passwordRef,
                    repeatPasswordState,
                    passwordState,
                    channel,
                    countries,
                    countryState,
                    loadingState,
                    apiClient,
                    timestamp,
                    onBack
                )
            }
            // The button reuses the title's reset string and is disabled whenever hasError is
            // true. Its loading look comes from loadingState, the same object handed to
            // ResetSubmitHandler.
            AuthButton(
                rememberedValue2,
                "auth.reset.submit",
                onFieldChange,
                true,
                loading = loadingState.value,
                enabled = !hasError,
                height = 48,
                fontWeight = f3.t_2.h
            )
        }
    }
}
