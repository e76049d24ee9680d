/*
 * The credential page of onboarding and the pieces of the sign-in screens (AuthScreensKt) that
 * showAuthOptions and showCredentialInput call: the option list with the agreement, the code or
 * password form, the captcha dialog that yields the ticket a code request carries, the country
 * picker, and the steps that turn a login reply into the signed-in account.
 */
package com.galtator.www.account

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.activity.compose.BackHandler
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import app.ui.AppTextStyles
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import onboarding.OnboardingAnswer
import session.SessionStore
import java.util.Locale

/** The sign-in options as showAuthOptions names them. */
typealias AuthOption = AuthMethod
typealias SocialProvider = OAuthProvider
typealias AccountSessionStore = SessionStore

/** A login reply: the tokens the server issued. */
typealias AuthResult = AccountTokens

/** The two ways the credential form signs in. */
enum class ChatInputModel(val labelRes: Int) {
    Code(R.string.auth_mode_code),
    Password(R.string.auth_mode_password),
}

/**
 * The last onboarding page: sign-in. The onboarding answers ride along as the pending profile
 * that signIn keeps until it is created on the server.
 */
@Composable
fun CredentialPage(session: AccountSession, answer: OnboardingAnswer?, oauthChannel: MutableStateFlow<Uri?>, onBack: () -> Unit) {
    val sessionStore = remember(answer) { SessionStore(answer?.let { AccountPayloads.run { it.buildBirthChartBody() } }) }
    showAuthOptions(session, sessionStore, oauthChannel, onBack)
}

/** The region the phone form starts on: the last one picked on this device, else the device's. */
@Composable
fun rememberInitialRegion(region: String, countries: List<PhoneCountry>): String {
    val context = LocalContext.current
    return remember(region, countries) {
        val last = context.getSharedPreferences("auth_phone", 0).getString("last_region", null)
        listOf(last, region).firstOrNull { id -> countries.any { it.countryId == id } } ?: countries.firstOrNull()?.countryId.orEmpty()
    }
}

/** Whole seconds left until [resendAt] (an elapsedRealtime), counted down every 250 ms to 0. */
@Composable
fun rememberCooldownSeconds(resendAt: Long): Int {
    val seconds = remember { mutableIntStateOf(0) }
    LaunchedEffect(resendAt) {
        while (true) {
            // Adding 999 rounds up, so 1500 ms left shows 2.
            seconds.intValue = ((resendAt - SystemClock.elapsedRealtime() + 999) / 1000).coerceAtLeast(0).toInt()
            if (seconds.intValue <= 0) break
            delay(250)
        }
    }
    return seconds.intValue
}

/**
 * The option list: one button per option, then the agreement check box. An option tapped before
 * agreeing waits in pendingOption, which opens the agreement panel.
 */
@Composable
fun ColumnScope.AuthOptionsContent(
    simplifiedChinese: Boolean,
    options: List<AuthOption>,
    agreed: MutableState<Boolean>,
    channel: MutableState<AuthChannel?>,
    pendingProvider: MutableState<SocialProvider?>,
    oauthState: MutableState<String>,
    nonce: MutableState<String>,
    context: Context,
    pendingOption: MutableState<AuthOption?>,
    errorRes: MutableState<Int?>,
    busy: MutableState<Boolean>,
) {
    Logo(false)
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        options.forEachIndexed { index, option ->
            AuthButton(
                stringResource(option.labelRes),
                "auth.option." + option.name.lowercase(Locale.ROOT),
                {
                    if (agreed.value) startAuthOption(errorRes, channel, pendingProvider, oauthState, nonce, context, option)
                    else pendingOption.value = option
                },
                // Where phone comes first (simplified Chinese), it is the one filled button.
                primary = simplifiedChinese && index == 0,
                large = true,
                enabled = !busy.value,
                iconRes = option.iconRes,
            )
        }
        ErrorMessageRes(errorRes.value)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(agreed.value, { agreed.value = it }, Modifier.testTag("auth.agreement"))
            TermsAgreementText(agreed.value, false)
        }
    }
}

