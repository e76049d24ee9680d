/*
 * Records a selected luck period chain, from a required decade down to optional year, month, day
 * and hour.
 */
package app.archive

data class LuckSelection(
    val decade: LuckDecade,
    val year: LuckPeriod?,
    val month: LuckPeriod? = null,
    val day: LuckPeriod? = null,
    val hour: LuckPeriod? = null,
) {
    /**
     * Checks the finest level first, so a set hour wins even when day or month is null.
     */
    val granularity: Granularity = when {
        hour != null -> Granularity.Hour
        day != null -> Granularity.Day
        month != null -> Granularity.Month
        year != null -> Granularity.Year
        else -> Granularity.Decade
    }
}
