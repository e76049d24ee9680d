/*
 * Carries the suspended state of ThreadRepository.deleteThreads between resumptions: keys, items
 * and result are fields it can hold, and label records progress. invokeSuspend stores the resumed
 * value, then calls deleteThreads again with null and this object, so resumption re-enters the
 * same function.
 */
package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

class AccountContinuation3(
    val owner: ThreadRepository,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var keys: List<*>? = null
    var items: Set<*>? = null
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption of the suspended function
        label = label or Int.MIN_VALUE
        return owner.deleteThreads(null, this)
    }
}
