/*
 * Renders the account subscription screens. One mode shows a guide card per store that opens that
 * store's management page. The other lists the user's subscriptions with status, expiry date,
 * cancel and manage buttons. SubscriptionContent owns all screen state and runs
 * refreshSubscriptions from a LaunchedEffect keyed on the controller's subscription revision and a
 * resume counter, so returning from a page opened by openManagementUrl reloads the list after
 * asking for that provider's status. parseSubscriptions turns the server's per-provider JSON into
 * ManagedSubscription entries. A shared request counter discards results once a newer refresh has
 * started or the user has signed out.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.galtator.www.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import app.billing.PaymentController
import payment.PaymentNotice
import payment.PaymentNoticeDialog
import payment.parseIsoDate
import theme.BodyTextStyle
import theme.ValueTextStyle
import theme.headerTextStyle
import theme.sectionTitleTextStyle

/**
 * Google states that parseSubscriptions reports as Stopped, unless the expiry has already passed,
 * and that hasActiveSubscription treats as inactive.
 */
val terminatedStates = setOf(
    "SUBSCRIPTION_STATE_CANCELED",
    "SUBSCRIPTION_STATE_EXPIRED",
    "SUBSCRIPTION_STATE_PENDING_PURCHASE_CANCELED"
)
/**
 * Google states that mark an entry as needing attention. When autoRenewing is absent they also
 * count as a grace period, which keeps an expired entry at Attention rather than Expired.
 */
val gracePeriodStates = setOf(
    "SUBSCRIPTION_STATE_IN_GRACE_PERIOD",
    "SUBSCRIPTION_STATE_ON_HOLD"
)

/**
 * Passes a non-null cancel-guide callback, so SubscriptionContent shows the subscription list plus
 * an extra button that invokes openCancelGuide.
 */
@Composable
fun CancelGuideScreen(controller: PaymentController, openCancelGuide: () -> Unit, back: () -> Unit) {
    SubscriptionContent(controller, openCancelGuide, back)
}

/**
 * Shows the provider title, two numbered steps (each number is the list index plus one) and a
 * manage button whose test tag ends with the provider key; enabled is forwarded only to that
 * button.
 */
@Composable
fun StoreGuideCard(provider: ChatMessageModel, enabled: Boolean, onClick: (ChatMessageModel) -> Unit) {
    val textPrimary = colorResource(R.color.text_primary)
    val brand = colorResource(R.color.brand)
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Text(provider.title, modifier = Modifier.semantics { heading() }, color = textPrimary, style = sectionTitleTextStyle())
        listOf(R.string.subscription_store_step_account, R.string.subscription_store_step_cancel).forEachIndexed { index, step ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    (index + 1).toString(),
                    modifier = Modifier.widthIn(min = 16.dp),
                    color = brand,
                    style = BodyTextStyle.copy(fontWeight = FontWeight.SemiBold)
                )
                Text(stringResource(step), color = textPrimary, style = BodyTextStyle)
            }
        }
        ManageButton(provider, "account.subscription.guide.manage." + provider.key, enabled) { onClick(provider) }
    }
}

/**
 * Passes null as the cancel-guide callback, which SubscriptionContent treats as guide mode and
 * renders one StoreGuideCard per provider.
 */
@Composable
fun SubscriptionListScreen(controller: PaymentController, back: () -> Unit) {
    SubscriptionContent(controller, null, back)
}

/**
 * Label and value each take half the row width, with the value aligned to the end; bold switches
 * the value to SemiBold, and a divider follows every row.
 */
@Composable
fun SubscriptionDetailRow(label: Int, value: String, bold: Boolean = false) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp).padding(vertical = 10.dp)
    ) {
        Text(
            stringResource(label),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_secondary),
            style = BodyTextStyle
        )
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text_primary),
            textAlign = TextAlign.End,
            style = ValueTextStyle.copy(fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal)
        )
    }
    HorizontalDivider(color = colorResource(R.color.list_divider))
}

