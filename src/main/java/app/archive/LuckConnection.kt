package app.archive

/** A labelled connection between the given indices. */
data class LuckConnection(
    val indices: List<Int>,
    val label: String,
)
