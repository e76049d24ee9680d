/*
 * The membership page and the pieces PaymentScreenContent draws: the page frame with the member's
 * current tier, the agreement line, the billing-mode switch, the plan cards, the benefits row and
 * the pay and check buttons. The plans' prices are the cached quotes, else each plan's own price.
 * Also the account's orders page, a row per order.
 */
@file:JvmName("PaymentScreensKt")

package app.billing

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.account.AuthButton
import com.galtator.www.account.SubPageScaffold
import com.galtator.www.payment.StripeAttempt
import java.text.NumberFormat
import java.util.Locale

object PaymentSpacing {
    val sectionGap = 16.dp
    val planGap = 10.dp
    val bulletGap = 6.dp
}

/** The membership page: the member's tier over the plans; a pending Stripe attempt is checked on opening. */
@Composable
internal fun PaymentScreen(viewModel: PaymentViewModel, attempt: StripeAttempt?, onBack: () -> Unit) {
    val controller = viewModel.controller
    // The session must already be set when this page composes, since the !! throws otherwise. Its
    // entitlements are collected as state, so the tier line below redraws whenever they change.
    val entitlements by viewModel.session!!.entitlements.collectAsState()
    // Keyed on Unit, this runs once each time the page enters composition. It restores only when a
    // Stripe attempt was handed in, and a later change to attempt does not run it again.
    LaunchedEffect(Unit) { if (attempt != null) viewModel.restore() }
    val context = LocalContext.current
    // This is rebuilt only when controller.quotes is a different value. Every PaymentRecord entry
    // gets its cached quote if there is one. Otherwise it gets a fallback quote: its cents
    // formatted by PaymentAuthHandler.formatPrice with the device's default-locale currency
    // format, and no renewal text.
    val quotes = remember(controller.quotes) {
        val locale = Locale.getDefault()
        mutableStateOf<Map<PaymentRecord, PaymentQuote?>>(PaymentRecord.entries.associateWith { plan ->
            controller.quotes[plan] ?: PaymentQuote(PaymentAuthHandler.formatPrice(NumberFormat.getCurrencyInstance(locale), locale, plan.cents), null)
        })
    }
    // The last purchase or restore result drives both the toast and the notice. Both are rebuilt
    // when it changes and are null when it is null.
    val result = controller.result
    val toast = remember(result) { mutableStateOf(result?.let { PaymentToast(it.level) }) }
    // A notice is made only when the result carries an error, and it shows that error's label
    // resource.
    val notice = remember(result) { mutableStateOf(result?.error?.let { NoticeMessage(it.labelRes) }) }
    // Only the exact strings "PRO" and "STANDARD" map to paid tiers. Null entitlements, a null
    // tier or any other value all show the free tier.
    val tier = when (entitlements?.tier) {
        "PRO" -> R.string.pay_tier_pro
        "STANDARD" -> R.string.pay_tier_standard
        else -> R.string.pay_tier_free
    }
    // The scaffold has no side padding, so the content can run edge to edge. The tier line adds
    // its own 20dp instead.
    SubPageScaffold(R.string.pay_title, "payment.page", onBack, horizontalPadding = 0.dp) {
        Text(
            stringResource(R.string.pay_current_tier, stringResource(tier)),
            Modifier.padding(horizontal = 20.dp, vertical = 8.dp).testTag("payment.tier"),
            style = AppTextStyles.label,
        )
        // The states made with remember here live as long as this page stays composed. The terms
        // link opens the policy page in whatever app handles ACTION_VIEW for that https URL.
        PaymentScreenContent(
            rememberScrollState(), attempt, controller.busy,
            { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/policy/en/terms.html"))) },
            viewModel.selectedPlan.value, false, viewModel.selectedPlan, viewModel, remember { mutableIntStateOf(0) },
            remember { mutableStateOf(false) }, notice, remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
            remember { mutableStateOf(false) }, remember { mutableStateOf(true) }, quotes, "payment.pay", toast,
        )
    }
}

/**
 * A single text with a thin rounded border in the note-marker colour, showing the notice's string
 * resource.
 */
@Composable
fun NoticeCard(notice: NoticeMessage) = Text(
    stringResource(notice.textRes),
    Modifier.fillMaxWidth().border(1.dp, colorResource(R.color.payment_note_marker), RoundedCornerShape(8.dp))
        .padding(12.dp).testTag("payment.blocked"),
    style = AppTextStyles.notice,
)

/** The agreement line: paying accepts the membership terms, which open in the browser. */
@Composable
fun ShowAgreementBlock(enabled: Boolean, onOpen: () -> Unit) = Row {
    // When enabled is false the button cannot be pressed, so the terms cannot be opened from it.
    TextButton(onOpen, Modifier.testTag("payment.terms"), enabled) {
        Text(stringResource(R.string.pay_agreement), style = AppTextStyles.note)
    }
}

/** The billing-mode switch: subscriptions or one-time passes; it stays put while upgrading. */
@Composable
fun LaunchedPlanSelection(recurring: Boolean, isUpgrade: Boolean, onRecurringChange: (Boolean) -> Unit) =
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // There are two options, true for recurring and false for one-time. Each takes an equal
        // share of the row's width.
        for ((mode, label) in listOf(true to R.string.pay_mode_recurring, false to R.string.pay_mode_once)) {
            // The option whose mode equals recurring gets the brand border and text colour. Clicks
            // are off while upgrading. Tapping the option that is already chosen still calls
            // onRecurringChange with the same value.
            Text(
                stringResource(label),
                Modifier.weight(1f).border(1.dp, colorResource(if (mode == recurring) R.color.brand else R.color.subtle_fill), RoundedCornerShape(8.dp))
                    .clickable(!isUpgrade) { onRecurringChange(mode) }.padding(10.dp)
                    .testTag(if (mode) "payment.mode.recurring" else "payment.mode.once"),
                color = colorResource(if (mode == recurring) R.color.brand else R.color.text_secondary),
            )
        }
    }

