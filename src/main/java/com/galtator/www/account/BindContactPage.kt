/*
 * Binding a phone or e-mail to the signed-in account, as the security page's bind rows open it:
 * the contact, a code sent to it after the captcha (the sign-in form's send), and the bind
 * through ContactCodeCoroutine, which hands the bound contact on.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

@Composable
fun BindContactPage(session: AccountSession, channel: AuthChannel, onBound: (JsonObject, Int) -> Unit, back: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val phone = channel == AuthChannel.Phone
    val countries = if (phone) loadPhoneCountries() else emptyList()
    val initialRegion = rememberInitialRegion("", countries)
    val selectedRegion = rememberSaveable { mutableStateOf(initialRegion) }
    val identifier = rememberSaveable { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<UiMessage?>(null) }
    val pendingRequest = remember { mutableStateOf<String?>(null) }
    val sendingCode = remember { mutableStateOf(false) }
    val binding = remember { mutableStateOf(false) }
    val codeSent = remember { mutableStateOf(false) }
    val resendAt = rememberSaveable { mutableLongStateOf(0L) }
    val cooldownSeconds = rememberCooldownSeconds(resendAt.longValue)
    val busy = binding.value || sendingCode.value || pendingRequest.value != null
    SubPageScaffold(if (phone) R.string.security_bind_phone else R.string.security_bind_email, "page.account.bind", { if (!busy) back() }) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            val dial = countries.firstOrNull { it.countryId == selectedRegion.value }?.dialCode
            InputField(
                identifier.value, { identifier.value = it; error.value = null },
                if (phone) R.string.auth_phone_placeholder else R.string.auth_email_placeholder, "account.bind.identifier",
                KeyboardOptions(keyboardType = if (phone) KeyboardType.Phone else KeyboardType.Email), !busy,
                if (phone) R.drawable.auth_phone else R.drawable.auth_email, leading = dial?.let { { Text(it, style = ui.AuthLabelStyle) } },
            )
            InputField(
                code.value, { code.value = it; error.value = null }, R.string.auth_code_placeholder, "account.bind.code",
                KeyboardOptions(keyboardType = KeyboardType.Number), !busy, R.drawable.auth_code,
                trailing = {
                    AccountComposables2.sendButton("account.bind.code.send", cooldownSeconds, sendingCode.value, !busy && cooldownSeconds == 0) {
                        validateInput(channel, countries, identifier, selectedRegion, context, error)?.let { pendingRequest.value = it }
                    }
                },
            )
            error.value?.let { ErrorMessage(it, "account.bind.error") }
            message.value?.let { ErrorMessage(stringResource(it.message), "account.bind.error") }
            AuthButton(stringResource(R.string.invite_confirm), "account.bind.submit", {
                val contact = validateInput(channel, countries, identifier, selectedRegion, context, error) ?: return@AuthButton
                if (!codeRegex.matches(code.value.trim())) {
                    error.value = context.getString(R.string.security_bind_bad_code)
                    return@AuthButton
                }
                binding.value = true
                message.value = null
                scope.launch {
                    ContactCodeCoroutine(
                        phone, ContactCodeCoroutine.MODE_BIND_CONTACT, session, channel, contact, session.generation.get(),
                        binding, message, code, onBound,
                    )()
                }
            }, primary = true, large = true, loading = binding.value, enabled = !busy)
        }
    }
    val request = pendingRequest.value
    if (request != null) VerificationDialog(
        { ticket ->
            requestVerificationCode(
                ticket, request, scope, pendingRequest, binding, sendingCode, channel, countries, identifier, selectedRegion,
                session, codeSent, resendAt, context, error, if (phone) AuthStep.BIND_PHONE else AuthStep.BIND_EMAIL,
            )
        },
        { messageRes -> pendingRequest.value = null; error.value = context.getString(messageRes) },
    )
}
