/*
 * Describes the regenerate menu entry; the private primary constructor keeps label, icon and id
 * fixed, so callers supply only enablement and the action.
 */
package app.report

import com.galtator.www.R

data class ReportMenuAction private constructor(
    val label: Int,
    val icon: Int,
    val id: String,
    val enabled: Boolean,
    val perform: () -> Unit
) {
    // The only menu action: regenerate the report.
    constructor(enabled: Boolean, perform: () -> Unit) : this(
        R.string.report_regenerate,
        R.drawable.report_regenerate,
        "regenerate",
        enabled,
        perform
    )
}
