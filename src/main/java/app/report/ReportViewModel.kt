/*
 * Loads either the single annual report or the report list, and runs report actions through the
 * repository. generateReport checks the busy flags and canGenerate against what is loaded,
 * performs the action, then reloads through fetchReports. fetchReports passes the fresh data to
 * reportOutcome or reportStatuses. A successful credit-spending action leaves an entry in
 * pendingReports, which those methods turn into completion or failure analytics once the server
 * shows a final status. The premium flag, which generateReport takes from action.requiresRefresh,
 * picks the annual fields or the list fields throughout.
 */
package app.report

import android.os.SystemClock
import app.analytics.AnalyticsManager
import com.galtator.www.account.ApiException
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.sync.Mutex

/** Holds the report list and annual report state, runs one report operation at a time and logs report analytics. */
class ReportViewModel(private val repository: ReportRepository) {
    private val reports = mutableStateOf<List<LegacyReport>?>(null)
    private val currentReport = mutableStateOf<ReportResponse?>(null)
    private val currentReady = mutableStateOf(false)
    private val listError = mutableStateOf(false)
    private val reportError = mutableStateOf(false)
    private val isGenerating = mutableStateOf(false)
    private val refreshing = mutableStateOf(false)
    private val creditError = mutableStateOf(false)
    private val quotaError = mutableStateOf(false)
    /**
     * Keyed by ReportType key; the value pairs the generation type ("initial" or "regenerate")
     * with the elapsedRealtime start, so later events can report a duration in milliseconds.
     */
    private val pendingReports = LinkedHashMap<String, Pair<String, Long>>()
    private val mutex = Mutex()

    /**
     * Stays null until a non-premium fetch succeeds; canGenerate treats null as not allowed for
     * the one-off styles.
     */
    val reportsState: List<LegacyReport>? get() = reports.value

    /** The 2027 annual report once an annual fetch succeeded; null when it has none. */
    val annualReport: ReportResponse? get() = currentReport.value

    /** Waits until a running refresh has released the lock. */
    suspend fun refreshIfNeeded() {
        if (!isRefreshing()) return
        mutex.lock()
        mutex.unlock()
    }

    /**
     * True while a refresh runs, or while busy reports a running generation or an error flag for
     * the chosen side.
     */
    fun needsRefresh(premium: Boolean): Boolean = refreshing.value || busy(premium)

    fun generating(): Boolean = isGenerating.value

    fun isRefreshing(): Boolean = refreshing.value