/**
 * Marked as a heading so accessibility services can jump between provider sections.
 */
@Composable
fun SubscriptionSectionTitle(label: Int) {
    Text(
        stringResource(label),
        modifier = Modifier.semantics { heading() },
        color = colorResource(R.color.text_primary),
        style = headerTextStyle()
    )
}

@Composable
fun SubscriptionContent(controller: PaymentController, cancelGuide: (() -> Unit)?, back: () -> Unit) {
    // The mode depends only on whether the callback is absent: null shows store guide cards, and
    // non-null shows the subscription list.
    val isCancelGuide = cancelGuide == null
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    // Long date style in the first configured locale, used both for the expiry rows and for the
    // cancel confirmation text.
    val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, LocalConfiguration.current.locales[0])
    // All screen state is keyed on controller, so a different controller starts over with no list,
    // no pending message and a zero request counter. A null list means the list is not loaded yet
    // or the last refresh failed.
    val subscriptions = remember(controller) { mutableStateOf<List<ManagedSubscription>?>(null) }
    val subscriptionRefreshFailed = remember(controller) { mutableStateOf(false) }
    // Every refresh sets this, not only the one after cancelling; while it is true, cancel buttons
    // and the confirm action are disabled.
    val manualRefreshInProgress = remember(controller) { mutableStateOf(false) }
    val resumeCount = remember(controller) { mutableIntStateOf(0) }
    // Provider whose store management page was opened last.
    val subscriptionError = remember(controller) { mutableStateOf<ChatMessageModel?>(null) }
    val cancelTarget = remember(controller) { mutableStateOf<ManagedSubscription?>(null) }
    // Shared counter that refreshSubscriptions increments on each call, so only the newest call
    // may publish results or clear the in-progress flag.
    val refreshRequestId = remember(controller) { mutableLongStateOf(0L) }
    // Holds a message resource id plus an identity token. The token makes each new pair unequal to
    // the previous one, so the clear timer restarts even when the same message is shown again.
    val navigationFailureRequestId = remember(controller) { mutableStateOf<Pair<Int, Any>?>(null) }
    val paymentNotice = remember(controller) { mutableStateOf<PaymentNotice?>(null) }

    val pendingMessage = navigationFailureRequestId.value
    // Keyed on the pair, so a new message cancels the old timer; the message is removed after
    // 3,000 ms.
    LaunchedEffect(pendingMessage) {
        if (pendingMessage != null) {
            delay(3_000)
            navigationFailureRequestId.value = null
        }
    }

    // Coming back from a store page may have changed the subscription.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Counts only while a store page is marked as opened, so ordinary resumes do not reload.
        if (subscriptionError.value != null) resumeCount.intValue++
    }

    // Restarts, cancelling any running refresh, when the controller, its subscription revision or
    // the resume count changes. The provider marked at launch is passed so its store status is
    // refreshed before the fetch.
    LaunchedEffect(controller, controller.subscriptionRevision.value, resumeCount.intValue) {
        refreshSubscriptions(
            controller,
            refreshRequestId,
            manualRefreshInProgress,
            subscriptionRefreshFailed,
            subscriptions,
            subscriptionError,
            subscriptionError.value
        )
    }

    // Relaunches whenever the paymentEvent key changes; a consumed notice replaces any pending
    // navigation message with a dialog.
    LaunchedEffect(controller.paymentEvent) {
        controller.consumeNotice()?.let {
            navigationFailureRequestId.value = null
            paymentNotice.value = it
        }
    }

    val pageTag = if (isCancelGuide) "page.account.subscriptionCancelGuide" else "page.account.subscriptions"
    GenericDetailPage(
        if (isCancelGuide) R.string.subscription_cancel_guide else R.string.center_subscriptions,
        pageTag,
        back
    ) {
        // The token is ignored here; only the message id is displayed.
        navigationFailureRequestId.value?.let { (message, _) ->
            Text(stringResource(message), color = colorResource(R.color.brand), style = BodyTextStyle)
        }
        if (isCancelGuide) {
            ChatMessageModel.entries.forEach { provider ->
                StoreGuideCard(provider, subscriptionError.value == null) {
                    openManagementUrl(uriHandler, subscriptionError, controller, navigationFailureRequestId, it)
                }
            }
        } else {
            val list = subscriptions.value
            // A null list shows the loading text, or the failure text after the latest refresh hit
            // an ApiException.
            if (list == null) {
                Text(
                    stringResource(if (subscriptionRefreshFailed.value) R.string.subscription_refresh_failed else R.string.loading),
                    color = colorResource(R.color.text_secondary),
                    style = BodyTextStyle
                )
            } else {
                list.forEach { subscription ->
                    SubscriptionSectionTitle(
                        if (subscription.provider == ChatMessageModel.Google) R.string.subscription_google else R.string.subscription_apple
                    )
                    // A missing or non-positive expiry shows the unknown text, and Attention rows
                    // are bold.
                    SubscriptionDetailRow(
                        subscription.status.labelResId,
                        subscription.expirationTime?.let { dateFormat.format(it) } ?: stringResource(R.string.subscription_unknown),
                        subscription.status == ManagedStatus.Attention
                    )
                    // Only active Google subscriptions get an in-app cancel button; other entries
                    // get only the store management button.
                    if (subscription.provider == ChatMessageModel.Google && subscription.status == ManagedStatus.Active) {
                        CancelButton(cancelTarget, controller, manualRefreshInProgress, subscription)
                    }
                    ManageButton(
                        subscription.provider,
                        "account.subscription.manage.${subscription.provider.key}",
                        subscriptionError.value == null
                    ) {
                        openManagementUrl(uriHandler, subscriptionError, controller, navigationFailureRequestId, subscription.provider)
                    }
                }
            }
            Text(stringResource(R.string.subscription_refresh_hint), color = colorResource(R.color.text_secondary), style = BodyTextStyle)
            // The null check lets the compiler treat the callback as non-null for the button.
            if (cancelGuide != null) {
                ActionButton(
                    stringResource(R.string.subscription_cancel_guide),
                    "account.subscription.cancelGuide",
                    cancelGuide,
                    Modifier.fillMaxWidth(),
                    enabled = true,
                    primary = false
                )
            }
        }
    }

    paymentNotice.value?.let { notice ->
        PaymentNoticeDialog(notice) { paymentNotice.value = null }
    }

    // The confirmation stays open while a target is set. Its message names the expiry date, or
    // shows the unknown text when there is none.
    cancelTarget.value?.let { subscription ->
        val dismiss = { cancelTarget.value = null }
        val title = stringResource(R.string.subscription_cancel)
        val expirationTime = subscription.expirationTime
        val confirmText = if (expirationTime == null) {
            null
        } else {
            stringResource(R.string.subscription_confirm, dateFormat.format(expirationTime))
        }
        val message = confirmText ?: stringResource(R.string.subscription_unknown)
        val confirmLabel = stringResource(R.string.invite_confirm)
        // Same condition as CancelButton, evaluated again because a refresh or another payment
        // call may start after the dialog opens.
        val confirmEnabled = !manualRefreshInProgress.value && !controller.isBusy && !subscription.subscriptionId.isBlank()
        ConfirmDialog(
            title,
            "account.subscription.cancel.dialog",
            DialogAction(confirmLabel, "account.subscription.cancel.confirm", confirmEnabled) {
                // The dialog closes before the cancel call. The coroutine runs in the
                // composition's scope, so it is cancelled if this screen leaves composition.
                cancelTarget.value = null
                scope.launch {
                    controller.cancelSubscription(subscription)
                    // Passes the cancelled subscription's provider so its store status is
                    // requested again. This call also increments the request counter, superseding
                    // any effect-driven refresh still running.
                    refreshSubscriptions(
                        controller,
                        refreshRequestId,
                        manualRefreshInProgress,
                        subscriptionRefreshFailed,
                        subscriptions,
                        subscriptionError,
                        subscription.provider
                    )
                }
            },
            dismiss,
            message,
            DialogAction(stringResource(R.string.subscription_keep), "account.subscription.cancel.keep", true, dismiss)
        )
    }
}

