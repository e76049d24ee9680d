/*
 * What the delete-account page (DeleteAccountKt.kt) names beside its own functions: the verified
 * contacts it can send a code to, the dialog stages, the steps list, the code field with its send
 * button, the delete button, the channel menu, the page dialog and the toast timer.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R
import kotlinx.coroutines.delay

/** A contact of the account that the server has verified, by channel. */
data class VerifiedContact(val channel: AuthChannel, val value: String)

/** The delete page's dialog: the confirmation without a contact, or the active-subscription notice. */
enum class SubscriptionDialogStage { Initial, Subscription }

/** Clears the page's message two seconds after it is shown. */
suspend fun clearToastLater(errorState: MutableState<IntWrapper?>) {
    if (errorState.value == null) return
    delay(2_000)
    errorState.value = null
}

@Composable
fun DeleteAccountSteps(steps: List<Pair<Int, Int>>) {
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(AccountDimens.sectionSpacing)) {
        steps.forEach { (title, body) ->
            Text(stringResource(title), style = AppTextStyles.label, color = colorResource(R.color.text_primary))
            Text(stringResource(body), style = AppTextStyles.bodySmall, color = colorResource(R.color.text_secondary))
        }
    }
}

/** The code field; its trailing button sends the code, and counts down the resend wait once one was sent. */
@Composable
fun DeleteCodeField(code: String, onCodeChange: (String) -> Unit, codeSent: Boolean, remainingSeconds: Int, onSendCode: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        SectionInput(TextFieldValue(code, androidx.compose.ui.text.TextRange(code.length)), { onCodeChange(it.text) }, R.string.auth_code_placeholder, "account.delete.code", true, Modifier.weight(1f))
        val label = when {
            codeSent && remainingSeconds > 0 -> stringResource(R.string.security_delete_resend_in, remainingSeconds)
            codeSent -> stringResource(R.string.security_delete_resend)
            else -> stringResource(R.string.security_delete_send)
        }
        TextButton(onSendCode, Modifier.testTag("account.delete.sendCode"), enabled = !codeSent || remainingSeconds == 0) { Text(label) }
    }
}

@Composable
fun DeleteAccountButton(enabled: Boolean, onClick: () -> Unit) =
    AuthButton(stringResource(R.string.security_delete), "account.delete.submit", onClick, primary = true, enabled = enabled)

/** The channel menu's entries, one per channel. */
@Composable
fun VerificationMethodOptions(onSelect: (AuthChannel) -> Unit) {
    DropdownMenuItem({ Text(stringResource(R.string.security_delete_verify_phone)) }, { onSelect(AuthChannel.Phone) }, Modifier.testTag("account.delete.method.phone"))
    DropdownMenuItem({ Text(stringResource(R.string.security_delete_verify_email)) }, { onSelect(AuthChannel.Email) }, Modifier.testTag("account.delete.method.email"))
}

/** A titled dialog with its message (and detail), a primary and an optional secondary action. */
@Composable
fun AccountDialog(
    title: String,
    tag: String,
    message: String,
    primaryAction: MessageDialogAction,
    onDismiss: () -> Unit,
    detail: String? = null,
    secondaryAction: MessageDialogAction? = null,
) {
    val button: @Composable (MessageDialogAction) -> Unit = { TextButton(it.onClick, Modifier.testTag(it.tag), it.enabled) { Text(it.label) } }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { button(primaryAction) },
        dismissButton = secondaryAction?.let { { button(it) } },
        title = { Text(title) },
        text = { Column { Text(message); detail?.let { Text(it) } } },
        modifier = Modifier.testTag(tag),
    )
}
