/*
 * Holds one wheel column's values, current value, callback and label function.
 */
package app.onboarding

internal data class WheelColumn(
    val id: String,
    val title: String,
    val values: List<Int>,
    val current: Int,
    val onSelect: (Int) -> Unit,
    val label: (Int, d1.t_2, Int) -> String
)