    /** Runs the action if it is allowed and the lock is free; returns the API failure, or null otherwise. */
    suspend fun generateReport(action: ReportAction): ApiException? {
        // Passing requiresRefresh as the premium flag makes annual actions check the annual flags
        // and list actions check the list flags.
        if (needsRefresh(action.requiresRefresh)) return null
        if (!canGenerate(action)) return null
        // From here on, the finally block always resets isGenerating and calls mutex.unlock(); an
        // early return before this line skips both.
        if (!mutex.tryLock()) return null
        isGenerating.value = true
        var failure: ApiException? = null
        val start = SystemClock.elapsedRealtime()
        // Refunds skip every analytics event and never create a pendingReports entry.
        val creditSpending = action !is AnnualRefund
        val type = when (action) {
            Year2027Style.YEAR2027, is AnnualRetry, is AnnualRefund -> ReportType.YEAR2027.key()
            PersonalityStyle.PERSONALITY -> ReportType.PERSONALITY.key()
            DeepStyle.DEEP -> ReportType.DEEP.key()
            Year2026Style.YEAR2026 -> ReportType.YEAR2026.key()
            is RegenerateStyle -> action.kind.key()
            is RepairState -> action.report.kind.key()
            else -> error("Unsupported report operation")
        }
        // Only RegenerateStyle counts as "regenerate"; a repair or annual retry is logged as
        // "initial".
        val generationType = if (action is RegenerateStyle) "regenerate" else "initial"
        if (creditSpending) {
            AnalyticsManager.logEvent(
                "report_generate_start",
                mapOf("report_type" to type, "generation_type" to generationType),
                null
            )
        }
        try {
            try {
                repository.performOperation(action)
            } catch (error: ApiException) {
                failure = error
            }
            if (creditSpending) {
                if (failure == null) {
                    // An unlock event is logged only for an action with retries above zero that is
                    // not a regenerate.
                    if (action.retries > 0 && action !is RegenerateStyle) {
                        AnalyticsManager.logEvent(
                            "report_unlock_success",
                            mapOf("report_type" to type),
                            null
                        )
                    }
                    // A second success for the same type replaces the earlier entry, so the
                    // duration is measured from the latest start.
                    pendingReports[type] = generationType to start
                } else if (!failure.retryable) {
                    // The explicit codes are checked before the ranges, so 402 gives
                    // "insufficient_credit" and not "request_rejected". For example, 404 gives
                    // "request_rejected", 503 gives "server_error", and 0 gives "network".
                    val reason = when (failure.code) {
                        402 -> "insufficient_credit"
                        429 -> "quota_exceeded"
                        401, 403 -> "unauthorized"
                        0 -> "network"
                        in 500 until 600 -> "server_error"
                        in 400 until 500 -> "request_rejected"
                        else -> "unknown"
                    }
                    AnalyticsManager.logEvent(
                        "report_generate_fail",
                        mapOf(
                            "report_type" to type,
                            "generation_type" to generationType,
                            "failure_reason" to reason
                        ),
                        SystemClock.elapsedRealtime() - start
                    )
                }
            }
            // Runs on success or on a retryable failure. The flag it sets makes busy, and so
            // needsRefresh, return true. It stays set until the fetchReports call below succeeds
            // on the matching side, because only that side's branch clears it. If the repository
            // is not stale, the flag stays set.
            if (failure == null || failure.retryable) {
                if (action.requiresRefresh) quotaError.value = true else creditError.value = true
            }
            fetchReports(action.requiresRefresh)
        } finally {
            isGenerating.value = false
            mutex.unlock()
        }
        return failure
    }

    /**
     * With no annual report loaded, the status is null, which is not in the list, so the result is
     * false.
     */
    fun hasPendingReports(premium: Boolean): Boolean =
        if (premium) currentReport.value?.status in listOf("PENDING", "PROCESSING")
        else reports.value.orEmpty().any { it.status == "PROCESSING" }

    suspend fun refresh(premium: Boolean) {
        // Returns without fetching if mutex.tryLock() is false; otherwise refreshing is true for the
        // whole fetch.
        if (!mutex.tryLock()) return
        refreshing.value = true
        try {
            fetchReports(premium)
        } finally {
            refreshing.value = false
            mutex.unlock()
        }
    }

    suspend fun fetchReports(premium: Boolean) {
        // When the repository is not stale, nothing is fetched and every flag keeps its value.
        if (!repository.isCurrent()) return
        if (premium) {
            try {
                currentReport.value = repository.fetchAnnualReport()
                currentReady.value = true
                reportError.value = false
                quotaError.value = false
                // Passes the newly stored annual report, so a pending annual analytics entry can
                // be resolved by this same fetch.
                reportOutcome(currentReport.value)
            } catch (error: ApiException) {
                reportError.value = true
            }
        } else {
            try {
                val list = repository.listReports()
                reports.value = list
                listError.value = false
                creditError.value = false
                reportStatuses(list)
            } catch (error: ApiException) {
                listError.value = true
            }
        }
    }

