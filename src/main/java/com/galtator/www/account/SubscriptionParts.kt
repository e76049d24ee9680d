/*
 * The subscription page around SubscriptionPageContent, and what the body calls and no file holds:
 * the channels (ManagedSubscription names them Provider) and statuses, the row and button helpers
 * (SubscriptionActions), and the store actions. The list is the server's /rest/orders/subscription,
 * one entry per channel; a website (Stripe) subscription is cancelled in the app, a store one is
 * managed on the store's page.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.PaymentController
import app.billing.SubscriptionPlatform
import app.ui.AppTextStyles
import com.galtator.www.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.parseIsoDate
import java.text.DateFormat

/**
 * Each channel's key is the field parseManagedSubscriptions looks up in the server's subscriptions
 * object, and its label goes into the manage button's title; the entries' order is the order of
 * the parsed list.
 */
enum class SubscriptionChannel(val key: String, val label: String) {
    Stripe("stripe", "Website"),
    GooglePlay("google", "Google Play"),
    Unknown("unknown", "Other"),
}

typealias Provider = SubscriptionChannel
typealias SubscriptionStatus = SubscriptionStatus2

/** What a store subscription's button asks for: its store's management page. */
enum class ActiveSubscriptionAction { Manage }

/** Reads the server's subscriptions object: per channel key, the id, the end and whether it renews. */
fun parseManagedSubscriptions(json: kotlinx.serialization.json.JsonObject): List<ManagedSubscription> =
    SubscriptionChannel.entries.mapNotNull { channel ->
        val entry = AccountPayloads.getObjectField(channel.key, json) ?: return@mapNotNull null
        // The entry's expirationTime is parsed into a Date that may be null, and the status checks
        // below allow for that.
        val expiry = parseIsoDate(AccountPayloads.getStringField("expirationTime", entry))
        // The checks run in order, so a past end beats the cancel flag: an end yesterday with
        // cancelAtPeriodEnd true gives Expired, an end next month with it true gives Stopped, no
        // end and no flag gives Unknown, and no end with the flag true gives Stopped.
        val status = when {
            // after(now) is false for an end equal to the current instant, so that end already
            // counts as Expired.
            expiry != null && !expiry.after(java.util.Date()) -> SubscriptionStatus2.Expired
            AccountPayloads.getBooleanField("cancelAtPeriodEnd", entry) == true -> SubscriptionStatus2.Stopped
            expiry == null -> SubscriptionStatus2.Unknown
            else -> SubscriptionStatus2.Active
        }
        // A channel whose key the object lacks was already dropped by mapNotNull, so the list
        // holds at most one entry per channel.
        ManagedSubscription(channel, AccountPayloads.getStringField("subscriptionId", entry), expiry, status)
    }

internal object SubscriptionActions {
    @Composable
    fun sectionTitle(titleRes: Int) =
        Text(stringResource(titleRes), color = colorResource(R.color.text_primary), style = AppTextStyles.label)

    /**
     * The label takes all the width left over by weight(1f), which pushes the value to the row's
     * end at its own width; main switches the value to the label style.
     */
    @Composable
    fun LabeledRow(labelRes: Int, value: String, main: Boolean = false) = Row(Modifier.fillMaxWidth()) {
        Text(stringResource(labelRes), Modifier.weight(1f), color = colorResource(R.color.text_secondary))
        Text(value, color = colorResource(R.color.text_primary), style = if (main) AppTextStyles.label else AppTextStyles.bodySmall)
    }

    /** A website subscription is cancelled here: the button asks first (dialogState). */
    @Composable
    fun openManagementUrl(payments: PaymentController, dialogState: MutableState<Boolean>, loading: MutableState<Boolean>, subscription: ManagedSubscription) =
        ActionButton(stringResource(R.string.subscription_cancel), "account.subscription.cancel", { dialogState.value = true },
            Modifier.fillMaxWidth(), enabled = !loading.value && !payments.isBusy, outlined = true)

    @Composable
    fun ManageButton(channel: SubscriptionChannel, testTag: String, enabled: Boolean, onClick: () -> Unit) =
        ActionButton(stringResource(R.string.subscription_manage, channel.label), testTag, onClick, Modifier.fillMaxWidth(), enabled = enabled, outlined = true)

    /**
     * The test tag ends in the channel key, for example account.subscription.guide.manage.google
     * for GooglePlay, and a click forwards Manage to onAction.
     */
    @Composable
    fun refreshSubscriptions(channel: SubscriptionChannel, enabled: Boolean, onAction: (ActiveSubscriptionAction) -> Unit) =
        ManageButton(channel, "account.subscription.guide.manage.${channel.key}", enabled) { onAction(ActiveSubscriptionAction.Manage) }
}

