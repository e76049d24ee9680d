/*
 * Continuation for ApiClient.exportUserData: each resume stores the result, sets the sign bit of
 * label while keeping its lower bits, and calls exportUserData again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ExportContinuation(val client: ApiClient, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var text: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return client.exportUserData(null, null, null, null, this)
    }
}
