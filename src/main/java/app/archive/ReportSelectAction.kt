/*
 * Turns a selected route into a push onto a report stack: the route's kind name is appended to a
 * new copy, and that copy is written to the state while the captured list stays unchanged.
 */
package app.archive

import androidx.compose.runtime.MutableState
import app.report.ReportRoute

internal class ReportSelectAction(
    private val reportState: MutableState<List<String>>,
    private val reports: ArrayList<String>
) : (ReportRoute) -> Unit {
    override fun invoke(route: ReportRoute) {
        val name = route.kind.name
        // Push the report only when it is not already on top
        if (name != reports.lastOrNull()) {
            reportState.value = ArrayList(reports + name)
        }
    }
}
