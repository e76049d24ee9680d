/*
 * Builds the account page as a width-capped column of four sections spaced 24dp apart: billing
 * rows, memory and language rows, settings-style rows, and a subtle logout button. Every row
 * forwards its click straight to the matching callback, so the caller owns all navigation, and the
 * composable keeps no state of its own. Trailing texts are worked out here from the memory state,
 * the current language and the build version.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R

@Composable internal fun AccountPageContent(
    memoryState: AccountMemory?,
    onLogout: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onSpendingClick: () -> Unit,
    onBenefitsClick: () -> Unit,
    onMemoryClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onSecurityClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onAboutClick: () -> Unit,
    enabled: Boolean,
) {
    // widthIn comes before fillMaxWidth, so the column fills the available width only up to
    // Dimens.maxContentWidth and stops at that cap on wider screens.
    Column(
        Modifier.widthIn(max = Dimens.maxContentWidth).fillMaxWidth().padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, top = 10.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Column {
            AccountSettingRow(R.string.center_subscriptions, R.drawable.invite_crown, "account.menu.subscriptionManagement", onSubscriptionClick, true)
            AccountSettingRow(R.string.center_spending, R.drawable.account_receipt, "account.menu.spendingRecords", onSpendingClick, true)
            AccountSettingRow(R.string.benefits_title, R.drawable.invite_gift, "account.menu.redemptionBenefits", onBenefitsClick, true)
        }
        // The disabled check runs before the count, so a disabled memory shows the disabled text
        // even when it still holds items. A null state leaves the row with no trailing text.
        val memoryText = when {
            memoryState == null -> null
            memoryState.disabled -> stringResource(R.string.account_memory_disabled)
            else -> stringResource(R.string.account_memory_count, memoryState.items.size)
        }
        Column {
            AccountSettingRow(
                R.string.account_memory_title,
                R.drawable.account_memory,
                "account.menu.memory",
                onMemoryClick,
                true,
                trailingText = memoryText,
            )
            // The language name comes from currentLanguage() on each composition and is not passed
            // in by the caller.
            AccountSettingRow(R.string.ob_language, R.drawable.account_language, "account.menu.languageSelection", onLanguageClick, true, trailingText = currentLanguage().displayName)
        }
        Column {
            AccountSettingRow(R.string.center_settings, R.drawable.sidebar_settings, "account.settings", onSettingsClick, true)
            AccountSettingRow(R.string.security_title, R.drawable.security_account, "account.menu.security", onSecurityClick, true)
            AccountSettingRow(R.string.feedback_title, R.drawable.account_message, "account.menu.feedback", onFeedbackClick, true)
            // Only the About row receives the enabled flag. All other rows and the logout button
            // are built without it.
            AccountSettingRow(R.string.ob_about, R.drawable.invite_info, "account.menu.about", onAboutClick, true, trailingText = "V${BuildConfig.VERSION_NAME}", enabled = enabled)
        }
        ActionButton(
            stringResource(R.string.native_logout),
            subtle = true,
            modifier = Modifier.fillMaxWidth(),
            testTag = "account.logout",
            onClick = onLogout,
        )
    }
}
