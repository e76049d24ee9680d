/*
 * Facade the almanac, guidance and report files call as AlmanacViews (members are added as their
 * callers come in): a calendar's own day as a GuidanceDate, and
 * whether a day comes before a birth date; a profile's reports page (showArchiveReports: the
 * report list with each kind's status, a kind's page with its reader and actions) and the credit
 * check before a paid report action (checkAccessAndNavigate).
 */
package app.report.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.archive.ReportSelectAction
import android.content.Intent
import androidx.core.content.FileProvider
import app.backpress.ActivityLauncher
import app.guidance.GuidanceDate
import app.report.AnnualRefund
import app.report.AnnualRetry
import app.report.ArchiveReportHtml
import app.report.DeepStyle
import app.report.LegacyReport
import app.report.PersonalityStyle
import app.report.RegenerateStyle
import app.report.RepairState
import app.report.ReportAction
import app.report.ProcessingState
import app.report.ReportMenuAction
import app.report.ReportPdfGenerator
import app.report.ReportResponse
import app.report.ReportRepository
import app.report.ReportRoute
import app.report.ReportType
import app.report.ReportTypeLookup
import app.report.ReportViewModel
import app.report.ReportViewTracker
import app.report.Year2026Style
import app.report.Year2027Style
import app.report.observeReportStatus
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.SubPageScaffold
import com.galtator.www.archives.ArchiveBirth
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Helpers shared by the almanac and report screens: reading a Calendar as a GuidanceDate, checking
 * a day against a birth date, and a profile's reports page. showArchiveReports builds one
 * ReportRepository, ReportViewModel and ProcessingState per profile id and keeps the open pages as
 * a saveable stack of kind names; it shows reportList when the stack is empty, else reportPage for
 * the top kind. Every page action goes through checkAccessAndNavigate, which may park a paid
 * action in confirm until the dialog approves it and then calls itself again with confirmed set.
 * exportPdf puts its job in processing.resultState, where renderResult finds it for the progress
 * dialog and a second export is refused while it is set.
 */
