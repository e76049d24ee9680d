/*
 * Continuation for AccountRepository.loadMemory: each resume saves the result, sets the sign bit
 * of label and re-enters loadMemory with this object, which offers snapshot, repository and list
 * fields for values kept between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

class TaskStateMachine(val endpoint: AccountRepository, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var snapshot: AccountSnapshot? = null
    var savedRepository: AccountRepository? = null
    var items: ArrayList<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return endpoint.loadMemory(this)
    }
}
