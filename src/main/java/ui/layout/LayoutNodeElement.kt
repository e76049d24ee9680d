/*
 * Modifier element that creates a LayoutOwnerNode carrying its owner and, on update, gives the
 * current owner to the existing node. Equality and hashing depend only on owner.
 */
package ui.layout

import ui.core.ModifierNode
import ui.node.NodeElement

internal class LayoutNodeElement(val owner: LayoutOwner, invoker: SwitchInvoker?) : NodeElement() {
    override fun create(): ModifierNode =
        LayoutOwnerNode().apply {
            owner = this@LayoutNodeElement.owner
        }

    override fun update(r: ModifierNode) {
        (r as LayoutOwnerNode).owner = owner
    }

    override fun equals(other: Any?): Boolean {
        val otherElement = other as? LayoutNodeElement
        val a = owner
        val b = otherElement?.owner
        return if ((otherElement == null)) {
            false
        } else a == b
    }

    override fun hashCode(): Int = owner.hashCode()
}
