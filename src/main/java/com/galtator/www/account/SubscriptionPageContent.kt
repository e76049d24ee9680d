/*
 * Renders the account subscription page body as a composable content block that a caller's Column
 * runs. It is driven entirely by Compose state objects passed in at construction. Each
 * recomposition reads the error flag, the subscription list and the loading flag to choose one of
 * three views: a retry prompt, a spinner, or the subscription list in either guide mode or full
 * mode. User actions leave this class only through the shared states and helpers: retry raises a
 * counter, channel actions go through startSubscriptionAction or manageSubscription, and Stripe
 * entries go through SubscriptionActions.openManagementUrl. A toast overlay is drawn last whenever
 * toastState holds a value.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.UriHandler
import app.billing.PaymentController
import app.ui.FontStyles
import theme.rememberThrottledClick
import com.galtator.www.R
import java.text.DateFormat

/**
 * Holds no state of its own, since every MutableState here is owned by the caller. Reading their
 * values inside invoke subscribes this content to recomposition when they change. Its invoke takes
 * the Column's scope, so a Column content lambda calls it. activeOnly fixes guide mode or full mode for the whole life of the instance,
 * because it is a plain Boolean and not state.
 */
internal class SubscriptionPageContent(
    private val viewModel: PaymentController,
    private val subscriptions: MutableState<List<ManagedSubscription>?>,
    private val loading: MutableState<Boolean>,
    private val activeOnly: Boolean,
    private val retryState: MutableIntState,
    private val pendingAction: MutableState<ActiveSubscriptionAction?>,
    private val navigator: UriHandler,
    private val toastState: MutableState<Pair<Int, String?>?>,
    private val errorState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val dateFormat: DateFormat,
    private val onOpenGuide: (() -> Unit)?,
) {

    /**
     * Chooses what to draw in a fixed order of priority. A true errorState wins even when a list
     * is present. After that, a null list means the data is still loading and shows the spinner.
     * Only a non-null list reaches the guide or full views.
     */
    @Composable
    operator fun invoke(p1: ColumnScope) {
        // The outer Column gives its scrolling child weight(1f), so the list takes whatever height
        // is left and the restore and guide button row stays pinned below it instead of scrolling
        // away. The toast is a later child of this Box, so it is drawn over both.
        Box(
            modifier = Modifier.fillMaxSize(),
            content = {
                val currentSubscriptions = subscriptions.value
                // Buttons stay disabled while loading or while the controller is busy.
                val actionsEnabled = !loading.value && !viewModel.isBusy

                Column(
                    content = {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                                .padding(vertical = 20.dp),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            content = {
                                if (errorState.value) {
                                    // The error view pairs a generic unknown-status label with an
                                    // outlined, full-width retry button, and it replaces the list
                                    // entirely.
                                    val label = stringResource(R.string.subscription_unknown)

                                    Text(
                                        text = label,
                                        style = FontStyles.labelStyle12,
                                        color = colorResource(R.color.text_secondary),
                                        modifier = Modifier.testTag("account.subscription.error")
                                    )
                                    val retryLabel = stringResource(R.string.auth_retry)
                                    // The increment lambda is remembered against retryState, so
                                    // the same instance survives recompositions. Each tap raises
                                    // intValue by one, for example from 2 to 3, which is always a
                                    // new value even after earlier failed retries. Writing this
                                    // counter is the only way this class signals a retry; nothing
                                    // here fetches data directly.
                                    val incrementRetry = remember(retryState) {
                                        { retryState.intValue += 1 }
                                    }

                                    // The retry button does not use actionsEnabled, so it stays
                                    // tappable even while loading is true.
                                    ActionButton(
                                        label = retryLabel,
                                        tag = "account.subscription.retry",
                                        click = incrementRetry,
                                        modifier = Modifier.fillMaxWidth(),
                                        outlined = true
                                    )
                                } else if (currentSubscriptions == null) {
                                    // A null list is the loading marker, which is different from
                                    // an empty list. An empty list falls through to the
                                    // empty-state texts below.
                                    AccountActions.ShowSpinner()
                                } else {
                                    // Guide mode and full mode both leave out expired entries from
                                    // their action areas, but only full mode goes on to list
                                    // expired entries and the bottom button row.
                                    if (activeOnly) {
                                        // Guide mode: only non-expired subscriptions, with hints on where to manage them.
                                        val guideSubscriptions = currentSubscriptions.filter { subscription ->
                                            subscription.status != SubscriptionStatus.Expired
                                        }

                                        // Guide mode shows a no-active message and a hint about
                                        // another account, with no buttons, when the list is empty
                                        // or every entry is expired.
                                        if (guideSubscriptions.isEmpty()) {
                                            Column(
                                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                                content = {
                                                    val label =
                                                        stringResource(R.string.subscription_guide_no_active)

                                                    Text(
                                                        text = label,
                                                        style = FontStyles.labelStyle12,
                                                        color = colorResource(R.color.text_primary),
                                                        modifier = Modifier.testTag(
                                                            "account.subscription.guide.empty"
                                                        ),
                                                    )
                                                    val guideLabel =
                                                        stringResource(R.string.subscription_guide_other_account)

                                                    Text(
                                                        text = guideLabel,
                                                        style = FontStyles.bodyStyle10,
                                                        color = colorResource(R.color.text_secondary)
                                                    )
                                                }
                                            )
                                        } else {
                                            // Dividers go only between entries, because index 0
                                            // gets none. Three subscriptions therefore produce two
                                            // dividers.
                                            guideSubscriptions.forEachIndexed { index, subscription ->
                                                if (index > 0) {
                                                    HorizontalDivider(
                                                        color = colorResource(R.color.list_divider)
                                                    )
                                                }
                                                // Stripe entries are handled through website
                                                // instructions and a management link, while
                                                // GooglePlay and Unknown share the same in-app
                                                // action row.
                                                when (subscription.channel) {
                                                    SubscriptionChannel.Stripe -> {
                                                        // A Stopped Stripe subscription switches the body
                                                        // text to the stopped message and hides the
                                                        // management link. Any other non-expired status
                                                        // shows the website step text and the link.
                                                        val stopped =
                                                            subscription.status == SubscriptionStatus.Stopped
                                                        val resId = if (stopped) R.string.subscription_stopped
                                                        else R.string.subscription_website_step

                                                        Column(
                                                            verticalArrangement = Arrangement.spacedBy(14.dp),
                                                            content = {
                                                                SubscriptionActions.sectionTitle(
                                                                    R.string.subscription_website
                                                                )
                                                                val label = stringResource(resId)

                                                                Text(
                                                                    text = label,
                                                                    style = FontStyles.bodyStyle10,
                                                                    color = colorResource(R.color.text_secondary),
                                                                    modifier = Modifier.testTag(
                                                                        "account.subscription.guide.website"
                                                                    )
                                                                )
                                                                if (!stopped) {
                                                                    // The link helper is given the raw dialogState and
                                                                    // loading states and the whole subscription, not the
                                                                    // computed actionsEnabled flag.
                                                                    SubscriptionActions.openManagementUrl(
                                                                        payments = viewModel,
                                                                        dialogState = dialogState,
                                                                        loading = loading,
                                                                        subscription = subscription
                                                                    )
                                                                }
                                                            }
                                                        )
                                                    }

                                                    // Unknown is routed exactly like GooglePlay, so a
                                                    // subscription whose channel was not classified
                                                    // still gets the in-app action controls.
                                                    SubscriptionChannel.GooglePlay, SubscriptionChannel.Unknown -> {
                                                        // The callback is remembered against the four
                                                        // objects it captures. A stable lambda instance is
                                                        // reused across recompositions and is rebuilt only
                                                        // if one of those references changes. It forwards
                                                        // whichever ActiveSubscriptionAction the row emits
                                                        // to startSubscriptionAction, together with the
                                                        // shared navigator and states.
                                                        val onChannelAction: (ActiveSubscriptionAction) -> Unit =
                                                            remember(pendingAction, navigator, viewModel, toastState) {
                                                                { action ->
                                                                    startSubscriptionAction(
                                                                        action,
                                                                        navigator,
                                                                        pendingAction,
                                                                        viewModel,
                                                                        toastState
                                                                    )
                                                                }
                                                            }

                                                        // The row gets the subscription's channel and the
                                                        // shared actionsEnabled flag, so its controls are
                                                        // disabled while loading is true or
                                                        // viewModel.isProcessing is set.
                                                        SubscriptionActions.refreshSubscriptions(
                                                            channel = subscription.channel,
                                                            enabled = actionsEnabled,
                                                            onAction = onChannelAction,
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Together with the next filter, this splits the list into
                                        // two disjoint parts that hold every entry exactly once,
                                        // each keeping its original order. For example, a Stopped
                                        // Stripe entry and an Expired GooglePlay entry give one
                                        // current entry (Stripe) and one past entry (GooglePlay).
                                        val activeSubscriptions = currentSubscriptions.filter { subscription ->
                                            subscription.status != SubscriptionStatus.Expired
                                        }
                                        val expiredSubscriptions = currentSubscriptions.filter { subscription ->
                                            subscription.status == SubscriptionStatus.Expired
                                        }

                                        // With no current entries the page shows the empty
                                        // message, but expired entries are still listed below it,
                                        // because the past block runs regardless.
                                        if (activeSubscriptions.isEmpty()) {
                                            val label =
                                                stringResource(R.string.subscription_empty)

                                            Text(
                                                text = label,
                                                style = FontStyles.labelStyle12,
                                                color = colorResource(R.color.text_secondary),
                                                modifier = Modifier.testTag(
                                                    "account.subscription.empty"
                                                ),
                                            )
                                        } else {
                                            // The current heading is drawn once above all current
                                            // entries, and only when at least one exists.
                                            SubscriptionActions.sectionTitle(R.string.subscription_current)
                                            // Each current entry gets its test tag from its
                                            // channel key, so two subscriptions on the same
                                            // channel share an identical tag. A null expiry is
                                            // shown as an em dash in this section, while the
                                            // status label comes from the string resource attached
                                            // to the status.
                                            activeSubscriptions.forEach { subscription ->
                                                Column(
                                                    modifier = Modifier.testTag(
                                                        "account.subscription.${subscription.channel.key}"
                                                    ),
                                                    verticalArrangement = Arrangement.spacedBy(24.dp),
                                                    content = {
                                                        Column(
                                                            content = {
                                                                SubscriptionActions.LabeledRow(
                                                                    labelRes = R.string.subscription_channel,
                                                                    value = subscription.channel.label,
                                                                    main = true
                                                                )
                                                                val statusLabel =
                                                                    stringResource(subscription.status.labelRes)

                                                                SubscriptionActions.LabeledRow(
                                                                    labelRes = R.string.subscription_renewal,
                                                                    value = statusLabel
                                                                )
                                                                val expiryLabel =
                                                                    subscription.expiry?.let(dateFormat::format)
                                                                            ?: "—"

                                                                SubscriptionActions.LabeledRow(
                                                                    labelRes = R.string.subscription_expiry,
                                                                    value = expiryLabel
                                                                )
                                                            }
                                                        )
                                                        when (subscription.channel) {
                                                            SubscriptionChannel.Stripe -> {
                                                                // Stopped Stripe entries still show their detail
                                                                // rows but get no management link, which matches
                                                                // guide mode.
                                                                if (subscription.status != SubscriptionStatus.Stopped) {
                                                                    SubscriptionActions.openManagementUrl(
                                                                        payments = viewModel,
                                                                        dialogState = dialogState,
                                                                        loading = loading,
                                                                        subscription = subscription
                                                                    )
                                                                }
                                                            }

                                                            SubscriptionChannel.GooglePlay, SubscriptionChannel.Unknown -> {
                                                                val tag =
                                                                    "account.subscription.manage.${subscription.channel.key}"
                                                                // Unlike the guide-mode callback, this one is also
                                                                // keyed on the subscription it captures. remember is
                                                                // positional inside the loop, so without that key a
                                                                // recomposition that puts a different entry in the
                                                                // same slot would keep acting on the old one.
                                                                val onManage = remember(
                                                                    pendingAction,
                                                                    navigator,
                                                                    viewModel,
                                                                    toastState,
                                                                    subscription
                                                                ) {
                                                                    {
                                                                        // The whole subscription entry is passed along with
                                                                        // the navigator and the shared pending-action,
                                                                        // controller and toast states.
                                                                        manageSubscription(
                                                                            subscription,
                                                                            navigator,
                                                                            pendingAction,
                                                                            viewModel,
                                                                            toastState
                                                                        )
                                                                    }
                                                                }

                                                                // ManageButton uses the same actionsEnabled flag as
                                                                // the guide rows, so management taps are blocked
                                                                // during loading or processing.
                                                                SubscriptionActions.ManageButton(
                                                                    channel = subscription.channel,
                                                                    testTag = tag,
                                                                    enabled = actionsEnabled,
                                                                    onClick = onManage,
                                                                )
                                                            }
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                        // Past entries are listed whenever any exist, whether or
                                        // not the current section was empty.
                                        if (expiredSubscriptions.isNotEmpty()) {
                                            SubscriptionActions.sectionTitle(R.string.subscription_past)
                                            // Each past entry requires a non-null expiry.
                                            // checkNotNull throws IllegalStateException during
                                            // composition if an expired subscription has none,
                                            // whereas the current section shows a dash instead.
                                            // The date is formatted with the injected DateFormat
                                            // and placed into the expired-on template.
                                            expiredSubscriptions.forEach { subscription ->
                                                Column(
                                                    modifier = Modifier.testTag(
                                                        "account.subscription.past.${subscription.channel.key}"
                                                    ),
                                                    verticalArrangement = Arrangement.spacedBy(14.dp),
                                                    content = {
                                                        SubscriptionActions.LabeledRow(
                                                            labelRes = R.string.subscription_channel,
                                                            value = subscription.channel.label,
                                                            main = true
                                                        )
                                                        val expiry = checkNotNull(subscription.expiry)
                                                        val pastLabel = stringResource(
                                                            R.string.subscription_expired_on,
                                                            dateFormat.format(expiry)
                                                        )

                                                        Text(
                                                            text = pastLabel,
                                                            style = FontStyles.bodyStyle10,
                                                            color = colorResource(R.color.text_secondary)
                                                        )
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        )
                        if (!activeOnly) {
                            // The restore button appears only when viewModel.billing.restorable is
                            // non-null. Only its presence is checked here, not its value.
                            val showRestore = viewModel.isRestorable

                            // The buttons are centered as a group with 20 dp between them. When
                            // only one is visible it sits alone in the middle, and when neither is
                            // visible the row still takes up its vertical padding.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    if (showRestore) {
                                        // The viewModel::restore reference is bound once per
                                        // viewModel instance, so onClick stays stable across
                                        // recompositions. The button uses actionsEnabled, so a
                                        // restore cannot start while loading or processing.
                                        val onRestore = remember(viewModel) { viewModel::restore }
                                        val testTag = Modifier.testTag("account.subscription.restore")

                                        TextButton(
                                            onClick = onRestore,
                                            modifier = testTag,
                                            enabled = actionsEnabled,
                                            content = {
                                                Text(text = stringResource(R.string.subscription_restore))
                                            }
                                        )
                                    }
                                    val openGuide = onOpenGuide

                                    if (openGuide != null) {
                                        // The guide button is shown only when a callback was
                                        // supplied, and it does not use actionsEnabled. Its click
                                        // goes through rememberThrottledClick instead of calling
                                        // openGuide directly.
                                        val testTag = Modifier.testTag("account.subscription.guide.open")

                                        TextButton(
                                            onClick = rememberThrottledClick(onClick = openGuide),
                                            modifier = testTag,
                                            content = {
                                                Text(text = stringResource(R.string.subscription_guide_open))
                                            }
                                        )
                                    }
                                }
                            )
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )
                val toastState2 = toastState.value

                if (toastState2 != null) {
                    // The first element of the pair is used as a string resource id, so the toast
                    // text always comes from resources. The stored Int must be a valid string id,
                    // or the resource lookup fails during composition.
                    val message = stringResource(toastState2.first)

                    // Aligned to the center of the Box, the toast overlays the list and the
                    // buttons. It stays visible for as long as toastState is non-null, since
                    // nothing in this class sets it back to null.
                    AccountActions.showToast(
                        message = message,
                        testTag = "account.subscription.toast",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        )
    }
}
