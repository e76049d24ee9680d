/*
 * Holds the suspended state of AccountViewModel.loadThreads between resumptions. The saved fields
 * keep its locals across a suspension. invokeSuspend records the delivered result, sets the top
 * bit of ignoreCancel, and calls loadThreads(false, this) again with this same frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InstructionSubmitContinuation(
    private val submitter: AccountViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(
    completion,
) {
    var savedFlag: Boolean = false

    var savedIndex: Int = 0

    var savedValue: Any? = null

    var savedThreads: ThreadListState? = null

    var result: Any? = null

    var ignoreCancel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result so a failure still reaches the resumed function.
        this.result = result.value
        this.ignoreCancel = this.ignoreCancel or Int.MIN_VALUE
        return submitter.loadThreads(false, this)
    }
}
