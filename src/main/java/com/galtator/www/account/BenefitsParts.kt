/*
 * What the benefits page (BenefitsPage) calls and no file holds: the session's redeem and exchange
 * calls (/rest/users/redeem, /rest/users/consume-credit-for-chat-quota), the failure messages by
 * status (400 invalid, 409 already used, 402 not enough credit), the user reload, and the page's
 * rows and sheets. The sheet kinds are BenefitsSheet.
 */
package com.galtator.www.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

typealias BenefitsSheetKind = BenefitsSheet

/** Redeems [code] for the session of [generation]; the reply's data on success. */
suspend fun AccountSession.redeemCode(code: String, generation: Long): Result<JsonObject> = runCatching {
    AccountPayloads.getObjectField("data", request(generation, "/rest/users/redeem", buildJsonObject { put("code", code) }, "POST"))
        ?: JsonObject(emptyMap())
}

/** Spends credit on [amount] paid chats (the first argument, a target account, is unused: always the user's own). */
suspend fun AccountSession.exchangeArcoin(target: String?, amount: Int, generation: Long): Result<JsonObject> = runCatching {
    AccountPayloads.getObjectField("data", request(generation, "/rest/users/consume-credit-for-chat-quota", buildJsonObject { put("paidChatQuotaDelta", amount) }, "POST"))
        ?: JsonObject(emptyMap())
}

fun Throwable.benefitsMessageRes(default: Int): Int = when ((this as? ApiException)?.code) {
    400 -> R.string.benefits_redeem_invalid
    409 -> R.string.benefits_redeem_duplicate
    402 -> R.string.benefits_exchange_insufficient
    else -> default
}

/** A code is letters and digits, 4 to 32 of them. */
fun isValidRedeemCode(code: String): Boolean = code.matches(Regex("[A-Za-z0-9]{4,32}"))

/** Reloads the user (its credit and quota) while the session is still the page's. */
suspend fun refreshBenefitsUser(session: AccountSession, generation: Long, refreshUser: (JsonElement?) -> Unit) {
    val user = runCatching { session.request(generation, "/rest/users/me", null, "GET") }.getOrNull() ?: return
    if (session.generation.get() == generation) refreshUser(AccountPayloads.getObjectField("data", user))
}

@Composable
fun SubPageColumn(content: @Composable ColumnScope.(Dp) -> Unit) =
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) { content(12.dp) }

/** The three ways to earn or use rewards: invite friends, exchange credit for chats, redeem a code. */
@Composable
fun BenefitsRewardChannel(spacing: Dp, onInviteClick: () -> Unit, onExchangeClick: () -> Unit, onRedeemClick: () -> Unit) {
    for ((label, tag, onClick) in listOf(
        Triple(R.string.benefits_invite, "account.benefits.invite", onInviteClick),
        Triple(R.string.benefits_exchange_title, "account.benefits.exchange", onExchangeClick),
        Triple(R.string.benefits_redeem_title, "account.benefits.redeem", onRedeemClick),
    )) Text(
        stringResource(label),
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = spacing).testTag(tag),
        color = colorResource(R.color.text_primary),
    )
}

/** A sheet with a confirm button that runs [submit]; a text it returns completes the sheet, null keeps it open. */
@Composable
fun AccountActionSheet(
    titleRes: Int,
    tag: String,
    dismiss: () -> Unit,
    submit: suspend () -> String?,
    completed: (String) -> Unit,
    enabled: Boolean,
    confirmRes: Int = R.string.benefits_redeem_now,
    content: @Composable ColumnScope.() -> Unit,
) {
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = {
            TextButton({
                busy.value = true
                scope.launch {
                    try { submit()?.let(completed) } finally { busy.value = false }
                }
            }, Modifier.testTag("$tag.submit"), enabled && !busy.value) { Text(stringResource(confirmRes)) }
        },
        dismissButton = { TextButton(dismiss) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(titleRes)) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp), content = content) },
        modifier = Modifier.testTag(tag),
    )
}

@Composable
fun BenefitsExchangeSheetBody(creditLabel: String, amountText: String, amount: Int?, onAmountChange: (String) -> Unit) {
    Text(stringResource(R.string.benefits_exchange_balance, creditLabel), Modifier.testTag("account.exchange.balance"))
    InputField(amountText, onAmountChange, R.string.benefits_exchange_amount, "account.exchange.amount", KeyboardOptions(keyboardType = KeyboardType.Number), true)
    if (amount != null) Text(stringResource(R.string.benefits_exchange_cost, amount * 10), color = colorResource(R.color.text_secondary))
}

@Composable
fun BenefitsRedeemSheetBody(code: String, onCodeChange: (String) -> Unit) =
    InputField(code, onCodeChange, R.string.benefits_redeem_code, "account.redeem.code", KeyboardOptions.Default, true)
