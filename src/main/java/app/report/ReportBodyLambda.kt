/*
 * Renders the body of the report screen inside a column and picks what to show from the flags it
 * is given: a refresh hint, a per-type status list, an empty state, recovery actions for a failed
 * report, a retry card, or an unlock prompt. The three `if` blocks run in order. The middle block
 * is an else-if chain, so only its first matching branch is drawn. Every click handler is an
 * action object created inside `remember` and keyed on the values it captures, so it is rebuilt
 * only when one of those inputs changes. The shared `MutableState` holders are handed to those
 * actions rather than read here.
 */
package app.report

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.actions.RefundAction
import app.report.ui.ClassicsEmptyState
import app.report.ui.ReportTypeHeader
import app.report.ui.ShowReportOption
import app.report.ui.ShowRetryCard
import app.report.ui.ShowRetryOrHint
import app.report.ui.UnlockButton
import app.theme.AppTypography
import com.galtator.www.R
import com.galtator.www.account.AccountScopedAction
import com.galtator.www.account.ActionButton
import com.galtator.www.account.AnnualUnlockAction
import com.galtator.www.account.ReportRequestAction
import com.galtator.www.account.RetryButtonLabel
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.ReportBodyContent(
    annualEnabled: Boolean,
    isUnlocked: Boolean,
    isReportReady: Boolean,
    resources: Localizer,
    viewModel: ReportViewModel,
    scope: CoroutineScope,
    isGenerating: Boolean,
    isEmpty: Boolean,
    emptyTitle: String,
    emptyMessage: String,
    status: ReportRecord?,
    onClickRepair: MutableState<Any?>,
    onClickRefund: MutableState<Any?>,
    onClickUnlock: MutableState<Any?>,
    reportYear: String?,
    reportTitle: String?,
    reportUrl: String?,
    reportId: String?,
    showAnnualHint: Boolean,
    isRetrying: Boolean,
    latestReport: LegacyReport?,
    onDismiss: () -> Unit,
    selectedType: ReportType,
    reports: List<LegacyReport>?,
    onSelectReport: (ReportType) -> Unit
) {
    // This block runs whenever the annual flag is set and the report is either locked or not
    // ready. Because it is a separate `if`, it can appear above any branch of the chain below.
    if (annualEnabled && (!isUnlocked || !isReportReady)) {
        // The control is disabled while the view model is loading or refreshing.
        val enabled = !viewModel.isLoading() && !viewModel.isRefreshing()
        // `isUnlocked` is one of the keys because the action captures it, so the handler is
        // rebuilt when the unlock state flips.
        val onRefresh = remember(scope, viewModel, isUnlocked) {
            AccountScopedAction(scope, viewModel, isUnlocked, 6)
        }
        ShowRetryOrHint(resources, enabled, onClick = onRefresh)
    }
    // Branch order matters here. While `isGenerating` is true, the status list hides the empty,
    // failed and unlock views, even for an unlocked report.
    if (isReportReady) {
        if (isGenerating) {
            // One selectable entry per report type, labelled with its generation state.
            Column {
                for (type in ReportType.listed) {
                    // If several reports share a kind, only the first is used. A null `reports`
                    // list treats every type as having no report.
                    val report = reports?.firstOrNull { it.kind == type }
                    val reportStatus = report?.status
                    // A null or "SUCCESS" status gives empty text. "FAILED" gives the translated
                    // failure text. Any other status, for example "PENDING", shows the generating
                    // string.
                    val statusText = if (reportStatus != null && reportStatus != "SUCCESS") {
                        if (reportStatus == "FAILED") {
                            resources.translate("global.info.generatingFailed")
                        } else {
                            stringResource(R.string.report_generating)
                        }
                    } else {
                        ""
                    }
                    val testTag = "archiveReports.select." + type.name
                    val onSelect = remember(onSelectReport, type) {
                        SelectReportAction(onSelectReport, type, 1)
                    }
                    // The last argument tells the option whether a report of this type exists.
                    ShowReportOption(type, resources, statusText, testTag, onSelect, report != null)
                }
            }
        } else if (isEmpty) {
            ClassicsEmptyState(emptyTitle, emptyMessage)
        } else if (isUnlocked && status != null && status.status == "FAILED") {
            Text(stringResource(R.string.report_annual_failed), style = AppTypography.bodyText)
            // Retry is offered only while `retryCount` is below 5. A count of 4 still shows the
            // button; a count of 5 hides it, leaving only refund and unlock.
            if (status.retryable && status.retryCount < 5) {
                val retryText = resources.translate("global.info.retry")
                // `status` is a key so that a new record produces an action that captures it.
                val onRetry = remember(
                    onClickRepair, viewModel, scope, onClickRefund, onClickUnlock,
                    reportYear, reportTitle, reportUrl, reportId, status
                ) {
                    ReportRequestAction(
                        status, viewModel, scope, onClickRepair, reportYear, reportTitle,
                        reportUrl, reportId, onClickRefund, onClickUnlock, 4
                    )
                }
                ActionButton(
                    text = retryText,
                    testTag = "archiveReports.repair",
                    onClick = onRetry,
                    primary = true,
                    loading = showAnnualHint,
                    height = 48,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The refund button is shown in every failed case, whether or not retry is still
            // allowed.
            val refundText = stringResource(R.string.report_refund)
            val onRefund = remember(onClickRefund, status) { RefundAction(11, status, onClickRefund) }
            ActionButton(
                text = refundText,
                testTag = "archiveReports.refund",
                onClick = onRefund,
                loading = showAnnualHint,
                height = 48,
                borderColorRes = R.color.secondary_button_border,
                fontWeight = FontWeight.SemiBold
            )
            // This branch passes a fixed 200 as the format argument, unlike the unlock branch
            // below, which uses the chosen unlock's coins.
            val unlockText = stringResource(R.string.report_annual_unlock, 200)
            val onUnlock = remember(
                onClickRepair, onClickRefund, viewModel, scope, onClickUnlock,
                reportYear, reportTitle, reportUrl, reportId
            ) {
                AnnualUnlockAction(
                    viewModel, scope, onClickRepair, onClickRefund, reportYear, reportTitle,
                    reportUrl, reportId, onClickUnlock
                )
            }
            UnlockButton(unlockText, isRetrying, showAnnualHint, onUnlock)
        } else if (latestReport != null && latestReport.status == "FAILED") {
            val onRetry = remember(
                onClickRepair, viewModel, scope, onClickRefund, onClickUnlock,
                reportYear, reportTitle, reportUrl, reportId, latestReport
            ) {
                ReportRequestAction(
                    latestReport, viewModel, scope, onClickRepair, reportYear, reportTitle,
                    reportUrl, reportId, onClickRefund, onClickUnlock, 5
                )
            }
            ShowRetryCard(resources, onDismiss, onRetry, isRetrying, showAnnualHint)
        } else {
            // The unlock price depends on the selected report type.
            val unlock = when (selectedType.ordinal) {
                // The match is on `ordinal`, so it depends on the declaration order of
                // `ReportType`. Ordinal 6 maps to `AnnualUnlock`, while ordinal 3 falls to
                // `StandardUnlock`. Reordering the enum changes which unlock a type gets.
                0 -> PrimaryUnlock
                6 -> AnnualUnlock
                7 -> NextAnnualUnlock
                else -> StandardUnlock
            }
            val coins = unlock.coins
            ReportTypeHeader(selectedType, resources)
            // When the report is locked and the type is not the one compared here, the translated
            // text fills its "coin" placeholder. Every other case formats the string resource with
            // the same coin count.
            val unlockText = if (!isUnlocked && selectedType != ReportType.YEAR2026) {
                resources.translate("unlockReport.button.text1", "coin" to coins)
            } else {
                stringResource(R.string.report_annual_unlock, coins)
            }
            // `unlock` is a key, so choosing another type rebuilds the handler with the new
            // unlock.
            val onUnlock = remember(
                onClickRepair, onClickRefund, viewModel, scope, onClickUnlock,
                reportYear, reportTitle, reportUrl, reportId, unlock
            ) {
                ReportRequestAction(
                    onClickRepair, onClickRefund, onClickUnlock, viewModel, unlock,
                    reportYear, reportTitle, reportUrl, reportId, scope
                )
            }
            UnlockButton(unlockText, isRetrying, showAnnualHint, onUnlock)
        }
    }
    // This condition is the complement of the first block's condition when the annual flag is set.
    // At most one of the two refresh controls is ever shown.
    if (annualEnabled && isReportReady && isUnlocked) {
        val enabled = !viewModel.isLoading() && !viewModel.isRefreshing()
        val colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.text_secondary))
        val onRetry = remember(scope, viewModel) { ScopedReportAction(scope, viewModel, 2) }
        // As with the top hint, the button is disabled while the view model is loading or
        // refreshing. The 48 dp minimum height keeps the touch target usable.
        TextButton(
            onClick = onRetry,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .testTag("archiveReports.retry"),
            enabled = enabled,
            colors = colors
        ) {
            RetryButtonLabel(resources)
        }
    }
}
