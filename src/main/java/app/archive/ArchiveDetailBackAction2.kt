/*
 * Adapts handleBack into a no-argument callback by capturing the archive items, the back handler,
 * the screen's boolean states and the saveable state holder.
 */
package app.archive

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

class ArchiveDetailBackAction2(
    private val archiveItems: List<Any?>,
    private val onBack: () -> Unit,
    private val pageState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val menuState: MutableState<Boolean>,
    private val shareState: MutableState<Boolean>,
    private val scrollState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val saveableStateHolder: SaveableStateHolder,
    private val selectedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Seven arguments share the MutableState<Boolean> type, so swapping two would still
        // compile; their order must match handleBack's parameters.
        handleBack(
            archiveItems,
            onBack,
            pageState,
            dialogState,
            menuState,
            shareState,
            scrollState,
            loadingState,
            saveableStateHolder,
            selectedState
        )
    }
}
