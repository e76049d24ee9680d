/*
 * Packs the tab state, saveable-state holder, create index, draft state and dialog state into a
 * no-argument callback that hands them all to SignedInHomeUtil.closeCreate each time it runs.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

class CloseCreateReference(
    val tabState: MutableState<DateChartTab>,
    val saveStateHolder: SaveableStateHolder,
    val createIndex: MutableIntState,
    val createState: MutableState<DateInputDraftState>,
    val dialogState: MutableState<ArchiveDialogState>,
) : () -> Unit {
    override fun invoke(): Unit = SignedInHomeUtil.closeCreate(
        tabState,
        saveStateHolder,
        createIndex,
        createState,
        dialogState,
    )
}
