/*
 * Reports a failed report export: while the repository's session is still the one the export
 * began under, the message goes into the processing state's error.
 */
package app.almanac

import app.report.ProcessingState
import app.report.ReportRepository

class CoroutineTaskLambda(private val repository: ReportRepository, private val state: ProcessingState, private val message: String) : () -> Unit {
    override fun invoke() {
        if (repository.isCurrent()) state.errorState.value = message
    }
}