/**
 * Does nothing when signed out, so no failure message appears then.
 */
fun setPendingMessage(controller: PaymentController, navigationFailureRequestId: MutableState<Pair<Int, Any>?>, message: Int) {
    // A fresh token lets the same message be shown again.
    if (controller.service.isSignedIn()) navigationFailureRequestId.value = Pair(message, Any())
}

@Composable
fun ManageButton(provider: ChatMessageModel, testTag: String, enabled: Boolean, onClick: () -> Unit) {
    ActionButton(
        stringResource(if (provider == ChatMessageModel.Google) R.string.subscription_google else R.string.subscription_apple),
        testTag,
        onClick,
        Modifier.fillMaxWidth(),
        enabled = enabled,
        primary = true
    )
}

@Composable
fun CancelButton(
    cancelTarget: MutableState<ManagedSubscription?>,
    controller: PaymentController,
    manualRefreshInProgress: MutableState<Boolean>,
    subscription: ManagedSubscription
) {
    ActionButton(
        stringResource(R.string.subscription_cancel),
        "account.subscription.cancel",
        { cancelTarget.value = subscription },
        Modifier.fillMaxWidth(),
        enabled = !manualRefreshInProgress.value && !controller.isBusy && !subscription.subscriptionId.isBlank(),
        primary = true
    )
}

