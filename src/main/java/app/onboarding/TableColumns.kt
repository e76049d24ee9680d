/*
 * Derives labels, stems and branches from a list of pillars, then takes a title, parity and two
 * group names from the first and third labels.
 */
package app.onboarding

import app.calendar.ganzhi.GanzhiDate

class TableColumns(
    val position: Int,
    pillars: ArrayList<BirthPillar>
) {
    /**
     * Stem and branch of each pillar, joined.
     */
    val labels = ArrayList(pillars.map { it.stem + it.branch })

    val names = ArrayList(pillars.map { it.stem })
    val values = ArrayList(pillars.map { it.branch })

    val title: String
    val isEven: Boolean
    val groupName: String
    val secondaryGroup: String

    /**
     * `labels[2]` requires at least three pillars. The grouping rounds an index down, so 37 gives
     * 30.
     */
    init {
        val yearCycle = GanzhiDate.fromName(labels[0])
        title = yearCycle.nayinElement.take(1)
        val yearIndex = yearCycle.index
        isEven = yearIndex % 2 == 0
        // First entry of the group of ten that the index falls in
        groupName = GanzhiDate.NAMES[yearIndex / 10 * 10]
        secondaryGroup = GanzhiDate.NAMES[GanzhiDate.fromName(labels[2]).index / 10 * 10]
    }
}
