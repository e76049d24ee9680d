/*
 * Node element that creates a FocusPropertiesNode carrying its scope and, on update, writes the
 * current scope into the existing node; equality and hashing both go through that scope alone.
 */
package focus

import node.NodeElement

class FocusPropertiesElement(val scope: Function1Adapter) :
    NodeElement<FocusPropertiesNode?>() {
    override fun create(): FocusPropertiesNode? {
        val node = FocusPropertiesNode()
        node.scope = scope
        return node
    }

    override fun update(node: FocusPropertiesNode?) {
        // Update requires a non-null node; a null one throws here.
        node!!.scope = scope
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusPropertiesElement) return false
        if (scope != other.scope) return false
        return true
    }

    override fun hashCode(): Int {
        return scope.function.hashCode()
    }

    override fun toString(): String {
        return "FocusPropertiesElement(scope=" + scope + ')'
    }
}
