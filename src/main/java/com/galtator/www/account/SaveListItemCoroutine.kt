/*
 * Reads the current memory from owner, edits a mutable copy of its items, and saves the
 * copy with the unchanged disabled flag through MemoryRepository.patchMemory. The same
 * account_memory_failed message is posted when the settings are null, memory is disabled, the
 * trimmed text is empty, or save returns null. Unit means save returned a value.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import com.galtator.www.R

/**
 * Appends ([index] == -1) or replaces a memory entry with the trimmed text of [textState] and saves
 * the list; on failure it posts an error to [errorState] and yields null.
 */
class SaveListItemCoroutine(
    val owner: MemoryRepository,
    val index: Int,
    val textState: MutableState<String>,
    val errorState: MutableState<UiMessage?>
) {
    suspend fun run(): Unit? {
        val ci = owner.memory
        val str = textState.value.trim()
        val mutableList: MutableList<String>?
        if (ci != null) {
            mutableList = ci.items.toMutableList()
        } else {
            mutableList = null
        }

        if (ci != null) {
            if (!ci.disabled && str.length != 0 && mutableList != null) {
                val k = index
                if (k == -1) {
                    mutableList.add(str)
                } else if (k >= 0 && k < mutableList.size) {
                    mutableList.set(k, str)
                }
                val memoryRepository = owner
                val disabled = ci.disabled
                val items = mutableList
                val ci2 = memoryRepository.patchMemory(disabled, items)
                if (ci2 == null) {
                    errorState.value = UiMessage(R.string.account_memory_failed)
                    return null
                }
            } else {
                errorState.value = UiMessage(R.string.account_memory_failed)
                return null
            }
        } else {
            errorState.value = UiMessage(R.string.account_memory_failed)
            return null
        }
        return Unit
    }
}
