/*
 * Event wrapping a single ReportResponse as a ReportEvent variant.
 */
package app.report

data class AnnualRefund(val report: ReportResponse) : ReportEvent()
