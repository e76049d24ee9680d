/*
 * Runs the memory patch behind a suspend function type. (Its other kind, the archive feeds'
 * parallel reload over obfuscated feed types, is the archive part's and stays with it.) The
 * untyped fields are cast back to the types the constructor stored; the result state takes a UiMessage.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope

// Coroutine body of the memory patch: kind 0 patches the memories and reports the outcome.
class MemoryActionLambda : suspend (CoroutineScope) -> Unit {
    /** 0, set by the memory constructor. */
    private val kind: Int
    private val receiver: Any?
    private val memory: Any?
    private val listener: Any?
    private val disable: Boolean
    /** Star-projected; it holds a MutableState<UiMessage?>. */
    private val result: MutableState<*>

    /**
     * clearAll is stored in disable and only chooses which success message appears. It is never
     * sent to the repository.
     */
    constructor(
        repository: MemoryRepository,
        memory: AccountMemory,
        deleteIds: List<String>,
        clearAll: Boolean,
        result: MutableState<UiMessage?>,
    ) {
        kind = 0
        receiver = repository
        this.memory = memory
        listener = deleteIds
        disable = clearAll
        this.result = result
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val repository = receiver as MemoryRepository
                val deleteIds = listener as List<String>
                val patched = repository.patchMemory((memory as AccountMemory).disabled, deleteIds)
                (this.result as MutableState<UiMessage?>).value = UiMessage(
                    when {
                        // A null patch result always reports failure. A non-null result with
                        // clearAll true gives the clear message, and with clearAll false it gives
                        // the delete message.
                        patched == null -> R.string.account_memory_failed
                        disable -> R.string.account_memory_clear_success
                        else -> R.string.account_memory_delete_success
                    }
                )
            }
        }
    }
}
