/*
 * Groups birth pillars, star names and four further text fields.
 */
package app.onboarding

data class BirthPreview(
    val pillars: ArrayList<BirthPillar>,
    val stars: List<String>,
    val zodiac: String,
    val master: String,
    val sitting: String,
    val yearGod: String
)
