/*
 * The look of a wheel picker: the row height, how many rows show, and the test-tag prefix of its
 * columns. Onboarding draws a rounded band behind the centred row, Almanac two lines, Chart a
 * filled band with hairlines.
 */
package app.onboarding

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ChartItemType(val itemHeight: Dp, val visibleCount: Int, val tagPrefix: String) {
    Onboarding(46.dp, 5, "onboarding.wheel"),
    Almanac(40.dp, 5, "almanac.wheel"),
    Chart(40.dp, 5, "chart.wheel"),
}
