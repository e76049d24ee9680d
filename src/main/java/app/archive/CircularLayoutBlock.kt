/*
 * Places a center child at the origin and each other child on a point from orbitPosition, using
 * 0.38 of radius and the child's index.
 */
package app.archive

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class CircularLayoutBlock(
    private val centerPlaceable: Placeable,
    private val placeables: ArrayList<Placeable>,
    private val radius: Int,
    private val centerOffset: Offset,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(report: Placeable.PlacementScope) {
        with(report) {
            centerPlaceable.place(0, 0, 0f)
            placeables.forEachIndexed { index, placeable ->
                val position = orbitPosition(radius * 0.38f, index, centerOffset)
                // Half the size is subtracted so the child's center, not its corner, lands on the
                // point; radius 100 passes 38f.
                placeable.place(
                    (position.x - placeable.width / 2f).roundToInt(),
                    (position.y - placeable.height / 2f).roundToInt(),
                    0f
                )
            }
        }
    }
}
