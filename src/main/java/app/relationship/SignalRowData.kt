/*
 * Pairs one row's cell list with an optional ChipValue, which may be null.
 */
package app.relationship

data class SignalRowData(
    @JvmField val cells: ArrayList<*>,
    @JvmField val chip: ChipValue?
)
