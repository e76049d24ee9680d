package app.relationship

/** A pillar's stem and branch characters, and whether it is hidden. */
data class Pillar(val stem: String, val branch: String, val hidden: Boolean)
