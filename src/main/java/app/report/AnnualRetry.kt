/*
 * ReportEvent variant that carries one ReportResponse as its payload.
 */
package app.report

data class AnnualRetry(val report: ReportResponse) : ReportEvent()
