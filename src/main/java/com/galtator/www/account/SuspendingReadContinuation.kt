/*
 * Suspension state for AccountActions.fetchCreditBalance. On each resume it stores the result and
 * sets the sign bit of label. It then calls fetchCreditBalance again with null for the first two
 * arguments and this object as the continuation.
 */
package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendingReadContinuation(completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(safeResult: Result<Any?>): Any? {
    this.result = safeResult
    this.label = this.label or Int.MIN_VALUE
    return AccountActions.fetchCreditBalance(null, null, this)
  }
}
