/*
 * Suspend block launched for one offset update. Kind 0 passes the packed offset to a
 * DraggableNode's onDrag within the launching scope. Kind 1 animates a scope holder's animatable
 * to that offset with the scroll node's animation spec. The private constructor keeps kind matched
 * to the owner and item types.
 */
package app.image

import app.dispatch.AnimationStatus
import app.geometry.OffsetValue
import app.node.ModifierNode
import app.scroll.ScopeHolder
import app.scroll.ScrollAnimationNode
import kotlinx.coroutines.CoroutineScope
import ui.unit.DpOffset

class DragBoundsLambda private constructor(
    val kind: Int,
    val owner: ModifierNode,
    val value: Long,
    val item: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(owner: DraggableNode, value: Long) : this(0, owner, value, null)

    constructor(item: ScopeHolder, value: Long, owner: ScrollAnimationNode) : this(1, owner, value, item)

    override suspend fun invoke(p1: CoroutineScope) {
        if (kind == 0) {
            (owner as DraggableNode).onDrag(p1, OffsetValue(value))
            return
        }
        val node = owner as ScrollAnimationNode
        val holder = item as ScopeHolder
        val result = holder.animatable.animateTo(DpOffset(value), node.animationSpec)
        val endReason = result.endReason
        val boundReached = AnimationStatus.BoundReached
    }
}
