/*
 * Builds the account sign-in screens in Compose: choosing a sign-in option, entering an email or
 * phone credential, picking a dialing country, and turning server errors into localized text.
 * showAuthOptions is the entry point. It orders the options by device region and app language, and
 * launches provider authorization in a browser with a fresh state and nonce. It reacts to callback
 * URIs from a StateFlow and switches to showCredentialInput once a channel is set. Form state
 * lives in MutableState holders created by the composables and passed by reference into helpers
 * that mutate them, so every helper writes straight into the screen's state.
 */
@file:JvmName("AuthScreensKt")

package com.galtator.www.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.LocaleManagerCompat
import com.galtator.www.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import session.SessionStore
import ui.AuthLabelStyle
import ui.rememberFeedbackClick
import ui.rememberSelectionClick
import util.parseIsoDate
import com.galtator.www.account.AccountPayloads.getStringField
import java.text.Collator
import java.util.Locale
import java.util.UUID
import kotlin.math.ceil

internal val emailRegex = Regex("[^\\s@]+@[^\\s@]+\\.[^\\s@]+")

/**
 * As a whole-string match this accepts exactly six ASCII digits: "012345" passes, while "12345"
 * and "12a456" fail.
 */
internal val codeRegex = Regex("[0-9]{6}")

/**
 * Shows the country picker in a fully expanded modal bottom sheet, with entries sorted by their
 * localized name. The search text survives recreation through rememberSaveable, and dismissing the
 * sheet calls onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCountryList(countries: List<PhoneCountry>, selected: String, onBack: () -> Unit, choose: (PhoneCountry) -> Unit) {
    val query = rememberSaveable { mutableStateOf("") }
    // The primary configuration locale drives both the display names and the Collator ordering, so
    // the names and their sort order always follow the same language.
    val locale = LocalConfiguration.current.locales.get(0)
    val hongKong = stringResource(R.string.auth_country_hk)
    val macau = stringResource(R.string.auth_country_mo)
    val taiwan = stringResource(R.string.auth_country_tw)
    // The mapped and sorted list is cached and is rebuilt only when the countries, the locale or
    // one of the three override labels changes.
    val entries = remember(countries, locale, hongKong, macau, taiwan) {
        val collator = Collator.getInstance(locale)
        countries.map { country ->
            // These regions use the app's own labels instead of the platform display name.
            val displayName = when (country.countryId) {
                "HK" -> hongKong
                "MO" -> macau
                "TW" -> taiwan
                else -> {
                    // A blank display name for the region falls back to the country's nameEn, so
                    // no row is shown without text.
                    val name = Locale.Builder().setRegion(country.countryId).build().getDisplayCountry(locale)
                    if (name.isBlank()) country.nameEn else name
                }
            }
            // Each country is paired with its label, so the sort and the picker use the same
            // string.
            Pair(country, displayName)
        }.sortedWith { first, second -> collator.compare(first.second, second.second) }
    }
    ModalBottomSheet(
        onDismissRequest = onBack,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = colorResource(R.color.page_background),
    ) {
        CountryPickerContent(onBack, query, entries, selected, choose)
    }
}

/**
 * Shows the email or phone credential form. Identifier, region, mode, reset flag, codeSent and
 * resend time use rememberSaveable and survive recreation. Code, password, error and the busy
 * flags use remember, so they reset when the activity is recreated.
 */
