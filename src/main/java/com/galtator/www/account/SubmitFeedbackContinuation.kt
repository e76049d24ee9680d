/*
 * Holds the state of a suspended loadSignedInAccount call between suspensions: a Mutex, a
 * repository, a signed-in account, a result and flags. When resumed, invokeSuspend stores the
 * outcome, sets the top bit of flags and calls loadSignedInAccount again, passing this object as
 * its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class SubmitFeedbackContinuation(
    private val owner: ApiClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var state: Mutex? = null
    var result: Any? = null
    var repository: Any? = null
    var signedInAccount: SignedInAccount? = null
    var flags: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        flags = flags or Int.MIN_VALUE
        return owner.loadSignedInAccount(null, this)
    }
}
