/*
 * Runs one of two session jobs chosen by the constructor used: signing the account out and then
 * handing its ID token to a callback, or evicting given account ids from the session cache. Both
 * jobs take the session mutex and first compare the session generation with the one captured at
 * construction. If the generation has moved on, the job does nothing, so work queued for an
 * earlier session never touches the current one.
 */
package com.galtator.www.account

import app.analytics.AnalyticsManager
import kotlinx.coroutines.sync.withLock

class SignedInTokenLambda private constructor(
    private val variant: Int,
    private val owner: AccountSession,
    private val generation: Long,
    private val payload: Any,
) {
    constructor(owner: AccountSession, task: suspend (String) -> Unit, generation: Long) : this(0, owner, generation, task)

    constructor(owner: AccountSession, generation: Long, accountIds: Set<String>) : this(1, owner, generation, accountIds)

    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                val session = owner
                val generation = generation
                @Suppress("UNCHECKED_CAST")
                val task = payload as suspend (String) -> Unit
                val idToken = session.mutex.withLock {
                    // A generation mismatch yields a null token, which skips both the sign-out and
                    // the callback.
                    val token = if (session.sessionGeneration.get() == generation) session.signedInAccount.value?.tokens?.idToken else null
                    if (token != null) {
                        try {
                            session.accountApi.signOut()
                        } catch (e: ApiException) {
                            // Failure here is ignored; local state is cleared either way.
                        } finally {
                            session.clearLocalData()
                            session.signedInAccount.value = null
                        }
                    }
                    token
                }
                // Analytics reset and the callback run after the lock is released, so the callback
                // may take the same non-reentrant mutex without waiting on itself.
                if (idToken != null) {
                    AnalyticsManager.reset()
                    task(idToken)
                }
            }
            else -> {
                val session = owner
                val generation = generation
                @Suppress("UNCHECKED_CAST")
                val accountIds = payload as Set<String>
                session.mutex.withLock {
                    // This return leaves only the lock block, which ends the job.
                    if (session.sessionGeneration.get() != generation) return@withLock
                    with(session.cache) {
                        // The cache's own monitor is also held, so each id leaves both maps in one
                        // step for any code that synchronizes on the cache.
                        synchronized(this) {
                            accountIds.forEach { accountId ->
                                valuesById.remove(accountId)
                                pendingById.remove(accountId)
                            }
                        }
                    }
                }
            }
        }
    }
}