/**
 * The credential form: mode tabs, the identifier (with the dial code for phones), then the code
 * with its send button or the password with the forgot link, the error and the login button.
 */
@Composable
fun ColumnScope.CredentialFormContent(
    busy: Boolean,
    mode: MutableState<ChatInputModel>,
    error: MutableState<String?>,
    channel: AuthChannel,
    countries: List<PhoneCountry>,
    selectedRegion: MutableState<String>,
    identifier: MutableState<String>,
    codeMode: Boolean,
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    showReset: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    onAuthenticated: suspend (AuthResult) -> Unit,
    api: ApiClient,
    code: MutableState<String>,
    cooldownSeconds: Int,
    sendingCode: MutableState<Boolean>,
    pendingRequest: MutableState<String?>,
    codeSent: MutableState<Boolean>,
    password: MutableState<String>,
    submitting: MutableState<Boolean>,
) {
    Logo(true)
    showModeSelector(mode.value, !busy) { mode.value = it; error.value = null }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        val onIdentifier = { value: String -> updateCredentialState(selectedRegion, identifier, code, error, value, selectedRegion.value) }
        if (channel == AuthChannel.Phone) {
            val picking = remember { mutableStateOf(false) }
            val dial = countries.firstOrNull { it.countryId == selectedRegion.value }?.dialCode ?: "+"
            InputField(
                identifier.value, onIdentifier, R.string.auth_phone_placeholder, "auth.identifier",
                KeyboardOptions(keyboardType = KeyboardType.Phone), !busy, cornerRadius = 14.dp,
                leading = { showCountryCodeField(dial, !busy, "auth.country.open") { picking.value = true } },
            )
            if (picking.value) {
                showCountryList(countries, selectedRegion.value, { picking.value = false }) { country ->
                    picking.value = false
                    updateCredentialState(selectedRegion, identifier, code, error, identifier.value, country.countryId)
                }
            }
        } else {
            InputField(
                identifier.value, onIdentifier, R.string.auth_email_placeholder, "auth.identifier",
                KeyboardOptions(keyboardType = KeyboardType.Email), !busy, R.drawable.auth_email, cornerRadius = 14.dp,
            )
        }
        if (codeMode) {
            InputField(
                code.value, { code.value = it; error.value = null }, R.string.auth_code_placeholder, "auth.code",
                KeyboardOptions(keyboardType = KeyboardType.Number), !busy, R.drawable.auth_code, cornerRadius = 14.dp,
                trailing = {
                    AccountComposables2.sendButton("auth.code.send", cooldownSeconds, sendingCode.value, !busy && cooldownSeconds == 0) {
                        // A valid identifier opens the captcha; its ticket then sends the code.
                        val request = validateInput(channel, countries, identifier, selectedRegion, context, error)
                        if (request != null) {
                            error.value = null
                            pendingRequest.value = request
                        }
                    }
                },
            )
            Text(
                stringResource(if (codeSent.value) R.string.auth_code_sent else R.string.auth_code_hint),
                Modifier.fillMaxWidth().testTag("auth.code.hint"),
                color = colorResource(R.color.text_secondary),
                style = AppTextStyles.caption,
            )
        } else {
            InputField(
                password.value, { password.value = it; error.value = null }, R.string.auth_password_placeholder, "auth.password",
                KeyboardOptions(keyboardType = KeyboardType.Password), !busy, R.drawable.auth_lock, true, cornerRadius = 14.dp,
            )
            AuthTextButton(R.string.auth_forgot, "auth.forgot", {
                focusManager.clearFocus()
                keyboard?.hide()
                error.value = null
                showReset.value = true
            }, !busy, Modifier.align(Alignment.End))
        }
        error.value?.let { ErrorMessage(it, "auth.error") }
        AuthButton(stringResource(R.string.auth_login), "auth.submit", {
            if (busy) return@AuthButton
            val account = validateInput(channel, countries, identifier, selectedRegion, context, error) ?: return@AuthButton
            // A code must be six digits; a password only needs to be there.
            val problem = if (codeMode && !codeRegex.matches(code.value)) R.string.auth_reset_codeformat
            else if (!codeMode && password.value.isEmpty()) R.string.auth_phone_passwordrequired else null
            if (problem != null) {
                error.value = context.getString(problem)
                return@AuthButton
            }
            error.value = null
            focusManager.clearFocus()
            keyboard?.hide()
            submitting.value = true
            val credential = if (codeMode) code.value else password.value
            scope.launch {
                try {
                    onAuthenticated(api.getAuthService().loginWithCredentials(channel, account, credential, !codeMode))
                } catch (e: ApiException) {
                    error.value = getErrorMessage(e, context, channel, codeMode)
                } finally {
                    submitting.value = false
                }
            }
        }, primary = true, large = true, loading = submitting.value, enabled = !busy)
    }
}