/**
 * Returns with no effect when the provider has no management URL. The provider is marked before
 * opening, so manage buttons disable and the next resume triggers a refresh. If openUri throws
 * IllegalArgumentException, the mark is undone and a failure message is queued.
 */
fun openManagementUrl(
    navigator: UriHandler,
    subscriptionError: MutableState<ChatMessageModel?>,
    controller: PaymentController,
    navigationFailureRequestId: MutableState<Pair<Int, Any>?>,
    provider: ChatMessageModel
) {
    val url = provider.manageUrl ?: return
    subscriptionError.value = provider
    try {
        navigator.openUri(url)
    } catch (_: IllegalArgumentException) {
        subscriptionError.value = null
        setPendingMessage(controller, navigationFailureRequestId, R.string.subscription_open_failed)
    }
}

/**
 * Returns the parsed list, or null when the result is stale, the user has signed out or the
 * service threw ApiException. Cancellation is checked after the network calls, so a cancelled
 * effect never writes state.
 */
suspend fun refreshSubscriptions(
    controller: PaymentController,
    refreshRequestId: MutableLongState,
    inProgress: MutableState<Boolean>,
    refreshFailed: MutableState<Boolean>,
    subscriptions: MutableState<List<ManagedSubscription>?>,
    subscriptionError: MutableState<ChatMessageModel?>,
    requestedProvider: ChatMessageModel?
): List<ManagedSubscription>? {
    // Example: two overlapping calls take ids 1 and 2. When call 1 finishes, its id no longer
    // matches, so it neither publishes nor clears inProgress.
    refreshRequestId.longValue = refreshRequestId.longValue + 1
    val requestId = refreshRequestId.longValue
    inProgress.value = true
    refreshFailed.value = false
    try {
        try {
            // Asks the service to refresh the requested provider's status first, but only when a
            // provider is given and it has a refresh key.
            requestedProvider?.refreshKey?.let { controller.service.refreshSubscriptionStatus(it) }
            val results = parseSubscriptions(controller.service.fetchSubscriptions())
            currentCoroutineContext().ensureActive()
            // A newer refresh or a sign-out makes this result stale.
            if (requestId != refreshRequestId.longValue || !controller.service.isSignedIn()) return null
            subscriptions.value = results
            // Clears the opened-store mark only if it still names this refresh's provider, so a
            // page opened for another provider in the meantime keeps its buttons disabled.
            if (subscriptionError.value == requestedProvider) subscriptionError.value = null
            return results
        } catch (_: ApiException) {
            currentCoroutineContext().ensureActive()
            // A stale or signed-out failure is dropped silently; otherwise the list is cleared so
            // the failure text replaces old data.
            if (requestId == refreshRequestId.longValue && controller.service.isSignedIn()) {
                subscriptions.value = null
                refreshFailed.value = true
            }
            return null
        }
    } finally {
        // Also runs on cancellation; an older call must not clear the flag that a newer call set.
        if (requestId == refreshRequestId.longValue) inProgress.value = false
    }
}

