/*
 * Measures a box layout from its children under the packed constraints x and hands their placement
 * to a deferred block. With no children the box takes the minimum size. With one child it measures
 * that child directly. With several, it first measures every child without matchParentSize, grows
 * the box to the largest of them, and only then measures the matchParentSize children against that
 * final size. Equality and hashing use only alignment and propagateMinConstraints.
 */
package ui.layout

import actions.ActionLambda
import kotlin.jvm.internal.Ref
import placement.PlacementLambda
import shared.EmptyAlignmentLines
import ui.core.BoxAlignment
import ui.measure.Measurable
import ui.measure.MeasurePolicy
import ui.measure.MeasureResult
import ui.measure.MeasureScope
import ui.measure.Placeable
import ui.unit.ConstraintsAccess
import ui.unit.ConstraintsBuilder
import ui.unit.Preconditions

class BoxMeasurePolicy(val alignment: BoxAlignment, val propagateMinConstraints: Boolean) :
    MeasurePolicy {

    override fun measure(measure: MeasureScope, measurables: List<Measurable>, x: Long): MeasureResult =
        if (measurables.isEmpty()) {
            val minWidth = ConstraintsAccess.minWidth(x)
            val minHeight = ConstraintsAccess.minHeight(x)
            // With no children the box is exactly the minimum size, so a minimum of 0×0 gives a
            // 0×0 box, and ActionLambda(24) is passed as the placement block.
            measure.layout(minWidth, minHeight, EmptyAlignmentLines.empty, ActionLambda(24))
        } else {
            // Drops the minimum width and height unless they should be propagated.
            val L =
                if (propagateMinConstraints) {
                    x
                } else {
                    x and 8589934588L.inv()
                }
            if (measurables.size == 1) {
                val measurable = measurables[0]
                val q = measurable.parentData() as? BoxChildDataNode
                // A child counts as matchParentSize only when its parent data is a
                // BoxChildDataNode with the flag set; null or any other parent data counts as
                // false.
                val hasIdentityResult = q != null && q.matchParentSize
                val placeable: Placeable
                val boxWidth: Int
                val boxHeight: Int
                if (hasIdentityResult) {
                    // A lone matchParentSize child gets fixed constraints equal to the parent's
                    // minimum size, so a minimum of 100×50 measures it at exactly 100×50.
                    boxWidth = ConstraintsAccess.minWidth(x)
                    boxHeight = ConstraintsAccess.minHeight(x)
                    // The size must be non-negative before it is turned into fixed constraints;
                    // otherwise this throws before any measuring happens.
                    if (!(boxHeight >= 0 && boxWidth >= 0)) {
                        Preconditions.throwIllegalArgument("width and height must be >= 0")
                    }
                    placeable = measurable.measure(ConstraintsBuilder.createConstraints(boxWidth, boxWidth, boxHeight, boxHeight))
                } else {
                    placeable = measurable.measure(L)
                    // The box never shrinks below the minimum but grows to fit the child: a
                    // minimum of 40 with a 60-wide child gives 60, and with a 30-wide child it
                    // gives 40.
                    boxWidth = ConstraintsAccess.minWidth(x).coerceAtLeast(placeable.width)
                    boxHeight = ConstraintsAccess.minHeight(x).coerceAtLeast(placeable.height)
                }
                return measure.layout(
                    boxWidth,
                    boxHeight,
                    EmptyAlignmentLines.empty,
                    SinglePlacement(placeable, measurable, measure, boxWidth, boxHeight, this),
                )
            }
            val placeables = arrayOfNulls<Placeable>(measurables.size)
            // The running size is kept in IntRef holders because the same holders are passed to
            // PlacementLambda after both passes.
            val boxWidth = Ref.IntRef()
            boxWidth.element = ConstraintsAccess.minWidth(x)
            val boxHeight = Ref.IntRef()
            boxHeight.element = ConstraintsAccess.minHeight(x)
            var hasMatchParentData = false
            // In the first pass only children without matchParentSize are measured, and only they
            // decide the box size; the slots of matchParentSize children stay null for now.
            for (i in measurables.indices) {
                val measurable = measurables[i]
                val q = measurable.parentData() as? BoxChildDataNode
                val hasIdentityResult = q != null && q.matchParentSize
                if (hasIdentityResult) {
                    hasMatchParentData = true
                } else {
                    val placeable = measurable.measure(L)
                    placeables[i] = placeable
                    boxWidth.element = maxOf(boxWidth.element, placeable.width)
                    boxHeight.element = maxOf(boxHeight.element, placeable.height)
                }
            }
            // The second pass runs only after the box size is settled, so matchParentSize children
            // can never widen or heighten the box.
            if (hasMatchParentData) {
                val matchBoxWidth = boxWidth.element
                val matchBoxHeight = boxHeight.element
                // An unbounded size of Integer.MAX_VALUE gets a minimum of 0 while its maximum
                // stays unbounded; a settled width of 120 gives min and max of 120.
                val matchX = (if (matchBoxWidth != Integer.MAX_VALUE) matchBoxWidth else 0)
                val matchY = (if (matchBoxHeight != Integer.MAX_VALUE) matchBoxHeight else 0)
                val matchAtMostX = matchBoxWidth
                val matchAtMostY = matchBoxHeight
                val matchConstraints = ConstraintsBuilder.constraints(matchX, matchAtMostX, matchY, matchAtMostY)
                for (i in measurables.indices) {
                    val measurable = measurables[i]
                    val q = measurable.parentData() as? BoxChildDataNode
                    val hasIdentityResult = q != null && q.matchParentSize
                    if (hasIdentityResult) {
                        placeables[i] = measurable.measure(matchConstraints)
                    }
                }
            }
            // By this point every slot in placeables has been filled, because each child was
            // measured in exactly one of the two passes.
            measure.layout(
                boxWidth.element,
                boxHeight.element,
                EmptyAlignmentLines.empty,
                PlacementLambda(
                    placeables,
                    measurables,
                    measure,
                    boxWidth,
                    boxHeight,
                    this,
                    1,
                ),
            )
        }

    override fun equals(other: Any?) =
        this === other ||
            (other is BoxMeasurePolicy &&
                alignment == other.alignment &&
                propagateMinConstraints == other.propagateMinConstraints)

    override fun hashCode() = 31 * alignment.hashCode() + propagateMinConstraints.hashCode()

    override fun toString() =
        "BoxMeasurePolicy(alignment=$alignment," +
            " propagateMinConstraints=$propagateMinConstraints)"
}
