/*
 * Reverses the entire operation list in place, but only while enabled.
 */
package app.drawing

import java.util.Collections

class FullReverseOperation : OperationReverser() {
    override fun reverseOperations(drawingOperations: ArrayList<*>) {
        if (!enabled) {
            return
        }
        Collections.reverse(drawingOperations)
    }
}
