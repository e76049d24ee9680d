/*
 * Provides a zero-argument function object that ends choosing on the chat history page by passing
 * its two captured states to AccountActions.finishChoosing.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class ChatHistoryFinishChoosingRef(
    val state: MutableState<Any?>,
    val selectedId: MutableState<Set<Any?>>
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "finishChoosing",
    "ChatHistoryPage\$finishChoosing(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), () -> Unit {

    override fun invoke() {
        // Unlike retainSelection, this always calls finishChoosing, whatever the list or loading
        // state.
        AccountActions.finishChoosing(state, selectedId)
    }
}
