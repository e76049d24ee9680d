/*
 * The five-element name of a stem or branch glyph, as the chart colours read it.
 */
package app.util

import app.calendar.ganzhi.EarthlyBranch
import app.calendar.ganzhi.HeavenlyStem
import app.elements.ElementLookup
import androidx.compose.ui.graphics.toArgb

/** "甲" gives "木", "子" gives "水"; any other text gives "". */
fun elementOf(glyph: String): String {
    val stem = HeavenlyStem.NAMES.indexOf(glyph)
    if (stem >= 0) return ElementLookup.elements[stem / 2]
    val branch = EarthlyBranch.NAMES.indexOf(glyph)
    return if (branch >= 0) ElementLookup.elements[intArrayOf(4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4)[branch]] else ""
}

/** The colour of glyph's element as #AARRGGBB, or "" when glyph is no stem or branch. */
fun elementColorHex(glyph: String): String =
    app.onboarding.elementColors[elementOf(glyph)]?.let { String.format(java.util.Locale.ROOT, "#%08X", it.toArgb()) } ?: ""
