/*
 * Shows the account's credit history as a paged, lazily loaded table with a header row, one row
 * per record, and a loading footer. CreditsPage keeps the list, the next offset and the loading,
 * error and end flags in state keyed to the session epoch. It hands all of these to
 * loadCreditsPage, so a new epoch starts again from an empty list. Every row and the header go
 * through WeightedHeaderCell, so they share each column's weight and alignment and the columns
 * line up. parseDecimal turns the record's text amounts into BigDecimal values for display.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import java.math.BigDecimal
import java.math.BigInteger
import java.text.Format
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppTextStyles as TextStyles
import com.galtator.www.account.AccountPayloads.stringField
import kotlinx.serialization.json.JsonObject as c_2
import util.parseIsoDate as parseDate
import com.galtator.www.account.SubPageScaffold as AccountSubPage

/**
 * Maps operation codes to string resources; a code missing here is shown as the raw code, and a
 * blank one as "--".
 */
val operationLabels = mapOf(
    "CONSUME_CREDIT_FOR_CHAT_QUOTA" to R.string.credit_operation_consume_credit_for_chat_quota,
    "CREATE_ASSET" to R.string.credit_operation_create_asset,
    "CREATE_REPORT" to R.string.credit_operation_create_report,
    "DEFAULT_INCREASE" to R.string.credit_operation_default_increase,
    "DEFAULT_REDUCE" to R.string.credit_operation_default_reduce,
    "INVITE" to R.string.credit_operation_invite,
    "INVITED_BY" to R.string.credit_operation_invited_by,
    "PAYMENT" to R.string.credit_operation_payment,
    "PAYMENT_BY_INVITEE" to R.string.credit_operation_payment_by_invitee,
    "REDEEM" to R.string.credit_operation_redeem,
    "REFUND" to R.string.credit_operation_refund,
    "UNLOCK_REPORTS" to R.string.credit_operation_unlock_reports,
)

@Composable
fun CreditsPage(
    session: AccountSession,
    back: () -> Unit,
) {
    // The epoch is read once per composition; every remember below is keyed to it, so when it
    // changes the records, offset and flags are all recreated empty.
    val pageEpoch = session.epoch.get()
    val pageScope = rememberCoroutineScope()
    val records = remember(pageEpoch) { mutableStateOf<List<c_2>>(emptyList()) }
    val offset = remember(pageEpoch) { mutableIntStateOf(0) }
    val loaded = remember(pageEpoch) { mutableStateOf(false) }
    val hasMore = remember(pageEpoch) { mutableStateOf(false) }
    val loading = remember(pageEpoch) { mutableStateOf(false) }
    val pageError = remember(pageEpoch) { mutableStateOf(false) }

    // Starts the next page unless a load is running, everything is loaded, or the session moved on.
    fun loadNextPage() {
        // The error flag is in this test so that a failed page can be requested again even after
        // loading finished.
        if (!loading.value &&
            (!loaded.value || hasMore.value || pageError.value) &&
            session.epoch.get() == pageEpoch
        ) {
            // The offset is read before launching so the loader gets the value at request time,
            // not a later one.
            val requestOffset = offset.intValue
            // The flag is set before the coroutine starts, so a second call in the same frame,
            // from either LaunchedEffect, sees the load as running and does nothing.
            loading.value = true
            pageError.value = false
            pageScope.launch {
                loadCreditsPage(session, pageEpoch, requestOffset, records, offset, hasMore, loaded, pageError, loading)
            }
        }
    }

    // Starts the first page once per epoch.
    LaunchedEffect(pageEpoch) {
        loadNextPage()
    }
    AccountSubPage(R.string.center_credits, "page.account.credits", back) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { CreditsHeader() }
            items(records.value) { record -> CreditRecordRow(record) }
            // The footer exists while more may come: not yet loaded, more available, or the last
            // load failed.
            if (!loaded.value || hasMore.value || pageError.value) {
                item {
                    if (loading.value) {
                        RowSpacer(16)
                    }
                    // The footer is composed only when the list scrolls near it, so this effect
                    // asks for the next page on reaching the end, and again each time the offset
                    // changes or a load fails while the footer is still in view; a failed page is
                    // asked for again a second later.
                    LaunchedEffect(pageEpoch, offset.intValue, pageError.value) {
                        if (pageError.value) delay(1_000)
                        loadNextPage()
                    }
                }
            }
        }
    }
}

