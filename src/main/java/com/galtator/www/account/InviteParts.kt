/*
 * The invite page around InviteDetails, and what it calls and no file holds: the steps of the
 * invite flow, the user's invite statistics (AccountActions.fetchInviteStats reads them from the
 * server) and the invite link a friend opens, https://app.invite.example?inviteCode=CODE, shared
 * through the system's share sheet. The code is copied to the clipboard on a tap.
 */
package com.galtator.www.account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.galtator.www.R

enum class InviteFlowStep(val iconRes: Int, val titleRes: Int, val testTag: String?) {
    Share(R.drawable.archive_share, R.string.invite_step_share, "invite.step.share"),
    Redeem(R.drawable.invite_qrcode, R.string.invite_step_redeem, null),
    Reward(R.drawable.invite_gift, R.string.invite_step_reward, null),
}

/** The language of the first configured locale, such as "en". */
@Composable
fun localeTag(): String = LocalConfiguration.current.locales[0].language

/** The link a friend opens to join with [code]. */
fun inviteLink(code: String): String =
    Uri.parse("https://app.invite.example").buildUpon().appendQueryParameter("inviteCode", code).build().toString()

@Composable
fun InvitePage(session: AccountSession, back: () -> Unit) {
    val context = LocalContext.current
    val generation = session.generation.get()
    val details = remember(generation) { mutableStateOf<Any>(InviteDetails("", 0, "", 0.0)) }
    LaunchedEffect(generation) { RefreshCoroutine(generation, session, details, mutableIntStateOf(0)).run() }
    val stats = details.value as InviteDetails
    SubPageScaffold(R.string.invite_title, "page.account.invite", back, horizontalPadding = 0.dp) {
        InviteDetails(stats.code, stats.invited, stats.earned, { copyInviteCode(context, stats.code) }) {
            if (stats.code.isNotBlank()) shareInviteLink(context, stats.code)
        }
    }
}

private fun copyInviteCode(context: Context, code: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.invite_code_title), code))
}

private fun shareInviteLink(context: Context, code: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, inviteLink(code))
        .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.invite_title))
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.invite_share)))
}