/** Opens the store's subscription page; a page that cannot open leaves a message. */
internal fun startSubscriptionAction(
    action: ActiveSubscriptionAction,
    navigator: UriHandler,
    pendingAction: MutableState<ActiveSubscriptionAction?>,
    viewModel: PaymentController,
    toastState: MutableState<Pair<Int, String?>?>,
) {
    // pendingAction is set before the page opens and cleared in finally, so it is non-null only
    // while openUri runs, even if that throws.
    pendingAction.value = action
    try {
        navigator.openUri(SubscriptionPlatform.Google.manageUrl)
    } catch (e: IllegalArgumentException) {
        // A URI the handler rejects with IllegalArgumentException becomes a toast of Google's
        // failure string; any other exception still propagates after finally runs.
        toastState.value = SubscriptionPlatform.Google.failureRes to null
    } finally {
        pendingAction.value = null
    }
}

internal fun manageSubscription(
    subscription: ManagedSubscription,
    navigator: UriHandler,
    pendingAction: MutableState<ActiveSubscriptionAction?>,
    viewModel: PaymentController,
    toastState: MutableState<Pair<Int, String?>?>,
) = startSubscriptionAction(ActiveSubscriptionAction.Manage, navigator, pendingAction, viewModel, toastState)

/** The Subscriptions page: the list loads on opening and after each retry or cancel; restore checks the store. */
@Composable
internal fun SubscriptionsPage(controller: PaymentController, back: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Null until the first fetch succeeds; only a success assigns it, so a failed reload keeps the
    // previous list.
    val subscriptions = remember { mutableStateOf<List<ManagedSubscription>?>(null) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf(false) }
    val retry = remember { mutableIntStateOf(0) }
    val cancelDialog = remember { mutableStateOf(false) }
    // A string resource id paired with a String that this page always leaves null; non-null means
    // a toast is showing.
    val toast = remember { mutableStateOf<Pair<Int, String?>?>(null) }
    // Keyed on both the local retry count and controller.retryCount, so a change to either one
    // runs the fetch again, with loading set for the length of each attempt.
    LaunchedEffect(retry.intValue, controller.retryCount) {
        loading.value = true
        error.value = false
        try {
            subscriptions.value = parseManagedSubscriptions(controller.service.fetchSubscription())
        } catch (e: ApiException) {
            error.value = true
        } finally {
            loading.value = false
        }
    }
    // The restore's outcome (the controller's result) shows as the page's toast.
    LaunchedEffect(controller.result) {
        // The result is consumed: its level becomes the toast and setPurchaseResult(null) clears
        // it, so the same result is not shown twice.
        controller.result?.let { toast.value = it.level to null; controller.setPurchaseResult(null) }
    }
    // Each new toast value restarts this effect: a toast lasts 3000 ms, and a second toast within
    // that time starts the wait over; the null set here relaunches the effect, which only sets
    // null again.
    LaunchedEffect(toast.value) {
        if (toast.value != null) delay(3000)
        toast.value = null
    }
    // Dates use the long style of the configuration's first locale, and the format is built again
    // on each composition.
    val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, LocalConfiguration.current.locales[0])
    SubPageScaffold(R.string.center_subscriptions, "page.account.subscriptions", back) {
        SubscriptionPageContent(
            controller, subscriptions, loading, false, retry, remember { mutableStateOf(null) }, LocalUriHandler.current,
            toast, error, cancelDialog, dateFormat, null,
        )(this)
    }
    // The first Stripe entry of the loaded list; with none, or while the list is still null, no
    // dialog shows even when cancelDialog is true.
    val stripe = subscriptions.value?.firstOrNull { it.channel == SubscriptionChannel.Stripe }
    if (cancelDialog.value && stripe != null) ConfirmDialog(
        stringResource(R.string.subscription_cancel), "account.subscription.cancel.dialog",
        DialogAction(stringResource(R.string.subscription_cancel), "account.subscription.cancel.confirm", true) {
            cancelDialog.value = false
            scope.launch {
                // runCatching turns any thrown exception into a failure, so only a completed call
                // counts as cancelled.
                val cancelled = runCatching { controller.service.cancelStripeSubscription(stripe.reference) }.isSuccess
                toast.value = (if (cancelled) R.string.subscription_stopped else R.string.subscription_cancel_failed) to null
                // The list reloads after either outcome, so the page shows the status the server
                // now reports.
                retry.intValue++
            }
        },
        { cancelDialog.value = false },
        stringResource(R.string.subscription_cancel_confirm, stripe.expiry?.let(dateFormat::format) ?: "—"),
        DialogAction(stringResource(R.string.subscription_keep), "account.subscription.cancel.keep", true) { cancelDialog.value = false },
    )
}