@Composable
fun showCredentialInput(
    channel: AuthChannel,
    region: String,
    api: ApiClient,
    onAuthenticated: suspend (AuthResult) -> Unit,
    onBack: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Email gets an empty list, so resolveInput's country lookup finds nothing for that channel.
    val countries = if (channel == AuthChannel.Phone) loadPhoneCountries() else emptyList()
    val initialRegion = rememberInitialRegion(region, countries)
    // rememberSaveable keeps its first value, so initialRegion only seeds the first composition
    // and never overrides a later pick.
    val selectedRegion = rememberSaveable { mutableStateOf(initialRegion) }
    val identifier = rememberSaveable { mutableStateOf("") }
    val mode = rememberSaveable { mutableStateOf(ChatInputModel.Code) }
    val showReset = rememberSaveable { mutableStateOf(false) }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val codeSent = rememberSaveable { mutableStateOf(false) }
    val resendAt = rememberSaveable { mutableLongStateOf(0L) }
    val error = remember { mutableStateOf<String?>(null) }
    val pendingRequest = remember { mutableStateOf<String?>(null) }
    val sendingCode = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }

    // The reset screen replaces the whole form. Returning early also skips this screen's
    // BackHandler, so that handler is not active while the reset screen shows.
    if (showReset.value) {
        PasswordResetScreen(api, channel, region, { showReset.value = false })
        return
    }

    val cooldownSeconds = rememberCooldownSeconds(resendAt.longValue)
    val codeMode = mode.value == ChatInputModel.Code
    // Busy covers an in-flight submit, an in-flight code send, and a verification request still
    // waiting for its ticket.
    val busy = submitting.value || sendingCode.value || pendingRequest.value != null
    // The handler stays registered while busy and consumes the back press without leaving. The
    // scaffold also gets a null back action during that time.
    BackHandler { if (!busy) onBack() }
    AuthScaffold(
        "auth.credential." + channel.route,
        if (!busy) onBack else null,
        maxWidth = 640.dp,
    ) {
        // The state holders are passed by reference, so the content writes into the same state
        // this function reads on recomposition.
        CredentialFormContent(
            busy, mode, error, channel, countries, selectedRegion, identifier, codeMode, focusManager, keyboard,
            showReset, context, scope, onAuthenticated, api, code, cooldownSeconds, sendingCode, pendingRequest,
            codeSent, password, submitting,
        )
    }
    // pendingRequest holds the identifier that is waiting for verification. The dialog stays up
    // until it is cleared.
    val request = pendingRequest.value
    if (request != null) {
        // On success, the ticket and the captured request go to requestVerificationCode. On
        // failure, the pending request is cleared, which closes the dialog, and the given string
        // resource becomes the visible error.
        VerificationDialog(
            { ticket ->
                requestVerificationCode(
                    ticket, request, scope, pendingRequest, submitting, sendingCode, channel, countries, identifier,
                    selectedRegion, api, codeSent, resendAt, context, error,
                )
            },
            { messageRes: Int ->
                pendingRequest.value = null
                error.value = context.getString(messageRes)
            },
        )
    }
}

/**
 * Does nothing when neither the identifier nor the region changed. That keeps an identical update
 * from wiping a typed code or a shown error.
 */
fun updateCredentialState(
    region: MutableState<String>,
    identifier: MutableState<String>,
    code: MutableState<String>,
    errorText: MutableState<String?>,
    newIdentifier: String,
    newRegion: String,
) {
    if (newIdentifier == identifier.value && newRegion == region.value) {
        return
    }
    // Any change clears the entered code and the error, because both belong to the previous
    // identifier or region.
    identifier.value = newIdentifier
    region.value = newRegion
    code.value = ""
    errorText.value = null
}

/**
 * Returns the normalized credential or null. Before returning null it writes a localized error
 * into errorText. A blank identifier yields a "required" message and a non-blank rejected one
 * yields an "invalid" message: for email, "  " gives auth_email_required and "abc" gives
 * auth_email_invalid.
 */
fun validateInput(
    authChannel: AuthChannel,
    countries: List<PhoneCountry>,
    identifier: MutableState<String>,
    countryId: MutableState<String>,
    context: Context,
    errorText: MutableState<String?>,
): String? {
    val resolved = resolveInput(authChannel, countries, identifier, countryId)
    if (resolved != null) {
        return resolved
    }
    val messageRes = when (authChannel) {
        AuthChannel.Email -> if (identifier.value.isBlank()) R.string.auth_email_required else R.string.auth_email_invalid
        AuthChannel.Phone -> if (identifier.value.isBlank()) R.string.auth_phone_required else R.string.auth_phone_invalid
    }
    errorText.value = context.getString(messageRes)
    return null
}

