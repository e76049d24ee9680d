/*
 * Handles a submitted token by launching an AccountActionLambda in the given scope, but only after
 * several guards pass. No load or launch may be in progress. The phone formatted from the current
 * keys must still equal expectedToken. The client's request version must still equal
 * expectedVersion. Setting launched before the launch makes repeat calls return early while it
 * stays true.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TokenCheckAction(
    private val expectedToken: String,
    private val repository: ApiClient,
    private val expectedVersion: Long,
    private val scope: CoroutineScope,
    private val errorState: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val launched: MutableState<Boolean>,
    private val store: AuthChannel,
    private val keys: List<String>,
    private val keyA: MutableState<String>,
    private val keyB: MutableState<String>,
    private val callback: AuthStep,
    private val sink: d1.n1,
    private val flagState: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(token: String) {
        // The error is cleared even when a guard below then drops the token.
        errorState.value = null
        if (loading.value || launched.value) return
        val selectedPhone = formatPhoneForCountry(store, keys, keyA, keyB)
        // A different phone since this action was built drops the token without showing an error.
        if (selectedPhone != expectedToken) return
        // Any change to requestVersion since creation also drops the token silently.
        if (repository.requestVersion.get() != expectedVersion) return
        launched.value = true
        val action = AccountActionLambda(
            repository,
            expectedVersion,
            store,
            expectedToken,
            token,
            callback,
            sink,
            flagState,
            launched,
        )
        scope.launch(block = action)
    }
}
