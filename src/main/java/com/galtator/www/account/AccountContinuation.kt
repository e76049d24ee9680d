/*
 * Holds the state ApiClient.loadSession needs across a suspension; each resume stores the outcome
 * and calls loadSession again with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state of [ApiClient.loadSession]: keeps the resumed result and marks the label so the
 * function resumes after its suspension point.
 */
class AccountContinuation(
    val owner: ApiClient,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var result: Any? = null
    var labelBits: Int = 0
    var cachedValue: wc.a_2? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // ORing in Int.MIN_VALUE sets only the top bit and keeps the lower label bits, so 1
        // becomes 0x80000001.
        labelBits = labelBits or Int.MIN_VALUE
        return owner.loadSession(this)
    }
}