object AlmanacViews {
    /** Reads the fields in the calendar's own time zone. */
    fun fromCalendar(calendar: Calendar): GuidanceDate =
        GuidanceDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))

    /** True when date is a day before the birth day; a missing birth is never after. */
    fun isBornBefore(date: GuidanceDate, birth: ArchiveBirth?): Boolean =
        birth != null && date.epochDay() < GuidanceDate(birth.year, birth.month, birth.day).epochDay()

    /** The label of a report kind. */
    private val typeLabels = mapOf(
        ReportType.PERSONALITY to R.string.report_type_personality, ReportType.CAREER to R.string.report_type_career,
        ReportType.WEALTH to R.string.report_type_wealth, ReportType.LOVE to R.string.report_type_love,
        ReportType.HEALTH to R.string.report_type_health, ReportType.STUDY to R.string.report_type_study,
        ReportType.YEAR2026 to R.string.report_type_year2026, ReportType.YEAR2027 to R.string.report_type_year2027,
    )

    /** What generates a kind that has no report yet: free personality, the deep set, or an annual one. */
    private fun createAction(type: ReportType): ReportAction = when (type) {
        // Only PERSONALITY and the two annual kinds have their own action; every other kind, each
        // single deep kind and DEEP alike, falls to else and gets the deep action.
        ReportType.PERSONALITY -> PersonalityStyle.PERSONALITY
        ReportType.YEAR2026 -> Year2026Style.YEAR2026
        // reportPage handles YEAR2027 with Year2027Style.YEAR2027 itself and returns before it
        // reaches createAction, so this arm is not reached from reportPage.
        ReportType.YEAR2027 -> Year2027Style.YEAR2027
        else -> DeepStyle.DEEP
    }

    /**
     * Runs action: a free one at once; a paid one only after the user's credit covers its price
     * (else message says so) and the user confirmed it in the dialog that confirm opens. A failure
     * of the action lands in message, a 402 as missing credit.
     */
    fun checkAccessAndNavigate(
        context: Context, viewModel: ReportViewModel, repository: ReportRepository, action: ReportAction,
        confirm: MutableState<ReportAction?>, message: MutableState<String?>, scope: CoroutineScope, confirmed: Boolean = false,
    ) {
        // Cleared first, so an earlier failure does not stay on screen beside the outcome of this
        // attempt.
        message.value = null
        scope.launch {
            try {
                // Free actions (retries 0, such as the annual retry and refund) and already
                // confirmed ones skip the credit check. For a price of 30: a credit of 20 puts the
                // no-credit text with 30 and 20 in message; a credit of 40 sets confirm, which
                // opens the dialog in showArchiveReports.
                if (action.retries > 0 && !confirmed) {
                    val credit = repository.fetchCredit()
                    if (credit < action.retries) message.value = context.getString(R.string.report_no_credit, action.retries, credit)
                    else confirm.value = action
                    // Nothing runs yet; the dialog's OK calls this function again with confirmed =
                    // true, which reaches generateReport.
                    return@launch
                }
                // A null result ends here with no message; otherwise a 402 code reads the credit
                // again for the no-credit text, using 0 when that read throws, and any other code
                // gets the generic failure text.
                val failure = viewModel.generateReport(action) ?: return@launch
                message.value = if (failure.code == 402) context.getString(R.string.report_no_credit, action.retries, runCatching { repository.fetchCredit() }.getOrDefault(0))
                else context.getString(R.string.report_action_failed)
            } catch (e: ApiException) {
                message.value = context.getString(R.string.report_action_failed)
            }
        }
    }

    /**
     * The reports of profile: the list of kinds with their status, and a kind's page on top of it
     * (the pages are kept as a stack of kind names). Pending reports are polled while the page shows.
     */
    @Composable
    fun showArchiveReports(session: AccountSession, profile: CloudProfile, onBack: () -> Unit) {
        val context = LocalContext.current
        // Keyed by profile.id, so another profile gets a new repository and, through the next
        // line, a new view model; the user id is empty when reading the current account throws.
        val repository = remember(profile.id) { ReportRepository(session, runCatching { session.currentAccount().tokens.userId }.getOrDefault(""), profile.id) }
        val viewModel = remember(repository) { ReportViewModel(repository) }
        val scope = rememberCoroutineScope()
        // Survives recreation and restarts empty for another profile; it holds kind names, turned
        // back into routes by ReportTypeLookup.findByName below.
        val stack = rememberSaveable(profile.id) { mutableStateOf<List<String>>(emptyList()) }
        val message = remember { mutableStateOf<String?>(null) }
        val confirm = remember { mutableStateOf<ReportAction?>(null) }
        // Kept per profile, so an export's job and error belong to the profile they were started
        // for.
        val processing = remember(profile.id) { ProcessingState() }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Runs once per view model: the list refresh finishes before the annual refresh starts,
        // both in the same coroutine.
        LaunchedEffect(viewModel) {
            viewModel.refresh(false)
            viewModel.refresh(true)
        }
        // Read on each composition, so a change in either flag restarts only its own effect below.
        val listPending = viewModel.hasPendingReports(false)
        val annualPending = viewModel.hasPendingReports(true)
        // Each effect restarts when its pending flag changes, so the list (false) and the annual
        // report (true) are watched apart, each with the lifecycle owner.
        LaunchedEffect(viewModel, listPending) { observeReportStatus(listPending, true, lifecycleOwner, viewModel, false) }
        LaunchedEffect(viewModel, annualPending) { observeReportStatus(annualPending, true, lifecycleOwner, viewModel, true) }
        // Binds everything but the action, so pages pass only the action; confirmed stays false,
        // so a paid action always asks first.
        val run = { action: ReportAction -> checkAccessAndNavigate(context, viewModel, repository, action, confirm, message, scope) }
        // An empty stack, or a top name that findByName does not resolve, leaves top null and the
        // list shows.
        val top = stack.value.lastOrNull()?.let(ReportTypeLookup::findByName)
        // Back pops one page; only at the list does it leave the reports page.
        SubPageScaffold(R.string.reports_title, "archiveReports", onBack = { if (top == null) onBack() else stack.value = stack.value.dropLast(1) }) {
            // ReportSelectAction is given the stack state and a copy of its current names as the
            // list's select handler.
            if (top == null) reportList(viewModel, scope, ReportSelectAction(stack, ArrayList(stack.value)))
            else reportPage(top.kind, viewModel, repository, run) { share, annual, report ->
                exportPdf(context, scope, processing, repository, profile.name, context.getString(typeLabels.getValue(top.kind)), annual, report, share)
            }
            // Export errors and action messages both show under the list or page, below its
            // content.
            processing.errorState.value?.let { Text(it, Modifier.padding(16.dp).testTag("archiveReports.exportError")) }
            message.value?.let { Text(it, Modifier.padding(16.dp).testTag("archiveReports.message")) }
        }
        // Outside the scaffold content, so the progress dialog shows over either the list or a
        // page.
        renderResult(processing)
        // OK clears confirm before running the action again, so the dialog closes at once rather
        // than after the call returns.
        confirm.value?.let { action ->
            AlertDialog(
                onDismissRequest = { confirm.value = null },
                text = { Text(stringResource(R.string.report_confirm, action.retries)) },
                confirmButton = {
                    TextButton(onClick = {
                        confirm.value = null
                        checkAccessAndNavigate(context, viewModel, repository, action, confirm, message, scope, confirmed = true)
                    }, Modifier.testTag("archiveReports.confirm")) { Text(stringResource(R.string.report_confirm_ok)) }
                },
                dismissButton = { TextButton(onClick = { confirm.value = null }) { Text(stringResource(R.string.report_cancel)) } },
            )
        }
    }

    /** One row a kind with its status; a failed list load offers a retry. */
    @Composable
    private fun reportList(viewModel: ReportViewModel, scope: CoroutineScope, onSelect: (ReportRoute) -> Unit) {
        // A null list means no list is loaded: while a refresh runs nothing shows, otherwise the
        // failure text and a retry that refreshes only the list reports (false).
        val reports = viewModel.reportsState
        if (reports == null) {
            if (!viewModel.isRefreshing()) {
                Text(stringResource(R.string.reports_load_failed), Modifier.padding(16.dp))
                TextButton(onClick = { scope.launch { viewModel.refresh(false) } }, Modifier.testTag("archiveReports.retry")) { Text(stringResource(R.string.reports_retry)) }
            }
            return
        }
        // YEAR2027 takes its status from annualReport, every other listed kind from the first list
        // item of that kind; for example a LOVE item with "SUCCESS" shows the ready label.
        for (type in ReportType.listed) {
            val status = if (type == ReportType.YEAR2027) viewModel.annualReport?.status else reports.firstOrNull { it.kind == type }?.status
            Row(
                Modifier.fillMaxWidth().heightIn(min = 52.dp).clickable { onSelect(ReportRoute(type)) }.padding(horizontal = 16.dp)
                    .testTag("archiveReports.select." + type.name),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(stringResource(typeLabels.getValue(type)))
                Text(stringResource(statusText(status)), Modifier.testTag("archiveReports.status." + type.name))
            }
        }
    }

    /**
     * No report and a refunded one both read as locked, so a refunded annual report is offered for
     * unlock again; any status not named here counts as generating.
     */
    private fun statusText(status: String?): Int = when (status) {
        null, "REFUNDED" -> R.string.report_locked
        "SUCCESS" -> R.string.report_ready
        "FAILED" -> R.string.report_failed
        else -> R.string.report_generating
    }

    /** A kind's page: its reader when ready, else its state and the action that moves it on. */
    @Composable
    private fun reportPage(
        type: ReportType, viewModel: ReportViewModel, repository: ReportRepository, run: (ReportAction) -> Unit,
        export: (share: Boolean, annual: ReportResponse?, report: LegacyReport?) -> Unit,
    ) {
        // The title shows at once; busy then disables generate, repair, refund and regenerate
        // while the view model is generating, but not the export buttons.
        Text(stringResource(typeLabels.getValue(type)), Modifier.padding(16.dp).testTag("archiveReports.page." + type.name))
        val busy = viewModel.generating()
        if (type == ReportType.YEAR2027) {
            val annual = viewModel.annualReport
            // The same states as statusText: null and REFUNDED offer the unlock, SUCCESS the
            // reader, FAILED repair and refund, anything else shows as generating.
            when (annual?.status) {
                null, "REFUNDED" -> Button(onClick = { run(Year2027Style.YEAR2027) }, Modifier.testTag("archiveReports.generate"), enabled = !busy) {
                    Text(stringResource(R.string.report_annual_unlock, Year2027Style.YEAR2027.retries))
                }
                "SUCCESS" -> {
                    exportButtons { share -> export(share, annual, null) }
                    // Remembered per annual value, so a new annual object starts empty and fetches
                    // again; a failed fetch leaves null and no reader shows.
                    val html = remember(annual) { mutableStateOf<String?>(null) }
                    LaunchedEffect(annual) { html.value = runCatching { repository.fetchAppScreen(annual) }.getOrNull() }
                    // page keeps only what lies between the server HTML's body tags and wraps it
                    // in the reader's page.
                    html.value?.let { ArchiveReportHtml.ReportScreen(ArchiveReportHtml.page(it), Modifier.fillMaxWidth().height(480.dp)) }
                }
                "FAILED" -> {
                    Text(stringResource(R.string.report_annual_failed), Modifier.padding(16.dp))
                    // Repair shows only while the report is retryable and has fewer than 5
                    // attempts: at 4 it shows, at 5 only the refund remains.
                    if (annual.retryable && annual.attempts < 5) Button(onClick = { run(AnnualRetry(annual)) }, Modifier.testTag("archiveReports.repair"), enabled = !busy) {
                        Text(stringResource(R.string.report_repair))
                    }
                    OutlinedButton(onClick = { run(AnnualRefund(annual)) }, Modifier.testTag("archiveReports.refund"), enabled = !busy) { Text(stringResource(R.string.report_refund)) }
                }
                else -> Text(stringResource(R.string.report_generating), Modifier.padding(16.dp))
            }
            // Keeps the annual kind off the list-report path below.
            return
        }
        // A missing list or no item of this kind gives a null status, which offers the generate
        // action.
        val report: LegacyReport? = viewModel.reportsState?.firstOrNull { it.kind == type }
        when (report?.status) {
            null -> {
                val action = createAction(type)
                Button(onClick = { run(action) }, Modifier.testTag("archiveReports.generate"), enabled = !busy) {
                    // The label comes from the price: the free text at 0, else the unlock text
                    // with the coin count.
                    Text(if (action.retries == 0) stringResource(R.string.report_generate_free) else stringResource(R.string.report_unlock, action.retries))
                }
            }
            "SUCCESS" -> {
                // A shown report is logged, and may be followed by the review prompt.
                val context = LocalContext.current
                val viewed = remember { mutableStateOf<String?>(null) }
                // Keyed by report id and version, so a regenerated report is tracked again while
                // recomposition alone does not repeat it.
                LaunchedEffect(report.id, report.version) { ReportViewTracker(true, false, false, type, viewed, context).track() }
                // Regenerating goes through run, so its price is checked and confirmed like any
                // other paid action.
                val menu = ReportMenuAction(!busy) { run(RegenerateStyle(type)) }
                OutlinedButton(onClick = menu.perform, Modifier.padding(horizontal = 16.dp).testTag("archiveReports." + menu.id), enabled = menu.enabled) { Text(stringResource(menu.label)) }
                exportButtons { share -> export(share, null, report) }
                // documentOf keeps only the DelayAction entries of chapters, each as a heading
                // over its text.
                ArchiveReportHtml.ReportScreen(ArchiveReportHtml.documentOf(stringResource(typeLabels.getValue(type)), report.chapters), Modifier.fillMaxWidth().height(480.dp))
            }
            "FAILED" -> {
                Text(stringResource(R.string.report_failed), Modifier.padding(16.dp))
                // A failed list report is repaired through run, which checks its price like the
                // other actions.
                Button(onClick = { run(RepairState(report)) }, Modifier.testTag("archiveReports.repair"), enabled = !busy) { Text(stringResource(R.string.report_repair)) }
            }
            else -> Text(stringResource(R.string.report_generating), Modifier.padding(16.dp))
        }
    }

    @Composable
    private fun exportButtons(export: (share: Boolean) -> Unit) {
        // false exports and opens the PDF, true shares it through the chooser.
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { export(false) }, Modifier.testTag("archiveReports.export")) { Text(stringResource(R.string.report_export)) }
            OutlinedButton(onClick = { export(true) }, Modifier.testTag("archiveReports.share")) { Text(stringResource(R.string.report_share)) }
        }
    }

    /**
     * Exports the report (the annual one, else the list report) as a PDF into the cache and shares
     * it through the chooser, or opens it; one export at a time, held in processing.resultState.
     */
    fun exportPdf(
        context: Context, scope: CoroutineScope, processing: ProcessingState, repository: ReportRepository,
        name: String, title: String, annual: ReportResponse?, report: LegacyReport?, share: Boolean,
    ) {
        // A job still in resultState means an export is running, so a second tap does nothing.
        if (processing.resultState.value != null) return
        // Clears the last export's error before this one starts.
        processing.errorState.value = null
        // The export's file opens in a PDF viewer.
        val launcher = ActivityLauncher {
            // With no cache file there is nothing to open, so the launcher does nothing.
            val file = processing.cacheFile ?: return@ActivityLauncher
            // The URI comes from the app's FileProvider under the package name plus
            // ".fileprovider", so the file must lie in a path that provider shares.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            // The read grant lets the viewer open the cached file through the content URI.
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
        // Started lazily, so resultState holds the job before the generator's first step runs.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            ReportPdfGenerator(
                name, title, context.getString(R.string.report_download_error), context, processing, share,
                context.getString(R.string.report_share), launcher, repository, annual, report,
            ).generate(this)
        }
        processing.resultState.value = job
        // Started only after it is stored, so renderResult and the guard above already see it.
        job.start()
    }

    /** While an export runs: a dialog with its progress whose cancel stops it. */
    @Composable
    fun renderResult(processing: ProcessingState) {
        // No job, no dialog; an empty onDismissRequest means tapping outside or back does not
        // close it, only cancel does.
        val job = processing.resultState.value ?: return
        AlertDialog(
            onDismissRequest = {},
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(Modifier.size(24.dp))
                    Text(stringResource(R.string.report_preparing))
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { job.cancel() }, Modifier.testTag("archiveReports.export.cancel")) { Text(stringResource(R.string.report_cancel)) } },
        )
    }
}
