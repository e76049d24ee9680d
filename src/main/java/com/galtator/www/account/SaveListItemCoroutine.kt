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
        val memory = owner.memory
        val text = textState.value.trim()
        val mutableList: MutableList<String>?
        if (memory != null) {
            mutableList = memory.items.toMutableList()
        } else {
            mutableList = null
        }

        if (memory != null) {
            if (!memory.disabled && text.length != 0 && mutableList != null) {
                if (index == -1) {
                    mutableList.add(text)
                } else if (index >= 0 && index < mutableList.size) {
                    mutableList.set(index, text)
                }
                val patched = owner.patchMemory(memory.disabled, mutableList)
                if (patched == null) {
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
