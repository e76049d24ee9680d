@file:JvmName("OnboardingScreensKt")
/*
 * Shared pieces of the onboarding pages (the OnboardingScreensKt facade): the full-width action
 * button of the start page and the steps, the brand ring shown inside the start button, the
 * settings button of the start page and the rows of the onboarding settings list.
 */
package app.onboarding

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import app.ui.LanguageScreen
import app.ui.doubleRingBrightness
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AboutPage
import com.galtator.www.account.rememberUpdateChecker
import com.galtator.www.account.CredentialPage
import kotlinx.coroutines.flow.MutableStateFlow
import onboarding.OnboardingAnswer
import onboarding.OnboardingPage
import onboarding.OnboardingQuestionPage
import onboarding.OnboardingSettingsPage
import onboarding.OnboardingStartPage

/**
 * Full-width onboarding button. A secondary button is outlined on the page colour, the primary
 * one filled with the brand colour. [content] is drawn before the text; [highlight], when it occurs
 * in [text], is shown bold in the accent colour.
 */
@Composable
fun actionButton(
    text: String,
    tag: String,
    enabled: Boolean,
    secondary: Boolean = false,
    content: (@Composable () -> Unit)? = null,
    highlight: String? = null,
    onClick: () -> Unit,
) {
    val label = buildAnnotatedString {
        val at = if (highlight.isNullOrEmpty()) -1 else text.indexOf(highlight)
        if (at < 0) {
            append(text)
        } else {
            append(text.substring(0, at))
            withStyle(SpanStyle(color = colorResource(R.color.accent_gold), fontWeight = FontWeight.Bold)) { append(highlight!!) }
            append(text.substring(at + highlight!!.length))
        }
    }
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp).testTag(tag),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(if (secondary) R.color.page_background else R.color.brand),
            contentColor = colorResource(if (secondary) R.color.text_primary else R.color.provider_white),
            disabledContainerColor = colorResource(R.color.disabled_button_background),
            disabledContentColor = colorResource(R.color.disabled_button_foreground),
        ),
        border = if (secondary) BorderStroke(1.dp, colorResource(R.color.secondary_button_border)) else null,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            content?.invoke()
            Text(label, style = AppTextStyles.label)
        }
    }
}

/** The brand ring icon; it pulses while [anim] is true. */
@Composable
fun brandRing(anim: Boolean) {
    val ringColor = lerp(colorResource(R.color.provider_white), colorResource(R.color.accent_gold), doubleRingBrightness(anim))
    Image(
        painterResource(R.drawable.brand_ring),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        colorFilter = ColorFilter.tint(ringColor),
    )
}

/** Gear button that opens the onboarding settings. */
@Composable
fun settingsButton(onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.testTag("onboarding.settings")) {
        Icon(
            painterResource(R.drawable.sidebar_settings),
            contentDescription = stringResource(R.string.ob_settings),
            tint = colorResource(R.color.text_primary),
        )
    }
}

/** One row of the onboarding settings list: title on the left, current value on the right. */
@Composable
fun relationRow(title: String, value: String, tag: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .testTag(tag)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), color = colorResource(R.color.text_primary), style = AppTextStyles.body)
        Text(value, color = colorResource(R.color.text_secondary), style = AppTextStyles.bodySmall)
    }
}

/**
 * The signed-out flow: a back stack of onboarding pages that starts at the start page. Back pops
 * one page while there is more than one. "Get started" walks the question steps in enum order up
 * to the chart, whose button (like "Log in" on the start page) opens the credential page; the
 * answers go along only when the credential page follows the chart.
 */
@Composable
fun onboardingHost(session: AccountSession, oauthChannel: MutableStateFlow<Uri?>) {
    val stack = rememberSaveable(saver = listSaver({ it.map { page -> page.name } }, { it.map(OnboardingPage::valueOf).toMutableStateList() })) {
        mutableStateListOf(OnboardingPage.Start)
    }
    val answer = rememberSaveable { mutableStateOf(OnboardingAnswer()) }
    val back: () -> Unit = { stack.removeAt(stack.lastIndex) }
    BackHandler(enabled = stack.size > 1, onBack = back)
    when (val page = stack.last()) {
        OnboardingPage.Start -> OnboardingStartPage(
            onStart = { stack.add(OnboardingPage.Date) },
            onLogin = { stack.add(OnboardingPage.Login) },
            onSettings = { stack.add(OnboardingPage.Settings) },
        )
        OnboardingPage.Settings -> OnboardingSettingsPage(onBack = back, onLanguage = { stack.add(OnboardingPage.Language) }, onAbout = { stack.add(OnboardingPage.About) })
        OnboardingPage.About -> AboutPage(rememberUpdateChecker(session.getAuthService()), back)
        OnboardingPage.Language -> LanguageScreen("onboarding.language", "onboarding.language", "onboarding.back", back)
        OnboardingPage.Login -> {
            val carried = if (stack.getOrNull(stack.lastIndex - 1) == OnboardingPage.Chart) answer.value else null
            CredentialPage(session, carried, oauthChannel, back)
        }
        else -> OnboardingQuestionPage(page, answer.value, { answer.value = it }, back) {
            stack.add(if (page == OnboardingPage.Chart) OnboardingPage.Login else OnboardingPage.entries[page.ordinal + 1])
        }
    }
}
