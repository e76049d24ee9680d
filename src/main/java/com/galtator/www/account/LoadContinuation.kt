/*
 * Suspension state for AccountChatKt.searchThreadByAgentAndId. The fields session, key, loading,
 * error, id and timeout keep values across a suspension. Each resume stores the result, sets the
 * sign bit of label and calls searchThreadByAgentAndId again. That call passes null for every
 * argument except 0L in third position, with this object last.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var session: AccountSession? = null
  var key: String? = null
  var loading: MutableState<*>? = null
  var error: MutableState<*>? = null
  var id: String? = null
  var timeout: Long = 0
  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(safeResult: Result<Any?>): Any? {
    this.result = safeResult
    this.label = this.label or Int.MIN_VALUE
    return AccountChatKt.searchThreadByAgentAndId(
      null,
      null,
      0L,
      null,
      null,
      null,
      this,
    )
  }
}
