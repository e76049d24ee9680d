/* Corner sizes the almanac's cards use. */
package app.theme

import androidx.compose.ui.unit.dp

object AppShapes {
    val cardRadius = 16.dp
}