/**
 * Has no side effects. The country is looked up by the selected id, and an id not in the list
 * gives null, which the phone channel rejects.
 */
fun resolveInput(
    authChannel: AuthChannel,
    countries: List<PhoneCountry>,
    identifier: MutableState<String>,
    countryId: MutableState<String>,
): String? {
    val value = identifier.value
    return authChannel.formatCredential(value, countries.firstOrNull { it.countryId == countryId.value })
}

/**
 * Entry point for sign-in. If a credential channel is chosen it shows that form; otherwise it
 * shows the option list and the agreement dialog. It also watches the callback flow for provider
 * redirects.
 */
@Composable
fun showAuthOptions(api: ApiClient, sessionStore: SessionStore, callback: MutableStateFlow<Uri?>, onBack: () -> Unit) {
    val language = languageCode()
    val context = LocalContext.current
    // The country is the device's primary system locale region, or an empty string when there is
    // none.
    val country = LocaleManagerCompat.getSystemLocales(context).get(0)?.country ?: ""
    // Naver is offered only for region KR or language "ko".
    val regionalOptions = listOfNotNull(if (country == "KR" || language == "ko") AuthOption.Naver else null)
    // Region "US" with "en" gives Apple, Google, Email, Phone, and "KR" inserts Naver before
    // Email. Region "CN", or no region with "zh-Hans", gives Phone, Apple, Email, Google.
    val options = if (country != "CN" && (country.isNotEmpty() || language != "zh-Hans")) {
        listOf(AuthOption.Apple, AuthOption.Google) + regionalOptions + listOf(AuthOption.Email, AuthOption.Phone)
    } else {
        listOf(AuthOption.Phone, AuthOption.Apple, AuthOption.Email, AuthOption.Google) + regionalOptions
    }
    val simplifiedChinese = language == "zh-Hans"
    val scope = rememberCoroutineScope()
    val channel = rememberSaveable { mutableStateOf<AuthChannel?>(null) }
    // Keyed by language, so switching the app language resets the agreement to false.
    val agreed = rememberSaveable(language) { mutableStateOf(false) }
    val pendingOption = remember { mutableStateOf<AuthOption?>(null) }
    // Provider, state and nonce are saveable, so they survive recreation while the browser is in
    // front. They are handed to handleProviderCallback together with the callback.
    val pendingProvider = rememberSaveable { mutableStateOf<SocialProvider?>(null) }
    val oauthState = rememberSaveable { mutableStateOf("") }
    val nonce = rememberSaveable { mutableStateOf("") }
    val errorRes = remember { mutableStateOf<Int?>(null) }
    val busy = remember { mutableStateOf(false) }
    val callbackState = callback.collectAsState()
    val callbackUri = callbackState.value
    // The effect restarts whenever the callback URI changes, including the first composition with
    // the current value.
    LaunchedEffect(callbackUri) {
        AuthRedirectHandler(
            callback, scope, callbackState, pendingProvider, oauthState, nonce, errorRes, api, sessionStore, busy,
        )()
    }

    val selectedChannel = channel.value
    // While a channel is set, the credential form replaces this screen. Its back action clears the
    // channel, and a successful result goes to completeSignIn.
    if (selectedChannel != null) {
        showCredentialInput(
            selectedChannel,
            country,
            api,
            { result -> completeSignIn(api, sessionStore, selectedChannel, result) },
            { channel.value = null },
        )
        return
    }

    // Swallows back presses while a provider sign-in is in progress.
    BackHandler(enabled = busy.value) {}
    // The back action is withheld while busy, so the scaffold offers no exit during a provider
    // sign-in.
    AuthScaffold(
        "auth.options",
        if (!busy.value) onBack else null,
        maxWidth = 640.dp,
    ) {
        AuthOptionsContent(
            simplifiedChinese, options, agreed, channel, pendingProvider, oauthState, nonce, context, pendingOption,
            errorRes, busy,
        )
    }
    // The agreement dialog shows while an option waits. Confirming clears the wait, records
    // agreement, then starts the option. Dismissing drops the option without agreeing.
    val option = pendingOption.value
    if (option != null) {
        AgreementPanel(
            true,
            {
                pendingOption.value = null
                agreed.value = true
                startAuthOption(errorRes, channel, pendingProvider, oauthState, nonce, context, option)
            },
            { pendingOption.value = null },
        )
    }
}

