/*
 * Continuation that re-enters repository.runLocked when a suspended call resumes, carrying the
 * resumed result.
 */
package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl
import wc.a_2

class RepositoryContinuation(
    val repository: ApiClient,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var resultHolder: a_2? = null
    var result: Any? = null
    var stateBits: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return repository.runLocked(this)
    }
}
