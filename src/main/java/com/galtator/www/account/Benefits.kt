/*
 * Shows the account benefits page and the two sheets it opens, one for exchanging an amount and
 * one for redeeming a code. BenefitsPage holds which sheet is open and the result message, both
 * keyed to the session generation read during composition. Each sheet runs its own session call
 * and refreshes the user on success. It then hands the success text back through completed, which
 * closes the sheet and shows the text in a dialog. A failure stays inside the sheet as a string
 * resource rendered by BenefitsError, and the submit lambda returns null.
 */
package com.galtator.www.account

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galtator.www.R
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.text.NumberFormat
import app.ui.AppTextStyles
import com.galtator.www.account.AccountPayloads.getStringField

@Composable
internal fun BenefitsPage(
    session: AccountSession,
    user: JsonObject?,
    refreshUser: (JsonElement?) -> Unit,
    invite: () -> Unit,
    back: () -> Unit,
) {
    val generation = session.generation.get()
    // Keying on generation resets the open sheet and any pending message whenever the generation
    // changes, so state saved under one account is not restored under another.
    var sheet by rememberSaveable(generation) { mutableStateOf<BenefitsSheetKind?>(null) }
    var mutationError by rememberSaveable(generation) { mutableStateOf<String?>(null) }

    SubPageScaffold(
        titleRes = R.string.benefits_title,
        testTag = "page.account.benefits",
        onBack = back,
    ) {
        SubPageColumn { spacing ->
            BenefitsRewardChannel(
                spacing,
                onInviteClick = invite,
                onExchangeClick = { sheet = BenefitsSheetKind.Exchange },
                onRedeemClick = { sheet = BenefitsSheetKind.Redeem },
            )
        }
    }

    val closeSheet = { sheet = null }
    // Results that arrive after the account changed are dropped.
    val mutationCompleted = { message: String ->
        if (session.generation.get() == generation) {
            // Clearing the sheet before setting the message means the result dialog replaces the
            // sheet rather than appearing over it.
            sheet = null
            mutationError = message
        }
    }
    // Only one sheet is composed at a time, so switching or closing a sheet drops that sheet's
    // non-saveable error state.
    when (sheet) {
        BenefitsSheetKind.Exchange -> ExchangeSheet(
            session, user, refreshUser, closeSheet, mutationCompleted,
        )
        BenefitsSheetKind.Redeem -> RedeemSheet(
            session, refreshUser, closeSheet, mutationCompleted,
        )
        null -> Unit
    }

    // Either dismiss path clears the message, and a null message shows no dialog at all.
    mutationError?.let { message ->
        AlertDialog(
            onDismissRequest = { mutationError = null },
            confirmButton = {
                TextButton(onClick = { mutationError = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            modifier = Modifier.testTag("account.benefits.result"),
            title = { Text(stringResource(R.string.benefits_title)) },
            text = { Text(message) },
            containerColor = colorResource(R.color.page_background),
        )
    }
}

@Composable
internal fun BenefitsError(messageRes: Int?) {
    // A null resource id renders nothing, which is the state before any failure.
    messageRes?.let {
        Text(
            text = stringResource(it),
            modifier = Modifier.testTag("account.benefits.error"),
            color = colorResource(R.color.payment_note_marker),
            style = AppTextStyles.errorText,
        )
    }
}

@Composable
internal fun ExchangeSheet(
    session: AccountSession,
    user: JsonObject?,
    refreshUser: (JsonElement?) -> Unit,
    dismiss: () -> Unit,
    completed: (String) -> Unit,
) {
    val amountState = rememberSaveable { mutableStateOf("") }
    // Plain remember means the error is lost on a configuration change, while the typed amount
    // survives through rememberSaveable.
    val errorState = remember { mutableStateOf<Int?>(null) }
    val amountText = amountState.value
    // Only 1 to 6 digits pass, so the value never exceeds 999999 and always fits an Int; "000"
    // parses to 0 and is rejected, "1234567" fails the pattern, and in both cases amount is null,
    // which disables submission.
    val amount = amountText.takeIf { it.matches(DIGITS_PATTERN) }
        ?.toIntOrNull()
        ?.takeIf { it > 0 }
    val context = LocalContext.current
    val userId = session.generation.get()
    val locale = LocalConfiguration.current.locales[0]
    val creditLabel = user?.let {
        val value = getStringField("credit", it).toDoubleOrNull()
        // The negated comparison is false for NaN and for both infinities, so those show a dash
        // just like missing or unparsable credit; 1234.5 in an English locale shows as 1,234.5.
        if (value == null || !(kotlin.math.abs(value) <= Double.MAX_VALUE)) "—"
        else NumberFormat.getNumberInstance(locale).format(value) ?: "—"
    } ?: "—"
    // The keys include amount so the remembered lambda captures the current input rather than the
    // value typed when it was first created.
    val submit: suspend () -> String? = remember(amount, session, userId, refreshUser, context) {
        submit@{
            // Returns null without setting any error when there is no valid amount.
            val value = amount ?: return@submit null
            // On failure, the error is mapped through benefitsMessageRes with the exchange-failed
            // resource as its fallback argument.
            session.exchangeArcoin(null, value, userId).fold(
                onSuccess = {
                    refreshBenefitsUser(session, userId, refreshUser)
                    context.getString(R.string.benefits_exchange_success, value)
                },
                onFailure = { error ->
                    errorState.value = error.benefitsMessageRes(R.string.benefits_exchange_failed)
                    null
                },
            )
        }
    }
    AccountActionSheet(
        R.string.benefits_exchange_title,
        "account.exchange.sheet",
        dismiss,
        submit,
        completed,
        amount != null,
        R.string.benefits_exchange_now,
    ) {
        BenefitsExchangeSheetBody(
            creditLabel = creditLabel,
            amountText = amountState.value,
            amount = amount,
            onAmountChange = { amountState.value = it },
        )
        BenefitsError(errorState.value)
    }
}

@Composable
private fun RedeemSheet(
    session: AccountSession,
    onUserUpdated: (JsonElement?) -> Unit,
    onDismiss: () -> Unit,
    onCompleted: (String) -> Unit,
) {
    val codeState = rememberSaveable { mutableStateOf("") }
    val errorState = remember { mutableStateOf<Int?>(null) }
    val code = codeState.value.trim()
    val context = LocalContext.current
    val userId = session.generation.get()
    val canSubmit = remember(code) { code.isNotEmpty() && isValidRedeemCode(code) }
    val submit: suspend () -> String? = remember(code, session, userId, onUserUpdated, context) {
        {
            // Follows the exchange flow: refresh the user and return the success text, or put an
            // error resource in the sheet and return null.
            session.redeemCode(code, userId).fold(
                onSuccess = {
                    refreshBenefitsUser(session, userId, onUserUpdated)
                    context.getString(R.string.benefits_redeem_success)
                },
                onFailure = { error ->
                    errorState.value = error.benefitsMessageRes(R.string.benefits_redeem_failed)
                    null
                },
            )
        }
    }
    AccountActionSheet(
        R.string.benefits_redeem_title,
        "account.redeem.sheet",
        onDismiss,
        submit,
        onCompleted,
        canSubmit,
    ) {
        BenefitsRedeemSheetBody(
            code = codeState.value,
            onCodeChange = { codeState.value = it },
        )
        BenefitsError(errorState.value)
    }
}

/**
 * Used with matches, so the whole text must be digits; signs, spaces and grouping separators are
 * rejected.
 */
private val DIGITS_PATTERN = Regex("[0-9]{1,6}")