/**
 * Clears any earlier error first. Phone and Email only set the channel, which makes
 * showAuthOptions switch to the credential form on its next composition. Social options need a
 * provider, and checkNotNull throws IllegalStateException when the option has none.
 */
fun startAuthOption(
    errorRes: MutableState<Int?>,
    channel: MutableState<AuthChannel?>,
    pendingProvider: MutableState<SocialProvider?>,
    oauthState: MutableState<String>,
    nonce: MutableState<String>,
    context: Context,
    option: AuthOption,
) {
    errorRes.value = null
    when (option) {
        AuthOption.Phone -> channel.value = AuthChannel.Phone
        AuthOption.Email -> channel.value = AuthChannel.Email
        AuthOption.Apple, AuthOption.Google, AuthOption.Naver -> {
            val provider = checkNotNull(option.provider)
            pendingProvider.value = provider
            val stateId = UUID.randomUUID().toString()
            // Apple's state carries a fixed prefix, for example "ct-android:" followed by a random
            // UUID. Other providers get the bare UUID.
            oauthState.value = if (provider == SocialProvider.APPLE) "ct-android:$stateId" else stateId
            nonce.value = UUID.randomUUID().toString()
            // startActivity throws when no app can open the URI, and runCatching turns that into a
            // failure result.
            val launched = runCatching {
                context.startActivity(Intent(Intent.ACTION_VIEW, provider.buildAuthUri(oauthState.value, nonce.value)))
            }
            // On failure the provider, state and nonce are cleared, so a later callback cannot be
            // matched against a sign-in that never started.
            if (launched.isFailure) {
                pendingProvider.value = null
                oauthState.value = ""
                nonce.value = ""
                errorRes.value = R.string.auth_provider_unavailable
            }
        }
    }
}

/**
 * Draws one equal-width tab per ChatInputModel entry over a bottom divider. Tapping the selected
 * tab does nothing. Tags use the lowercased entry name under Locale.ROOT, for example
 * "auth.mode.code", so they stay the same in every locale.
 */
@Composable
fun showModeSelector(chatInputModel: ChatInputModel, enabled: Boolean, onSelect: (ChatInputModel) -> Unit) {
    Box {
        HorizontalDivider(Modifier.align(Alignment.BottomCenter), color = colorResource(R.color.subtle_fill))
        Row(Modifier.fillMaxWidth().selectableGroup()) {
            ChatInputModel.entries.forEach { option ->
                val selected = option == chatInputModel
                Box(
                    Modifier
                        .weight(1f)
                        .heightIn(min = 44.dp)
                        .selectable(
                            selected = selected,
                            enabled = enabled,
                            role = Role.Tab,
                            onClick = rememberSelectionClick(!selected) { if (!selected) onSelect(option) },
                        )
                        .testTag("auth.mode." + option.name.lowercase(Locale.ROOT)),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    // The minimum intrinsic width makes the column as wide as its label, so the
                    // full-width indicator below matches the text rather than the tab.
                    Column(
                        Modifier.width(IntrinsicSize.Min),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            stringResource(option.labelRes),
                            color = colorResource(if (selected) R.color.text_primary else R.color.text_secondary),
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = AuthLabelStyle,
                        )
                        // Unselected tabs keep a transparent indicator, so every label sits at the
                        // same height.
                        val indicatorColor = if (selected) colorResource(R.color.accent_amber) else Color.Transparent
                        Spacer(Modifier.fillMaxWidth().height(2.dp).background(indicatorColor, CircleShape))
                    }
                }
            }
        }
    }
}

