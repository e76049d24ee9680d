/*
 * A Compose modifier element that carries a TextStyle and line limits into a ScrollPositionNode.
 * Equality over those same three fields lets Compose skip update when nothing changed. When update
 * runs and a field differs, the node gets the new values, a fresh layoutCache and an invalidation.
 */
package app.media3

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.text.TextStyle
import app.nodes.NodeAccess
import app.nodes.NodeInvalidation
import app.styles.layout

internal class ScrollPositionElement(
    val text: TextStyle,
    val minLines: Int,
    val maxLines: Int,
) : ModifierNodeElement<ScrollPositionNode>() {
    override fun create() = ScrollPositionNode().apply {
        this.text = this@ScrollPositionElement.text
        this.minLines = this@ScrollPositionElement.minLines
        this.maxLines = this@ScrollPositionElement.maxLines
        // New nodes start with width and height at -1.
        this.width = -1
        this.height = -1
    }

    override fun update(node: ScrollPositionNode) {
        val sameText = node.text == text
        // Returning early keeps an unchanged element from rebuilding layoutCache and invalidating
        // the node.
        if (sameText && node.minLines == minLines && node.maxLines == maxLines) {
            return
        }
        node.text = text
        node.minLines = minLines
        node.maxLines = maxLines
        node.layoutCache = text.layout(NodeAccess.density(node).layoutDirection)
        node.invalidateLayout = true
        NodeInvalidation.invalidate(node)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollPositionElement) return false

        if (text != other.text) return false
        if (minLines != other.minLines) return false
        if (maxLines != other.maxLines) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares. For example, minLines 1 and maxLines 3 give
        // (31*h + 1)*31 + 3 for a text hash h.
        var result = text.hashCode()
        result = 31 * result + minLines
        result = 31 * result + maxLines
        return result
    }
}
