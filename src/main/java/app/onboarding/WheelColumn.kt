/*
 * Holds one wheel column's values, current value, callback and label function.
 */
package app.onboarding

import androidx.compose.runtime.Composable

data class WheelColumn(
    val id: String,
    val title: String,
    val values: List<Int>,
    val current: Int,
    val onSelect: (Int) -> Unit,
    val label: @Composable (Int) -> String
)