/** One plan: its name and price; the chosen one is outlined. */
@Composable
fun PlanCard(
    plan: PaymentRecord,
    quote: PaymentQuote?,
    selected: Boolean,
    enabled: Boolean,
    loading: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
) = Column(
    Modifier.fillMaxWidth()
        .border(if (selected) 2.dp else 1.dp, colorResource(if (selected) R.color.brand else R.color.subtle_fill), RoundedCornerShape(12.dp))
        .clickable(!loading, onClick = onClick).padding(14.dp).testTag("payment.plan.${plan.productId}"),
) {
    Text(stringResource(plan.titleRes), style = AppTextStyles.label, color = colorResource(R.color.text_primary))
    // While loading, or with no quote, this shows an ellipsis. Otherwise it shows the price,
    // followed by the renewal after a middle dot when there is one: a price "9.99" with renewal
    // "monthly" reads "9.99 · monthly". Highlighted cards draw the price in grey.
    Text(
        if (loading || quote == null) "…" else quote.price + (quote.renewal?.let { " · $it" } ?: ""),
        color = if (highlighted) Color.Gray else colorResource(R.color.brand),
    )
}

/**
 * Only the Credits plan shows the credits benefits text; every other plan shows the membership
 * benefits.
 */
@Composable
fun PlanBenefitsRow(selectedPlan: PaymentRecord) = Text(
    stringResource(if (selectedPlan == PaymentRecord.Credits) R.string.pay_benefits_credits else R.string.pay_benefits_member),
    Modifier.testTag("payment.benefits"),
    color = colorResource(R.color.text_primary),
)

/**
 * A large primary AuthButton whose test tag is given by the caller, so each checkout flow can be
 * told apart in tests.
 */
@Composable
fun PayButton(checkoutTag: String, loading: Boolean, enabled: Boolean, onClick: () -> Unit) =
    AuthButton(stringResource(R.string.pay_button), checkoutTag, onClick, primary = true, large = true, loading = loading, enabled = enabled)

/**
 * A plain text button with a fixed test tag. The caller supplies the label, so it can be worded
 * per state.
 */
@Composable
fun RestoreButton(label: String, enabled: Boolean, onClick: () -> Unit) =
    TextButton(onClick, Modifier.testTag("payment.check"), enabled) { Text(label) }

/** The account's orders, newest first (the Spending page's Orders row); a failed load shows its retry. */
@Composable
internal fun OrdersPage(repository: SubscriptionRepository, back: () -> Unit) {
    // Null means the list has not loaded yet; the value is only replaced by a successful load.
    val orders = remember { mutableStateOf<List<PaymentOrder>?>(null) }
    val failed = remember { mutableStateOf(false) }
    // Bumping this counter is the only way to reload, because it is the effect's key.
    val retry = remember { mutableIntStateOf(0) }
    // This runs on first composition and again after each retry tap; a change of key cancels any
    // run still in flight.
    LaunchedEffect(retry.intValue) {
        // Clearing the flag first hides the retry button while the new attempt runs.
        failed.value = false
        // Any throwable from the call counts as a failure. On failure the previous orders stay in
        // place, so they show again after the next successful load.
        runCatching { repository.listSubscriptions() }.onSuccess { orders.value = it }.onFailure { failed.value = true }
    }
    SubPageScaffold(R.string.center_orders, "page.account.orders", back) {
        val shown = orders.value
        // A failure takes precedence over everything else. An empty list shows the empty text. A
        // list that is still null, on the first load, draws an empty column.
        if (failed.value) AuthButton(stringResource(R.string.auth_retry), "account.orders.retry", { retry.intValue++ })
        else if (shown?.isEmpty() == true) Text(stringResource(R.string.pay_orders_empty), color = colorResource(R.color.text_secondary))
        else Column(Modifier.verticalScroll(rememberScrollState())) { shown?.forEach { OrderRow(it) } }
    }
}

/** One order: its product and date, its amount and status. */
@Composable
fun OrderRow(order: PaymentOrder) = Row(
    Modifier.fillMaxWidth().padding(vertical = 12.dp).testTag("account.orders.${order.id}"),
    horizontalArrangement = Arrangement.SpaceBetween,
) {
    Column {
        Text(order.product, style = AppTextStyles.body, color = colorResource(R.color.text_primary))
        // This keeps the first ten characters, which is the yyyy-MM-dd part of an ISO-8601
        // timestamp. A shorter string shows whole.
        Text(order.createdAt.take(10), style = AppTextStyles.bodySmall, color = colorResource(R.color.text_secondary))
    }
    Column {
        // Minor units are scaled by two decimal places whatever the currency, so 1999 becomes
        // 19.99 and 5 becomes 0.05.
        val amount = order.minorAmount?.let { java.math.BigDecimal.valueOf(it, 2) }
        // This shows the currency code, a space, then the amount, for example "USD 19.99". With no
        // amount it shows a dash and no currency.
        Text(amount?.let { "${order.currency} $it" } ?: "—", style = AppTextStyles.body, color = colorResource(R.color.text_primary))
        // The status string is shown exactly as stored.
        Text(order.status, style = AppTextStyles.bodySmall, color = colorResource(R.color.text_secondary))
    }
}
