/*
 * The first page of a fresh install: the settings button, the logo and the app name, then the
 * start and login buttons. The onboarding settings page lists the language and the about rows.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding.relationRow
import app.onboarding.settingsButton
import app.ui.AppTextStyles
import app.ui.currentAppLanguage
import com.galtator.www.R
import com.galtator.www.account.HeaderBar
import com.galtator.www.account.Logo
import com.galtator.www.account.OnboardingButtons

@Composable
fun OnboardingStartPage(onStart: () -> Unit, onLogin: () -> Unit, onSettings: () -> Unit) {
    // Both buttons stay enabled on this page; nothing here is loading.
    val enabled = remember { mutableStateOf(true) }
    // The background comes before systemBarsPadding, so the page colour fills behind the system
    // bars while the content is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.page_background))
            .systemBarsPadding()
            .testTag("onboarding.startPage"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The full-width box with CenterEnd puts the settings button at the row's end edge.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            settingsButton(onSettings)
        }
        // This spacer and the one below each take weight 1 and split the free height equally, so
        // the logo and name sit midway between the settings row and the buttons.
        Spacer(Modifier.weight(1f))
        Logo(false)
        Text(
            stringResource(R.string.ob_app_name),
            modifier = Modifier.padding(top = 16.dp),
            color = colorResource(R.color.text_primary),
            style = AppTextStyles.buildTitleStyle(),
        )
        Spacer(Modifier.weight(1f))
        // Horizontal padding of 24 dp keeps the buttons off the screen edges, and spacedBy puts 12
        // dp between whatever OnboardingButtons emits.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both callbacks pass straight through; enabled is the always-true state remembered
            // above.
            OnboardingButtons(onStart, onLogin, enabled, false)
        }
    }
}

/** Settings reached from the start page: language and about, each row opening its own page. */
@Composable
fun OnboardingSettingsPage(onBack: () -> Unit, onLanguage: () -> Unit, onAbout: () -> Unit) {
    val context = LocalContext.current
    // versionName is read from the package manager on each composition and shown after a "V", so
    // version 2.3.0 shows as V2.3.0.
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.page_background))
            .systemBarsPadding(),
    ) {
        // backTag gives the header's back button the onboarding.back test tag.
        HeaderBar(onBack, stringResource(R.string.ob_settings), backTag = "onboarding.back")
        // Dividers frame the rows: one above, one between and one below.
        Column(Modifier.fillMaxWidth().padding(top = 24.dp).testTag("onboarding.settings.list")) {
            HorizontalDivider(color = colorResource(R.color.list_divider))
            // The language row's value is the display name of the current app language.
            relationRow(stringResource(R.string.ob_language), currentAppLanguage().displayName, "onboarding.settings.language", onLanguage)
            HorizontalDivider(color = colorResource(R.color.list_divider))
            // Each row's click goes straight to its own callback, so this page keeps no state of
            // its own.
            relationRow(stringResource(R.string.ob_about), "V$version", "onboarding.settings.about", onAbout)
            HorizontalDivider(color = colorResource(R.color.list_divider))
        }
    }
}
