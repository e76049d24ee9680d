/*
 * Click handler for an archive row with two modes. With no selection setting it calls onSelect
 * with the row, calling haptics.a(26) first only when key differs from compareKey; with one it
 * toggles key in selectedKeys and keeps rowMap in step with that list.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import com.galtator.www.archives.ArchiveRow

class ArchiveSelectionToggle(
    private val selection: SidebarMultipleSelection?,
    private val key: String,
    private val compareKey: String,
    private val haptics: g2.a_2,
    private val onSelect: (ArchiveRow) -> Unit,
    private val row: ArchiveRow,
    private val rowMap: o1.u_2<String, ArchiveRow>,
    private val selectedKeys: MutableState<ArrayList<String>>,
) : () -> Unit {
    override fun invoke() {
        val currentSelection = selection
        if (currentSelection == null) {
            if (key != compareKey) haptics.a(26)
            onSelect(row)
            return
        }
        val max = currentSelection.maximum
        if (key in selectedKeys.value) {
            // A new list is assigned rather than mutated in place, so the state registers a
            // changed value.
            selectedKeys.value = ArrayList(selectedKeys.value.minus(key))
            rowMap.remove(key)
            haptics.a(26)
        } else if (max == 1) {
            selectedKeys.value = arrayListOf(key)
            rowMap.clear()
            rowMap.put(key, row)
            haptics.a(26)
        } else if (selectedKeys.value.size < max) {
            selectedKeys.value = ArrayList(selectedKeys.value.plus(key))
            rowMap.put(key, row)
            haptics.a(26)
        }
    }
}
