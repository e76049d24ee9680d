/*
 * Bundles input, the current selection, and select and dismiss callbacks.
 */
package app.onboarding

internal class SelectionSheetParams(
    val input: w1.b_2,
    val current: BirthPlaceResults?,
    val onSelect: (BirthPlaceResults) -> Unit,
    val onDismiss: () -> Unit
)
