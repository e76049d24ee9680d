/*
 * Acts as a token callback that submits only once per attempt. It clears the error, ignores the
 * call while loading or while appContext marks a submission in flight, and resolves the current
 * input. It launches a TokenSubmitTask only when that input equals errorCd4.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TokenCheckHandler(
    private val errorCd4: String,
    private val coroutineScope: CoroutineScope,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val appContext: MutableState<Boolean>,
    private val provider: AuthChannel,
    private val errorCd6: List<*>,
    private val inputState: MutableState<*>,
    private val commitJob: MutableState<*>,
    private val authStore: ApiClient,
    private val trashMode: MutableState<*>,
    private val appearance: d1.n1,
    private val ctx: Context,
    private val targetState: MutableState<*>,
) : (String) -> Unit {
    override fun invoke(token: String) {
        // The error is cleared before the guards, so even an ignored call wipes the previous
        // message.
        error.value = null
        // This prevents duplicate submissions while loading or while an earlier task is still in
        // flight.
        if (loading.value || appContext.value) return
        val input = resolveInput(
            provider,
            errorCd6,
            inputState,
            commitJob
        )
        val target = errorCd4
        // Only submit when the entered input matches the expected value.
        if (input != target) return
        // The flag is set before launching, so a second tap before the task starts is rejected by
        // the guard above.
        appContext.value = true
        coroutineScope.launch(
            block = TokenSubmitTask(
                authStore,
                provider,
                target,
                token,
                trashMode,
                appearance,
                ctx,
                targetState,
                appContext
            )
        )
    }
}
