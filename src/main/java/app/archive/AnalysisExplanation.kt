/*
 * Holds one explanation entry; every field except the title has an empty or unspecified default.
 */
package app.archive

import androidx.compose.ui.graphics.Color

internal data class AnalysisExplanation(
    val title: String,
    val text: String = "",
    val impacts: List<String> = emptyList(),
    val icon: Int? = null,
    val tint: Color = Color.Unspecified,
    val element: String? = null,
)
