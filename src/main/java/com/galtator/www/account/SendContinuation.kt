/*
 * Suspension state for AccountChatKt.executeInstructionTask. The fields state, ids, scope and flag
 * keep values across a suspension. Each resume stores the result, sets the sign bit of label and
 * calls executeInstructionTask again. That call passes null for its first eleven arguments, false
 * for the twelfth and this object as the continuation.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SendContinuation(completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var state: MutableState<*>? = null
  var ids: m1.b_2? = null
  var scope: d1.m1_2? = null
  var flag: MutableState<*>? = null
  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(safeResult: Result<Any?>): Any? {
    this.result = safeResult
    this.label = this.label or Int.MIN_VALUE
    return AccountChatKt.executeInstructionTask(
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      false,
      this,
    )
  }
}
