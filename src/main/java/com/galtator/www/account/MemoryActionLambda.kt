/*
 * Runs one of two account actions behind a single suspend function type, with the branch fixed by
 * whichever constructor built the object. The four untyped fields hold different things for each
 * kind, so invoke casts them back to the types that kind's constructor stored. The shared result
 * state takes a UiMessage for the memory patch and the busy flag for the load.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// Coroutine body shared by two account actions: kind 0 patches the memories and reports the outcome,
// any other kind runs ParallelLoadLambda and always clears the busy flag afterwards.
class MemoryActionLambda : suspend (CoroutineScope) -> Unit {
    /**
     * 0 is set only by the memory constructor and 1 only by the load constructor, and invoke
     * treats any value other than 0 as the load.
     */
    private val kind: Int
    private val receiver: Any?
    private val memory: Any?
    private val listener: Any?
    private val disable: Boolean
    /**
     * Star-projected so that one field can hold either MutableState<UiMessage?> or
     * MutableState<Boolean>.
     */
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

    /**
     * The three k2_2 values are passed on to ParallelLoadLambda in the same order they arrive
     * here.
     */
    constructor(
        disable: Boolean,
        first: d6.k2_2,
        second: d6.k2_2,
        third: d6.k2_2,
        busy: MutableState<Boolean>,
    ) {
        kind = 1
        this.disable = disable
        receiver = first
        memory = second
        listener = third
        result = busy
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
            else -> {
                // The finally block resets the busy flag to false even when the load throws or is
                // cancelled.
                try {
                    // coroutineScope returns only after every child the load starts has finished,
                    // so the busy flag clears after all of them.
                    coroutineScope(
                        ParallelLoadLambda(
                            disable,
                            receiver as d6.k2_2,
                            memory as d6.k2_2,
                            listener as d6.k2_2,
                            null,
                        )
                    )
                } finally {
                    (this.result as MutableState<Boolean>).value = false
                }
            }
        }
    }
}
