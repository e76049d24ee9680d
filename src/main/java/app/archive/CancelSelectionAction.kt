/*
 * Click handler that, when isSelectionMode reports false for selectionMode, sets selectedItems to
 * false and gives selectionVisible a new empty list.
 */
package app.archive

class CancelSelectionAction(
    val selectionMode: d1.f1_2<Boolean>,
    val selectedItems: d1.f1_2<Boolean>,
    val selectionVisible: d1.f1_2<List<String>>,
) : () -> Unit {
    override operator fun invoke() {
        if (!isSelectionMode(selectionMode)) {
            val b = false
            selectedItems.value = b
            selectionVisible.value = ArrayList()
        }
    }
}
