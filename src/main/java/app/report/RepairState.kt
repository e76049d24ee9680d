/*
 * Wraps a legacy report as a repair action with a readable string form.
 */
package app.report

data class RepairState(val report: LegacyReport) : ReportAction(0) {
    override fun toString(): String = "Repair(report=$report)"
}
