/*
 * Holds one natal pillar: an id plus its stem and branch characters.
 */
package app.archive

data class NatalPillar(
    val id: String,
    val stem: Char,
    val branch: Char,
)