/**
 * Sends the code for [request] with the captcha [ticket]. The hint turns to "sent" only while
 * the form still holds that identifier; the resend countdown starts from the server's retryAfter.
 */
fun requestVerificationCode(
    ticket: String,
    request: String,
    scope: CoroutineScope,
    pendingRequest: MutableState<String?>,
    submitting: MutableState<Boolean>,
    sendingCode: MutableState<Boolean>,
    channel: AuthChannel,
    countries: List<PhoneCountry>,
    identifier: MutableState<String>,
    selectedRegion: MutableState<String>,
    api: ApiClient,
    codeSent: MutableState<Boolean>,
    resendAt: MutableLongState,
    context: Context,
    error: MutableState<String?>,
    purpose: AuthStep = AuthStep.LOGIN,
) {
    pendingRequest.value = null
    if (submitting.value) return
    sendingCode.value = true
    scope.launch {
        try {
            val retryAfter = api.getAuthService().sendVerificationCode(channel, request, ticket, purpose)
            codeSent.value = resolveInput(channel, countries, identifier, selectedRegion) == request
            resendAt.longValue = SystemClock.elapsedRealtime() + retryAfter * 1000
        } catch (e: ApiException) {
            error.value = getErrorMessage(e, context, channel, true)
        } finally {
            sendingCode.value = false
        }
    }
}

/**
 * The captcha: a WebView whose page posts its result through CaptchaBridge; CaptchaCallback reads
 * it on the UI thread. A ticket goes to [onTicket]; a failure or a close to [onError].
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun VerificationDialog(onTicket: (String) -> Unit, onError: (Int) -> Unit) {
    val visible = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<Any?>(null) }
    val onSuccess = remember { mutableStateOf(onTicket) }
    onSuccess.value = onTicket
    val challenge = remember { mutableStateOf(false) }
    val url = stringResource(R.string.api_base_url) + "/captcha"
    val closed = !visible.value
    LaunchedEffect(closed) {
        // Hidden with no ticket: closed by the user or failed.
        if (closed) onError(error.value as Int? ?: R.string.auth_captcha_cancelled)
    }
    Dialog(onDismissRequest = { finishCaptcha(visible, error, null) }) {
        Box(
            Modifier.size(320.dp, if (challenge.value) 420.dp else 160.dp)
                .background(colorResource(R.color.page_background))
                .testTag("auth.captcha"),
            contentAlignment = Alignment.Center,
        ) {
            AndroidView({ context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    // The page calls the bridge on a WebView thread; the result is read on the main one.
                    val main = Handler(Looper.getMainLooper())
                    addJavascriptInterface(CaptchaBridge { message ->
                        main.post(CaptchaCallback(this, visible, message, error, onSuccess, challenge))
                    }, "CaptchaBridge")
                    loadUrl(url)
                }
            }, Modifier.fillMaxSize())
            if (!challenge.value) Text(stringResource(R.string.auth_captcha_loading), Modifier.padding(24.dp))
        }
    }
}

/** Hides the captcha and records why: a string id, or null when the user closed it. */
fun finishCaptcha(visibleState: MutableState<Boolean>, errorState: MutableState<Any?>, messageRes: Int?) {
    visibleState.value = false
    errorState.value = messageRes
}

