/*
 * Plain data for one skill cover with title, subtitle and images.
 */
package app.discover.ui

data class DiscoverSkillCover(
    val id: String,
    val title: String,
    val subtitle: String,
    val image: String,
    val hero: String,
) {
    val isAnnualReport: Boolean get() = id == "annualReport2027"
}
