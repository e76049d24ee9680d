/* Corner sizes of highlighted cards. */
package app.ui

import androidx.compose.ui.unit.dp

object CardShapes {
    val highlightCorner = 12.dp
}
