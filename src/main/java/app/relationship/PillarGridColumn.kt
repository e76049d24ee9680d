package app.relationship

/** A titled column of the pillar grid: the two people's pillars, whether it is the hour, and its stem and branch relations. */
data class PillarGridColumn(
    val title: String,
    val pillars: List<Pillar?>,
    val hourColumn: Boolean,
    val stemRelation: ChipValue,
    val branchRelation: ChipValue,
)
