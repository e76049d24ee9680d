/*
 * Builds the report PDF in the background, then shares or opens it. The payload comes from
 * whichever report succeeded, is written to the cache directory on the IO dispatcher and is handed
 * to ReportFileOpener on the main thread. Failures go to CoroutineTaskLambda, and the result state
 * is always cleared.
 */
package app.report

import android.content.Context
import app.almanac.CoroutineTaskLambda
import app.backpress.ActivityLauncher
import app.share.ArchiveShareUi
import com.galtator.www.account.ApiException
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class ReportPdfGenerator(
    private val firstPart: String,
    private val secondPart: String,
    private val reportName: String,
    private val context: Context,
    private val loadingState: ProcessingState,
    private val shareMode: Boolean,
    private val chooserTitle: String,
    private val onDone: ActivityLauncher,
    private val account: ReportRepository,
    private val report: ReportResponse?,
    private val retry: LegacyReport?
) {
    suspend fun generate(scope: CoroutineScope) {
        try {
            try {
                // Blank parts are dropped before joining with an underscore, so parts "A" and " "
                // give "A", and "A" and "B" give "A_B".
                val filename = listOf(firstPart, secondPart).filter { section -> section.isNotBlank() }.joinToString("_")
                val resolvedPoster = buildFileName(firstPart, secondPart)

                // The annual report wins over the retry report; when neither succeeded, the thrown
                // ApiException lands in the generic catch below.
                val payload = when {
                    report?.status == "SUCCESS" -> exportAnnualReport(account, report.reportId)
                    retry?.status == "SUCCESS" -> exportReport(account, retry, resolvedPoster)
                    else -> throw ApiException()
                }
                val file = withContext(Dispatchers.IO) {
                    ReportDownloadLambda(
                        context.cacheDir,
                        ArchiveShareUi.buildExportFileName(filename, "pdf"),
                        payload
                    ).invoke(this)
                }
                // Stops here if the scope was cancelled while the file was written.
                scope.ensureActive()
                withContext(Dispatchers.Main.immediate) {
                    ReportFileOpener(context, file, shareMode, chooserTitle, loadingState, onDone, account)
                        .open()
                }
            } catch (error: CancellationException) {
                // Rethrown so that cancellation is not reported as a failure.
                throw error
            } catch (error: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    CoroutineTaskLambda(account, loadingState, reportName).invoke()
                }
            }
        } finally {
            loadingState.resultState.value = null
        }
    }
}
