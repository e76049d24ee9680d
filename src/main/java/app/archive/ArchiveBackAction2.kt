/*
 * Packs the list, callback and screen state a back step needs into a function object, so it can be
 * passed wherever a plain () -> Unit callback is expected.
 */
package app.archive

class ArchiveBackAction2(
    val archives: ArrayList<app.archive.ArchiveRow>, 
    val onBack: () -> Unit,
    val selectedPage: androidx.compose.runtime.MutableState<Int>,
    val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    val pageCount: androidx.compose.runtime.MutableState<Int>,
    val showMenu: androidx.compose.runtime.MutableState<Boolean>,
    val showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>,
    val isExpanded: androidx.compose.runtime.MutableState<Boolean>,
    val stateHolder: androidx.compose.runtime.saveable.SaveableStateHolder,
    val currentPage: androidx.compose.runtime.MutableState<Int>,
) : () -> Unit {
    /**
     * The MutableState objects and the holder are passed as references, not copied values, so back
     * works on the same state the screen reads.
     */
    override fun invoke() {
        back(
            archives = archives,
            onBack = onBack,
            selectedPage = selectedPage,
            isLoading = isLoading,
            pageCount = pageCount,
            showMenu = showMenu,
            showDeleteDialog = showDeleteDialog,
            isExpanded = isExpanded,
            stateHolder = stateHolder,
            currentPage = currentPage
        )
    }
}
