/*
 * The account centre's pages on the signed-in home, one per AccountTab destination that its rows
 * open: settings, language, about with the update check, feedback, and account security with the
 * account deletion. Back returns where the page was opened from: the account centre, or the home
 * for one the sidebar opened (from deletion, to security).
 */
package com.galtator.www.account

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.material3.Text
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.LanguageScreen
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getStringField
import home.Haptics
import kotlinx.serialization.json.JsonObject

@Composable
internal fun AccountCenterPages(
    page: AccountTab?,
    destination: MutableState<AccountTab?>,
    pageReturn: MutableState<AccountTab?>,
    updateChecker: AppUpdateChecker,
    haptics: Haptics,
    homePreferences: SharedPreferences,
    showRecentConversations: MutableState<Boolean>,
    session: AccountSession,
    userJson: JsonObject?,
    accountDeleted: () -> Unit,
    updateUser: (JsonObject) -> Unit,
) {
    val back = { destination.value = pageReturn.value }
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
        AccountTab.Security -> {
            // A bind row opens the bind page of its channel; binding adds the contact to the user record.
            val binding = rememberSaveable { mutableStateOf<AuthChannel?>(null) }
            val bound = remember { mutableStateOf<UiMessage?>(null) }
            // The password row changes the password with a code sent to the first verified contact.
            val changingPassword = rememberSaveable { mutableStateOf(false) }
            val contact = userJson?.let(::verifiedContacts)?.firstOrNull()
            if (changingPassword.value && contact != null) PasswordResetScreen(session, contact.channel, "", { changingPassword.value = false }, contact)
            else binding.value?.let { channel ->
                BindContactPage(session, channel, { contact, messageRes ->
                    updateUser(JsonObject(userJson.orEmpty() + contact))
                    bound.value = UiMessage(messageRes)
                    binding.value = null
                }) { binding.value = null }
            } ?: AccountSecurityScreen(userJson?.let(::verifiedContacts), { destination.value = AccountTab.DeleteAccount }, back, bound.value, { changingPassword.value = true }) {
                bound.value = null
                binding.value = it
            }
        }
        AccountTab.DeleteAccount -> DeleteAccountScreen(
            session, userJson?.let(::verifiedContacts).orEmpty(), {}, { destination.value = AccountTab.Subscriptions },
            { destination.value = AccountTab.Security }, accountDeleted,
        )
        else -> Unit
    }
}

/** The account's verified contacts, from the phone and e-mail of the user record. */
fun verifiedContacts(user: JsonObject): List<VerifiedContact> = listOfNotNull(
    getStringField("phone", user).trim().takeIf { it.isNotEmpty() }?.let { VerifiedContact(AuthChannel.Phone, it) },
    getStringField("email", user).trim().takeIf { it.isNotEmpty() }?.let { VerifiedContact(AuthChannel.Email, it) },
)

/**
 * The account security page, as the home's glue draws it: a spinner until the user record is
 * there, then a bind row for each channel without a contact, the password row, and the account deletion row.
 */
@Composable
fun AccountSecurityScreen(
    contacts: List<VerifiedContact>?,
    onDeleteAccount: () -> Unit,
    back: () -> Unit,
    message: UiMessage? = null,
    onChangePassword: () -> Unit = {},
    onBind: (AuthChannel) -> Unit = {},
) {
    SubPageScaffold(R.string.center_security, "page.account.security", back) {
        message?.let { Text(stringResource(it.message), Modifier.testTag("account.security.message")) }
        if (contacts == null) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
        else {
            if (contacts.none { it.channel == AuthChannel.Phone }) {
                renderSettingRow(R.string.security_bind_phone, R.drawable.security_phone, "account.settings.bindPhone", { onBind(AuthChannel.Phone) })
            }
            if (contacts.none { it.channel == AuthChannel.Email }) {
                renderSettingRow(R.string.security_bind_email, R.drawable.auth_email, "account.settings.bindEmail", { onBind(AuthChannel.Email) })
            }
            // The password row needs a verified contact to send the code to.
            if (contacts.isNotEmpty()) {
                renderSettingRow(R.string.security_password, R.drawable.auth_lock, "account.settings.changePassword", onChangePassword)
            }
            renderSettingRow(R.string.security_delete, R.drawable.security_delete_account, "account.settings.deleteAccount", onDeleteAccount)
        }
    }
}
