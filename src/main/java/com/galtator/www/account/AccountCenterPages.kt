/*
 * The account centre's pages on the signed-in home, one per AccountTab destination that its rows
 * open: settings, language and about with the update check. Back returns to the account centre.
 */
package com.galtator.www.account

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.LanguageScreen
import home.Haptics

@Composable
internal fun AccountCenterPages(
    page: AccountTab?,
    destination: MutableState<AccountTab?>,
    updateChecker: AppUpdateChecker,
    haptics: Haptics,
    homePreferences: SharedPreferences,
    showRecentConversations: MutableState<Boolean>,
) {
    val back = { destination.value = AccountTab.Account }
    when (page) {
        AccountTab.Settings -> AccountSettingsScreen(
            showRecentConversations.value,
            remember(homePreferences) { RecentChatsToggle(homePreferences, showRecentConversations) },
            haptics,
            back,
        )
        AccountTab.Language -> LanguageScreen("page.account.language", "account.language", "account.language.back", back)
        AccountTab.About -> AboutPage(updateChecker, back)
        else -> Unit
    }
}
