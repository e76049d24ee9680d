/*
 * Centers one child on the midpoint of startX and endX, vertically at bottomY minus
 * FourPillarsContent.labelOffset; for example startX 0dp, endX 100dp and width 40px at density 1
 * give x = 30.
 */
package app.archive

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

class CenteredLayoutBlock(
    private val placeable: Placeable,
    private val startX: Dp,
    private val endX: Dp,
    private val bottomY: Dp,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(report: Placeable.PlacementScope) {
        with(report) {
            val x = ((startX + endX) / 2f).roundToPx() - placeable.width / 2
            val y = (bottomY - FourPillarsContent.labelOffset).roundToPx() - placeable.height / 2
            placeable.place(x, y)
        }
    }
}