/**
 * Shows the dial code and a chevron as one button with a 44dp minimum height, followed by a thin
 * vertical separator.
 */
@Composable
fun showCountryCodeField(dial: String, enabled: Boolean, testTag: String, open: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Row(
            Modifier
                .heightIn(min = 44.dp)
                .clickable(enabled = enabled, role = Role.Button, onClick = rememberFeedbackClick(onClick = open))
                .testTag(testTag),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(dial, fontWeight = FontWeight.SemiBold, style = AuthLabelStyle)
            Image(painterResource(R.drawable.auth_chevron), contentDescription = null, modifier = Modifier.size(16.dp))
        }
        Box(Modifier.width(1.dp).height(22.dp).background(colorResource(R.color.subtle_fill)))
    }
}

/**
 * Password-path lockouts get a minutes countdown. Storage, pending-profile, other lockout and 429
 * errors use the shared errorMessageRes mapping. Everything else is chosen by channel and path.
 */
fun getErrorMessage(apiException: ApiException, context: Context, channel: AuthChannel, viaCode: Boolean): String {
    val error = apiException.message
    val code = apiException.code
    if (error == "ACCOUNT_LOCKED" && !viaCode) {
        val data = apiException.details
        val lockedUntil = if (data != null) getStringField("lockedUntil", data) else null
        val date = parseIsoDate(lockedUntil ?: "")
        // With no lockedUntil value, or one that does not parse, the remaining time is 0.
        val remainingMillis = if (date != null) date.time - System.currentTimeMillis() else 0L
        // 90,000 ms remaining gives ceil(1.5) = 2 minutes. Zero or a past time gives 0 or less,
        // which is raised to 1.
        val minutes = ceil(remainingMillis / 60000.0).toLong()
        return context.getString(R.string.auth_phone_locked, if (minutes < 1L) 1L else minutes)
    }
    val isEmail = channel == AuthChannel.Email
    // The branches are checked in order, and the password path comes first, so email password
    // failures also use the phone password strings.
    val messageRes = if (error != "STORAGE" && error != "PROFILE_PENDING" && error != "ACCOUNT_LOCKED" && code != 429) {
        when {
            !viaCode && code == 401 -> R.string.auth_phone_credentials
            !viaCode -> R.string.auth_phone_password_failed
            isEmail && code == 401 -> R.string.auth_email_codeinvalid
            isEmail && code == 422 && error == "EMAIL_PLUS_ALIAS_NOT_ALLOWED" -> R.string.auth_email_alias_unavailable
            // For email, a 422 with a blank or null error code counts as a blocked domain.
            isEmail && code == 422 && (error == "BLOCKED_EMAIL_DOMAIN" || error.isNullOrBlank()) ->
                R.string.auth_email_domainblocked
            // Email 401s are caught by an earlier branch, so only phone code logins reach this
            // one.
            code == 401 -> R.string.auth_phone_sms401
            !isEmail && code == 400 && error == "INVALID_PHONE" -> R.string.auth_phone_invalid
            else -> R.string.auth_phone_login_failed
        }
    } else {
        errorMessageRes(apiException)
    }
    return context.getString(messageRes)
}

/**
 * Decodes the bundled country list once per context. A read or parse failure throws during
 * composition.
 */
@Composable
fun loadPhoneCountries(): List<PhoneCountry> {
    val context = LocalContext.current
    return remember(context) {
        context.assets.open("account/phone-countries.json").bufferedReader(Charsets.UTF_8).use { reader ->
            Json.decodeFromString(ListSerializer(PhoneCountry.serializer()), reader.readText())
        }
    }
}

fun AuthChannel.formatCredential(raw: String, country: PhoneCountry?): String? {
    return when (this) {
        AuthChannel.Email -> {
            val normalized = raw.trim().lowercase(Locale.ROOT)
            if (emailRegex.matches(normalized)) normalized else null
        }
        AuthChannel.Phone -> if (country != null) toE164(country, raw) else null
    }
}