/**
 * Takes its weight and text alignment from the column, so header and data cells of the same column
 * get the same width.
 */
@Composable
fun RowScope.WeightedHeaderCell(
    column: CreditColumn,
    text: String,
    style: TextStyle,
    color: androidx.compose.ui.graphics.Color,
    testTag: String,
) {
    Text(
        text = text,
        modifier = Modifier.weight(column.weight).testTag(testTag),
        color = color,
        textAlign = column.textAlign,
        style = style,
    )
}

@Composable
fun CreditsHeader() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = CreditsDimens.headerBottomPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val headerColor = colorResource(R.color.text_placeholder)
        // Emits one cell per column in declaration order; the enum name makes each test tag
        // unique.
        for (column in CreditColumn.entries) {
            WeightedHeaderCell(
                column = column,
                text = stringResource(column.labelRes),
                style = TextStyles.label,
                color = headerColor,
                testTag = "account.credits.header.${column.name}",
            )
        }
    }
}

@Composable
fun CreditRecordRow(record: c_2) {
    val operation = stringField("operation", record)
    val typeLabel = operationLabels[operation]?.let { stringResource(it) }
        ?: if (operation.isBlank()) "--" else operation
    // Balance is grouped for the first configured locale, for example 1234.5 as "1,234.5" in US
    // English, while the change column is written plain.
    val num: Format = NumberFormat.getNumberInstance(LocalConfiguration.current.locales[0])
    val credits = parseDecimal(stringField("creditDelta", record))
    // An unparsable delta counts as zero, so it gets the brand color.
    val sign = credits?.signum() ?: 0
    val creditsStr = if (credits != null) {
        val prefix = if (sign > 0) "+" else ""
        // Zero is rebuilt with scale 0 so it always shows as "0" whatever its scale. "100" stays
        // "100" through toPlainString. "12.50" becomes "+12.5". Negatives carry their own minus
        // sign.
        val normalized = if (credits.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else credits.stripTrailingZeros()
        "$prefix${normalized.toPlainString()}"
    } else {
        "--"
    }
    val afterBalance = parseDecimal(stringField("creditAfter", record))
    val afterStr = afterBalance?.let { num.format(it) } ?: "--"
    val date = parseDate(stringField("createdAt", record))
    // Fixed pattern with Locale.ROOT, so digits and layout do not depend on the device language.
    val dateStr = date?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(it) } ?: "--"
    val primaryColor = colorResource(R.color.brand)
    val deltaColorRes = when {
        sign > 0 -> R.color.success
        sign < 0 -> R.color.notification
        else -> R.color.brand
    }
    val deltaColor = colorResource(deltaColorRes)
    // The divider is aligned to the bottom of the Box, over the row, so it adds no height.
    Box(
        modifier = Modifier.fillMaxWidth().testTag("account.credits.row"),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = CreditsDimens.rowVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            WeightedHeaderCell(
                column = CreditColumn.Type,
                text = typeLabel,
                style = TextStyles.body,
                color = primaryColor,
                testTag = "account.credits.operation",
            )
            WeightedHeaderCell(
                column = CreditColumn.Change,
                text = creditsStr,
                style = TextStyles.body.copy(fontWeight = FontWeight.SemiBold),
                color = deltaColor,
                testTag = "account.credits.delta",
            )
            WeightedHeaderCell(
                column = CreditColumn.Balance,
                text = afterStr,
                style = TextStyles.body,
                color = primaryColor,
                testTag = "account.credits.balance",
            )
            WeightedHeaderCell(
                column = CreditColumn.Date,
                text = dateStr,
                style = TextStyles.caption,
                color = colorResource(R.color.accent_amber),
                testTag = "account.credits.date",
            )
        }
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = colorResource(R.color.list_divider),
        )
    }
}

@Composable
fun RowSpacer(verticalPadding: Int) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = verticalPadding.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
    }
}

// Whole numbers are kept exact; other values go through Double and must be finite.
fun parseDecimal(text: String): BigDecimal? {
    // Tried first so large integers stay exact, for example "9007199254740993", which a Double
    // would round.
    text.toLongOrNull()?.let { BigDecimal.valueOf(it) }?.let { return it }
    // BigDecimal.valueOf goes through the Double's shortest string, so "0.1" becomes exactly 0.1.
    // "NaN", "Infinity" and "1e400", which overflows, are all rejected.
    text.toDoubleOrNull()?.takeIf { it.isFinite() }?.let { return BigDecimal.valueOf(it) }
    return null
}
