/*
 * Saves the signed-in account, resets the ApiClient only when variant is 0, and then hands the
 * account to the client's data sink.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope

class AccountActionLambda(
    private val variant: Int,
    private val manager: ApiClient,
    private val account: SignedInAccount,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.accountStore.saveAccount(account)
        // The reset runs after the save and before the sink receives the account.
        if (variant == 0) {
            manager.reset()
        }
        manager.dataSink.put(account)
    }
}