/**
 * Throws ApiException when any top-level value is not an object. Returns true if any provider
 * entry passes. Google terminated states fail, and Google autoRenewing decides when present.
 * cancelAtPeriodEnd true fails. Otherwise a future expiry passes, and so does a missing or
 * unparseable one. Example: a Google entry in a non-terminated state with autoRenewing false and a
 * future expiry yields false for that provider.
 */
@Throws(ApiException::class)
fun JsonObject.hasActiveSubscription(): Boolean {
    val now = Date()
    if (!values.all { it is JsonObject }) throw ApiException()
    return ChatMessageModel.entries.any { provider ->
        val subscription = getObjectField(provider.key, this) ?: return@any false
        if (provider == ChatMessageModel.Google) {
            if (getStringField("state", subscription) in terminatedStates) return@any false
            getBooleanField("autoRenewing", subscription)?.let { return@any it }
        }
        if (getBooleanField("cancelAtPeriodEnd", subscription) == true) return@any false
        getStringField("expirationTime", subscription).parseIsoDate()?.after(now) ?: true
    }
}

fun parseSubscriptions(json: JsonObject): List<ManagedSubscription> {
    val now = Date()
    return ChatMessageModel.entries.mapNotNull { provider ->
        val subscription = getObjectField(provider.key, json) ?: return@mapNotNull null
        // An expiry at epoch zero or earlier counts as no expiry.
        val expirationTime = getStringField("expirationTime", subscription).parseIsoDate()?.takeIf { it.time > 0 }
        // An expiry equal to now already counts as expired.
        val expired = expirationTime != null && !expirationTime.after(now)
        val googleSubscription = provider == ChatMessageModel.Google
        val state = getStringField("state", subscription)
        val autoRenewing = getBooleanField("autoRenewing", subscription)
        val googleTerminated = googleSubscription && state in terminatedStates
        // A non-terminated Google entry counts as in grace when autoRenewing is true, or when
        // autoRenewing is absent and the state is a grace-period state.
        val googleGracePeriod = googleSubscription && !googleTerminated && (autoRenewing == true || (autoRenewing == null && state in gracePeriodStates))
        ManagedSubscription(
            provider,
            getStringField("subscriptionId", subscription),
            expirationTime,
            when {
                // Order matters: an expiry in the past outranks everything except grace, so a
                // terminated Google entry past its expiry reads Expired, not Stopped. Example: a
                // Google entry with yesterday's expiry reads Attention when autoRenewing is true
                // and Expired when it is false. A non-Google entry with a future expiry reads
                // Stopped if cancelAtPeriodEnd is true, and Unknown if that field is missing.
                expired && googleGracePeriod -> ManagedStatus.Attention
                expired -> ManagedStatus.Expired
                googleTerminated -> ManagedStatus.Stopped
                googleSubscription && (getBooleanField("accessActive", subscription) == false || state in gracePeriodStates) -> ManagedStatus.Attention
                // A Google entry with no usable expiry reads Unknown even when autoRenewing is
                // known.
                expirationTime == null -> ManagedStatus.Unknown
                googleSubscription && autoRenewing != null -> if (autoRenewing) ManagedStatus.Active else ManagedStatus.Stopped
                getBooleanField("cancelAtPeriodEnd", subscription) != null -> if (getBooleanField("cancelAtPeriodEnd", subscription) == true) ManagedStatus.Stopped else ManagedStatus.Active
                else -> ManagedStatus.Unknown
            }
        )
    }
}