/** The country picker's page: a back bar, a search field and the matching countries. */
@Composable
fun CountryPickerContent(
    onBack: () -> Unit,
    query: MutableState<String>,
    entries: List<Pair<PhoneCountry, String>>,
    selected: String,
    choose: (PhoneCountry) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        HeaderBar(onBack, stringResource(R.string.auth_country_title), backTag = "auth.country.back")
        InputField(
            query.value, { query.value = it }, R.string.auth_country_search, "auth.country.search",
            KeyboardOptions.Default, true,
        )
        val text = query.value.trim()
        val rows = entries.filter { (country, name) ->
            text.isEmpty() || name.contains(text, ignoreCase = true) || country.dialCode.contains(text)
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(rows.size, itemContent = CountryItemContent(ArrayList<Pair<PhoneCountry, String?>>(rows), selected, choose))
        }
    }
}

/** Publishes the account of a code or password login; one that needs a password remembers how it signed in. */
suspend fun completeSignIn(api: ApiClient, sessionStore: SessionStore, channel: AuthChannel, result: AuthResult) {
    api.signIn(result, sessionStore.pendingData, null, channel.route)
    if (result.needsPassword) api.runTransaction(api.getRequestId()) { it.copy(passwordSetupChannel = channel) }
}

/** Sends a checked provider callback to login-oauth and publishes the account. */
suspend fun oauthLoginRequest(
    api: ApiClient,
    provider: OAuthProvider,
    payload: String,
    sessionStore: SessionStore,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<Int?>,
) {
    val target = provider.name.lowercase(Locale.ROOT)
    loadingState.value = true
    try {
        val tokens = api.getAuthService().loginOauth(target, payload)
        api.signIn(tokens, sessionStore.pendingData, OAuthInfo(target), null)
    } catch (e: ApiException) {
        errorState.value = errorMessageRes(e)
    } finally {
        loadingState.value = false
    }
}

/**
 * The number in E.164 for [country]: "+8613800138000" from "138 0013 8000" with China. An entry
 * starting with "+" or "00" must belong to that country.
 */
fun toE164(country: PhoneCountry, raw: String): String? {
    matchCountry(raw, country.countryId, listOf(country))?.let { return formatForCountry(it.country, it.nationalDigits) }
    if (!partialPhoneRegex.matches(raw.trim())) return null
    return formatForCountry(country, raw.filter { it in '0'..'9' })
}

/**
 * Password reset: the identifier, a code sent after the captcha, the new password twice. Every
 * empty field is reported at once; then only the first broken rule. Success goes back to sign-in.
 */
