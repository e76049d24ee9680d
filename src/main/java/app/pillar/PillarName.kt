/*
 * A pillar's name: its stem and branch glyphs.
 */
package app.pillar

fun pillarName(stem: String, branch: String): String = stem + branch
