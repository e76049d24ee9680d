/*
 * One overview line: label, value and optional chip.
 */
package app.relationship

data class OverviewRow(
    val label: String,
    val value: String,
    val chip: ChipValue?,
)
