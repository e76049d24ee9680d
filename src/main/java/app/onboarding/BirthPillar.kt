/*
 * One pillar's stem and branch, each paired with its element.
 */
package app.onboarding

data class BirthPillar(
    val stem: String,
    val branch: String,
    val stemElement: String,
    val branchElement: String
)
