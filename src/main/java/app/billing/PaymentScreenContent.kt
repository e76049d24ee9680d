/*
 * Builds the payment screen as a scrolling body and a fixed footer, with a toast overlay centred
 * on top. The body holds notices, the agreement block, the billing-mode switch, the plan list and
 * the note bullets; the footer holds the pay and check buttons. All state comes in as MutableState
 * holders owned by the caller. The function reads them to draw the screen and writes back to them
 * only from user actions. Plan changes go through viewModel.selectPlan, payment through
 * viewModel.onPlanSelected, checks through viewModel.restore, and retries through increments of
 * retryKey.
 */
package app.billing

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.account.ErrorMessageRes as ErrorMessage
import com.galtator.www.account.PageToast as ToastMessage
import com.galtator.www.payment.StripeAttempt

@Composable
internal fun PaymentScreenContent(
    scrollState: ScrollState,
    attempt: StripeAttempt?,
    isBusy: Boolean,
    onDismiss: () -> Unit,
    selectedPlan: PaymentRecord,
    isUpgrade: Boolean,
    selectedPlanState: MutableState<PaymentRecord>,
    viewModel: PaymentViewModel,
    retryKey: MutableIntState,
    planSelectionState: MutableState<Boolean>,
    noticeState: MutableState<NoticeMessage?>,
    requestFailedState: MutableState<Boolean>,
    canSwitchState: MutableState<Boolean>,
    isCreditPlanState: MutableState<Boolean>,
    isEnabledState: MutableState<Boolean>,
    planDetails: MutableState<Map<PaymentRecord, PaymentQuote?>>,
    checkoutTag: String,
    toastState: MutableState<PaymentToast?>
) {
    // Reading these through delegates makes this function recompose when any of them changes.
    // isCreditPlanState and isEnabledState are only written here, never read.
    val notice by noticeState
    val requestFailed by requestFailedState
    val canSwitch by canSwitchState
    val details by planDetails
    val toast by toastState

    // The Box lets the toast sit centred over the whole column instead of taking a place in the
    // layout.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // weight(1f) gives the scrolling body all the height the footer leaves free, so the
            // footer stays pinned at the bottom while the body scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 20.dp)
                    .testTag("payment.membership.content"),
                verticalArrangement = Arrangement.spacedBy(PaymentSpacing.sectionGap)
            ) {
                notice?.let { NoticeCard(it) }
                // A non-null attempt marks a pending payment, and the inline pending text shows
                // for as long as it stays non-null.
                if (attempt != null) {
                    Text(
                        text = stringResource(R.string.pay_pending),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("payment.notice"),
                        color = colorResource(R.color.text_secondary),
                        style = AppTextStyles.notice
                    )
                }

                // The agreement block is disabled while busy, and opening it calls onDismiss.
                ShowAgreementBlock(
                    enabled = !isBusy,
                    onOpen = onDismiss
                )

                LaunchedPlanSelection(
                    recurring = selectedPlan.isRecurring,
                    isUpgrade = isUpgrade,
                    onRecurringChange = { recurring: Boolean ->
                        if (!isUpgrade) {
                            // first takes the earliest entry in declaration order with the
                            // requested billing mode and throws if no entry has it. Both the local
                            // holder and the view model are updated, so the list below re-filters
                            // on the next composition.
                            val plan = PaymentRecord.entries.first { it.isRecurring == recurring }
                            selectedPlanState.value = plan
                            viewModel.selectPlan(plan)
                        }
                    }
                )

                // Each retry tap bumps retryKey by one, so anything keyed on it sees a new value
                // even after repeated failures.
                if (requestFailed) {
                    ErrorMessage(R.string.auth_error_request)
                    TextButton(
                        onClick = { retryKey.intValue++ },
                        enabled = !isBusy
                    ) {
                        Text(stringResource(R.string.auth_retry))
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("payment.plans")
                        .pointerInput(isUpgrade) {
                            // The pointerInput key is isUpgrade, so the gesture block restarts
                            // when the mode flips. In upgrade mode any tap in the plan area sets
                            // planSelectionState to true; otherwise no tap detection is installed.
                            if (isUpgrade) {
                                detectTapGestures { planSelectionState.value = true }
                            }
                        },
                    verticalArrangement = Arrangement.spacedBy(PaymentSpacing.sectionGap)
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(PaymentSpacing.planGap)
                    ) {
                        // Only plans with the same billing mode as the selected one are listed.
                        PaymentRecord.entries
                            .filter { it.isRecurring == selectedPlan.isRecurring }
                            .forEach { plan ->
                                PlanCard(
                                    plan,
                                    details[plan],
                                    plan == selectedPlan,
                                    isUpgrade && !canSwitch,
                                    canSwitch,
                                    requestFailed,
                                    {
                                        // This reads canSwitchState.value at click time rather
                                        // than the captured canSwitch, so it sees the newest
                                        // value. A click on the current plan is ignored, and so is
                                        // any click during an upgrade once canSwitch is true. For
                                        // example, an upgrade with canSwitch false still lets a
                                        // click through. This path sets the credit flag only for
                                        // Credits, clears isEnabledState and leaves
                                        // selectedPlanState unchanged.
                                        if (plan != selectedPlan && !(isUpgrade && canSwitchState.value)) {
                                            isCreditPlanState.value = plan == PaymentRecord.Credits
                                            isEnabledState.value = false
                                            viewModel.selectPlan(plan)
                                        }
                                    }
                                )
                            }
                    }

                    // The benefits row always shows, but the bullet notes below are skipped for
                    // Credits.
                    PlanBenefitsRow(selectedPlan = selectedPlan)

                    if (selectedPlan != PaymentRecord.Credits) {
                        val benefitsRes = if (selectedPlan.isRecurring)
                            R.string.pay_recurring_note
                        else
                            R.string.pay_once_note
                        // The resource is split on line breaks, and each line is trimmed with
                        // blanks dropped. For example, "a\n\n  b " gives two bullets, "a" and "b".
                        val lines = stringResource(benefitsRes)
                            .lines()
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            lines.forEach { line ->
                                Row(horizontalArrangement = Arrangement.spacedBy(PaymentSpacing.bulletGap)) {
                                    Text(
                                        text = "•",
                                        color = colorResource(R.color.payment_note_marker),
                                        style = AppTextStyles.note
                                    )
                                    Text(
                                        text = line,
                                        color = colorResource(R.color.text_secondary),
                                        style = AppTextStyles.note
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.page_background))
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Paying needs a session and either a pending attempt or a loaded quote for the selected plan.
                val canPay = viewModel.session != null &&
                    (attempt != null || (!requestFailed && details[selectedPlan] != null))
                // The button shows loading while busy or while canSwitch is true. canPay enables
                // it only with a session and either a pending attempt or a quote for the selected
                // plan with no failed request. For example, with a session, no attempt and
                // requestFailed true, the button stays disabled.
                PayButton(
                    checkoutTag = checkoutTag,
                    loading = isBusy || canSwitch,
                    enabled = canPay,
                    onClick = { viewModel.onPlanSelected(selectedPlan) }
                )
                // Checking is possible only while an attempt is pending and nothing is busy.
                RestoreButton(
                    label = stringResource(R.string.pay_check),
                    enabled = !isBusy && attempt != null,
                    onClick = viewModel::restore
                )
            }
        }

        toast?.let {
            val messageRes = it.messageRes
            // A pay_pending toast is hidden while an attempt exists, because the inline notice
            // already shows that same text. Every other message always shows.
            if (attempt == null || messageRes != R.string.pay_pending) {
                ToastMessage(
                    stringResource(messageRes),
                    "payment.toast",
                    Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
