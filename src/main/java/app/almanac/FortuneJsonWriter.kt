/*
 * Fills a JSON target with direction entries derived from the stem index this.chart.b, using fixed
 * lookup tables passed through va.a_2.d(...).a() and written with s7.a_2.W. Kind 0 writes the raw
 * result under five keys. Any other kind maps each result through GuidanceScreens.directionNames,
 * writes four keys, and uses "center" when the map has no entry.
 */
package app.almanac

import app.guidance.GuidanceScreens

/**
 * Writes the direction of the joy, noble, wealth and fortune entries for the stem index of [chart].
 * The second form stores the mapped direction key instead, falling back to "center".
 */
class FortuneJsonWriter(
    @JvmField val chart: ob.b_2,
    @JvmField val kind: Int,
) : (dd.s_2) -> Unit {
    /**
     * The parameter shadows the field: this.chart supplies the index b, and chart is the object
     * being written.
     */
    override fun invoke(chart: dd.s_2) {
        when (kind) {
            0 -> {
                // Five-entry tables are read at b % 5 or b / 2, and ten-entry tables at b
                // directly, so b must lie in 0..9. For b = 7, joy reads position 2, wealth
                // position 3 and the rest position 7.
                val joyIndices = intArrayOf(7, 5, 1, 8, 3)
                s7.a_2.W(chart, "joy", va.a_2.d(joyIndices[this.chart.b % 5]).a())

                val yangNobleIndices = intArrayOf(1, 1, 6, 5, 7, 0, 8, 7, 2, 3)
                s7.a_2.W(chart, "yangNoble", va.a_2.d(yangNobleIndices[this.chart.b]).a())

                val yinNobleIndices = intArrayOf(7, 0, 5, 6, 1, 1, 7, 8, 3, 2)
                s7.a_2.W(chart, "yinNoble", va.a_2.d(yinNobleIndices[this.chart.b]).a())

                val wealthIndices = intArrayOf(7, 1, 0, 2, 8)
                s7.a_2.W(chart, "wealth", va.a_2.d(wealthIndices[this.chart.b / 2]).a())

                val fortuneIndices = intArrayOf(3, 3, 2, 2, 0, 8, 1, 1, 5, 6)
                s7.a_2.W(chart, "fortune", va.a_2.d(fortuneIndices[this.chart.b]).a())
            }

            else -> {
                // This form writes wealth, joy, fortune and yangNoble in that order, reusing the
                // kind 0 tables with the same index rules.
                val palaceNames = GuidanceScreens.directionNames

                val incenseBranches = intArrayOf(7, 1, 0, 2, 8)
                s7.a_2.W(
                    chart,
                    "wealth",
                    palaceNames[va.a_2.d(incenseBranches[this.chart.b / 2]).a()]
                        ?: "center",
                )

                val wealthBranches = intArrayOf(7, 5, 1, 8, 3)
                s7.a_2.W(
                    chart,
                    "joy",
                    palaceNames[va.a_2.d(wealthBranches[this.chart.b % 5]).a()]
                        ?: "center",
                )

                val cardinalBranches = intArrayOf(3, 3, 2, 2, 0, 8, 1, 1, 5, 6)
                s7.a_2.W(
                    chart,
                    "fortune",
                    palaceNames[va.a_2.d(cardinalBranches[this.chart.b]).a()]
                        ?: "center",
                )

                val nobleBranches = intArrayOf(1, 1, 6, 5, 7, 0, 8, 7, 2, 3)
                s7.a_2.W(
                    chart,
                    "yangNoble",
                    palaceNames[va.a_2.d(nobleBranches[this.chart.b]).a()]
                        ?: "center",
                )
            }
        }
    }
}