@Composable
fun PasswordResetScreen(api: ApiClient, channel: AuthChannel, region: String, onBack: () -> Unit, initial: VerifiedContact? = null) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val countries = if (channel == AuthChannel.Phone) loadPhoneCountries() else emptyList()
    val initialRegion = rememberInitialRegion(region, countries)
    val selectedRegion = rememberSaveable { mutableStateOf(initialRegion) }
    val identifier = rememberSaveable { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val pendingRequest = remember { mutableStateOf<String?>(null) }
    val sendingCode = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val codeSent = remember { mutableStateOf(false) }
    val resendAt = rememberSaveable { mutableLongStateOf(0L) }
    val cooldownSeconds = rememberCooldownSeconds(resendAt.longValue)
    val busy = loading.value || sendingCode.value || pendingRequest.value != null
    BackHandler { if (!busy) onBack() }
    AuthScaffold("auth.reset", if (!busy) onBack else null, R.string.auth_password_reset) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            val dial = countries.firstOrNull { it.countryId == selectedRegion.value }?.dialCode
            // With the account's verified contact (the security page's change), the code goes to it and no identifier is asked for.
            if (initial != null) Text(initial.value, Modifier.testTag("auth.reset.contact"), style = ui.AuthLabelStyle)
            else InputField(
                identifier.value, { identifier.value = it; error.value = null },
                if (dial != null) R.string.auth_phone_placeholder else R.string.auth_email_placeholder, "auth.reset.identifier",
                KeyboardOptions(keyboardType = if (dial != null) KeyboardType.Phone else KeyboardType.Email), !busy,
                R.drawable.auth_email, cornerRadius = 14.dp,
                leading = dial?.let { { Text(it, style = ui.AuthLabelStyle) } },
            )
            InputField(
                code.value, { code.value = it; error.value = null }, R.string.auth_code_placeholder, "auth.reset.code",
                KeyboardOptions(keyboardType = KeyboardType.Number), !busy, R.drawable.auth_code, cornerRadius = 14.dp,
                trailing = {
                    AccountComposables2.sendButton("auth.reset.code.send", cooldownSeconds, sendingCode.value, !busy && cooldownSeconds == 0) {
                        (initial?.value ?: validateInput(channel, countries, identifier, selectedRegion, context, error))?.let { pendingRequest.value = it }
                    }
                },
            )
            InputField(
                password.value, { password.value = it; error.value = null }, R.string.auth_password_new, "auth.reset.password",
                KeyboardOptions(keyboardType = KeyboardType.Password), !busy, R.drawable.auth_lock, true, cornerRadius = 14.dp,
            )
            InputField(
                confirmation.value, { confirmation.value = it; error.value = null }, R.string.auth_password_confirm,
                "auth.reset.confirmation", KeyboardOptions(keyboardType = KeyboardType.Password), !busy, R.drawable.auth_lock, true,
                cornerRadius = 14.dp,
            )
            Text(stringResource(R.string.auth_password_minimum), color = colorResource(R.color.text_secondary), style = AppTextStyles.caption)
            error.value?.let { ErrorMessage(it, "auth.reset.error") }
            AuthButton(stringResource(R.string.auth_password_reset), "auth.reset.submit", {
                val fields = listOfNotNull(identifier.takeIf { initial == null }, code, password, confirmation)
                if (fields.any { it.value.isBlank() }) {
                    error.value = context.getString(R.string.security_reset_incomplete)
                    return@AuthButton
                }
                val account = initial?.value ?: validateInput(channel, countries, identifier, selectedRegion, context, error) ?: return@AuthButton
                val problem = when {
                    !codeRegex.matches(code.value) -> R.string.auth_reset_codeformat
                    password.value.length < 8 -> R.string.auth_reset_password_minimum
                    password.value != confirmation.value -> R.string.auth_password_mismatch
                    else -> null
                }
                error.value = problem?.let(context::getString)
                if (problem != null) return@AuthButton
                loading.value = true
                scope.launch {
                    try {
                        api.getAuthService().resetPassword(account, code.value, password.value)
                        onBack()
                    } catch (e: ApiException) {
                        error.value = context.getString(errorMessageRes(e))
                    } finally {
                        loading.value = false
                    }
                }
            }, primary = true, large = true, loading = loading.value, enabled = !busy)
        }
    }
    val request = pendingRequest.value
    if (request != null) {
        VerificationDialog(
            { ticket ->
                requestVerificationCode(
                    ticket, request, scope, pendingRequest, loading, sendingCode, channel, countries, identifier,
                    selectedRegion, api, codeSent, resendAt, context, error, AuthStep.RESET_PASSWORD,
                )
            },
            { messageRes -> pendingRequest.value = null; error.value = context.getString(messageRes) },
        )
    }
}
