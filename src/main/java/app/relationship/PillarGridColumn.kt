package app.relationship

/** A labelled column of pillars with the chips shown for its stem and branch. */
data class PillarGridColumn(
    val label: String,
    val pillars: List<Pillar>,
    val hiddenHour: Boolean,
    val stemChip: PillarChip,
    val branchChip: PillarChip,
)