    private fun canGenerate(action: ReportAction): Boolean = when (action) {
        // The == true makes an unloaded (null) list reject the action, while an empty list allows
        // it.
        PersonalityStyle.PERSONALITY -> reports.value?.none { it.kind == ReportType.PERSONALITY } == true
        DeepStyle.DEEP -> reports.value?.none { it.kind in ReportType.deepTypes } == true
        Year2026Style.YEAR2026 -> reports.value?.none { it.kind == ReportType.YEAR2026 } == true
        // The annual style needs a successful annual fetch and no annual report still PENDING or
        // PROCESSING.
        Year2027Style.YEAR2027 -> currentReady.value && !hasPendingReports(true)
        is RegenerateStyle -> reports.value.orEmpty().any { it.kind == action.kind && it.status == "SUCCESS" }
        is RepairState -> action.report.status == "FAILED" && reports.value.orEmpty().any { it == action.report }
        is AnnualRetry -> currentReport.value == action.report &&
            action.report.status == "FAILED" && action.report.retryable && action.report.attempts < 5
        is AnnualRefund -> currentReport.value == action.report && action.report.status == "FAILED"
        else -> false
    }

    fun busy(premium: Boolean): Boolean = isGenerating.value ||
        (if (premium) reportError.value else listError.value) ||
        (if (premium) quotaError.value else creditError.value)

    /**
     * Only the annual type is handled; PENDING, PROCESSING or a null report leave the entry in
     * place for a later fetch.
     */
    fun reportOutcome(report: ReportResponse?) {
        val key = ReportType.YEAR2027.key()
        val pending = pendingReports[key] ?: return
        val (generationType, start) = pending
        when (report?.status) {
            "SUCCESS" -> {
                pendingReports.remove(key)
                AnalyticsManager.logEvent(
                    "report_generate_complete",
                    mapOf("report_type" to key, "generation_type" to generationType),
                    SystemClock.elapsedRealtime() - start
                )
            }
            "FAILED" -> {
                pendingReports.remove(key)
                AnalyticsManager.logEvent(
                    "report_generate_fail",
                    mapOf(
                        "report_type" to key,
                        "generation_type" to generationType,
                        "failure_reason" to "server_error"
                    ),
                    SystemClock.elapsedRealtime() - start
                )
            }
        }
    }

    fun reportStatuses(items: List<LegacyReport>) {
        if (pendingReports.isEmpty()) return
        val deep = ReportType.DEEP.key()
        // Deep reports are handled as a group over deepTypes. For example, checkpoints with
        // statuses FAILED and SUCCESS resolve as a completion, while any PROCESSING item keeps the
        // entry waiting. An empty group also keeps it waiting.
        val deepReport = pendingReports[deep]
        if (deepReport != null) {
            val checkpoints = items.filter { it.kind in ReportType.deepTypes }
            if (checkpoints.isNotEmpty() && checkpoints.none { it.status == "PROCESSING" }) {
                pendingReports.remove(deep)
                val success = checkpoints.any { it.status == "SUCCESS" }
                AnalyticsManager.logEvent(
                    if (success) "report_generate_complete" else "report_generate_fail",
                    buildMap {
                        put("report_type", deep)
                        put("generation_type", deepReport.first)
                        if (!success) put("failure_reason", "server_error")
                    },
                    SystemClock.elapsedRealtime() - deepReport.second
                )
            }
        }
        // Each remaining item resolves the entry for its own kind key. Entries removed earlier,
        // including the deep one above, are skipped because the lookup returns null.
        items.forEach { report ->
            val key = report.kind.key()
            val pending = pendingReports[key] ?: return@forEach
            when (report.status) {
                "SUCCESS" -> {
                    pendingReports.remove(key)
                    AnalyticsManager.logEvent(
                        "report_generate_complete",
                        mapOf("report_type" to key, "generation_type" to pending.first),
                        SystemClock.elapsedRealtime() - pending.second
                    )
                }
                "FAILED" -> {
                    pendingReports.remove(key)
                    AnalyticsManager.logEvent(
                        "report_generate_fail",
                        mapOf(
                            "report_type" to key,
                            "generation_type" to pending.first,
                            "failure_reason" to "server_error"
                        ),
                        SystemClock.elapsedRealtime() - pending.second
                    )
                }
            }
        }
    }
}
