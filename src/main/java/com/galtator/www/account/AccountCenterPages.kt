/*
 * The account centre's pages on the signed-in home, one per AccountTab destination that its rows
 * open: settings, language, about with the update check, and feedback. Back returns to the account
 * centre.
 */
package com.galtator.www.account

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.LanguageScreen
import home.Haptics
import kotlinx.serialization.json.JsonObject

@Composable
internal fun AccountCenterPages(
    page: AccountTab?,
    destination: MutableState<AccountTab?>,
    updateChecker: AppUpdateChecker,
    haptics: Haptics,
    homePreferences: SharedPreferences,
    showRecentConversations: MutableState<Boolean>,
    session: AccountSession,
    userJson: JsonObject?,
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
        AccountTab.Feedback -> FeedbackContent(session, userJson, back) { destination.value = null }
        else -> Unit
    }
}
