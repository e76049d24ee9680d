/*
 * Reverses in place only the tail of the list, from index start to the end, while enabled.
 */
package app.drawing

import java.util.Collections

class PartialReverseOperation(
    val start: Int
) : OperationReverser() {
    override fun reverseOperations(drawingOperations: ArrayList<*>) {
        if (!enabled) {
            return
        }

        var i = start
        var j = drawingOperations.lastIndex
        // With start 1 on five items, this swaps 1↔4 and then 2↔3, leaving index 0 where it was.
        while (i < j) {
            Collections.swap(drawingOperations, i, j)
            i++
            j--
        }
    }
}
