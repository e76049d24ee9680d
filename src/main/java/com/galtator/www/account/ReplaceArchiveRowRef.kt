/*
 * Wraps a one-argument function reference: invoking it with an ArchiveRow forwards that row,
 * together with the archive state and selected index captured at construction, to
 * AccountActions2.replaceArchiveRow.
 */
package com.galtator.www.account

import com.galtator.www.archives.ArchiveRow
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class ReplaceArchiveRowRef(
    val archiveState: MutableState<*>,
    val selectedIndex: MutableIntState,
) : FunctionReferenceImpl(
        1,
        Intrinsics.Kotlin::class.java,
        "replaceArchiveRow",
        "SignedInHome\$replaceArchiveRow(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableIntState;Lcom/galtator/www/archives/ArchiveRow;)V",
        0,
    ),
    (ArchiveRow) -> Unit {
    /**
     * The captured states are passed with every row, so each call works on the same pair of
     * states.
     */
    override fun invoke(row: ArchiveRow) {
        AccountActions2.replaceArchiveRow(archiveState, selectedIndex, row)
    }
}
