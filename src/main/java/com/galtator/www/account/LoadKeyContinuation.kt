/*
 * Holds a suspended AccountController.loadKey call: L$0 and L$1 are typed slots for a KeySource
 * and a String, and invokeSuspend stores the resumed value, then calls loadKey again with this
 * object in place of its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadKeyContinuation(
    val controller: AccountController,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var `L$0`: KeySource? = null

    var `L$1`: String? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0
        // ORing with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so a label of
        // 2 becomes -2147483646.
        this.label = label or Int.MIN_VALUE
        // Re-enters loadKey with this continuation so its state machine resumes.
        val resume = AccountController::loadKey as
            (AccountController, KeySource?, String?, Continuation<Any?>) -> Any?
        return resume(controller, null, null, this)
    }
}
