/*
 * Collects a boolean flow and reacts when it changes from true to false while a replacement is in
 * progress. On that change it passes focus, keyboard and polling state to
 * updateReplacementPollingState. The previous value is kept in a shared Ref, so the change is
 * detected across separate emissions.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private class ReplacementFlagListener(
    private val previousActiveState: Ref.BooleanRef,
    private val isReplacing: MutableState<Boolean>,
    private val focusManager: v1.i_2,
    private val keyboardController: r2.q2_2,
    private val pollingActive: MutableState<Boolean>,
    private val isStreaming: MutableState<Boolean>,
    private val isGenerating: MutableState<Boolean>,
    private val isSendingState: MutableState<Boolean>,
    private val pendingReplacement: MutableState<ChatReplacement?>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Reacts only to a change from true to false.
        if (
            previousActiveState.element &&
            !value &&
            isReplacing.value
        ) {
            updateReplacementPollingState(
                focusManager,
                keyboardController,
                pollingActive,
                isStreaming,
                isGenerating,
                isSendingState,
                pendingReplacement,
            )
        }
        // The value is stored after the check, so the first emission is compared with the Ref's
        // initial value.
        previousActiveState.element = value
    }
}
