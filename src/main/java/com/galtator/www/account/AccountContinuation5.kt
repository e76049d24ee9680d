/*
 * Holds the locals of `AccountActions2.startRelationshipInsights` across a suspension so that the
 * function can resume where it stopped. The function stores its states, input, items, sections and
 * timestamp in these fields before suspending. When the awaited call completes, `invokeSuspend`
 * re-enters the function with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import relationship.RelationshipInput

/** [AccountActions2.startRelationshipInsights] 挂起时保存局部变量与进度的续体。 */
class AccountContinuation5(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var session: AccountSession? = null
    var input: RelationshipInput? = null
    var firstState: d1.f1_2<Any?>? = null
    var secondState: d1.f1_2<Any?>? = null
    var thirdState: d1.f1_2<Any?>? = null
    var intState: d1.m1_2? = null
    var items: List<*>? = null
    var section: ChatSection? = null
    var otherSection: ChatSection? = null
    var timestamp: Long = 0L
    var result: Any? = null
    /**
     * Records which suspension point to resume from; the sign bit is also used as a resume marker.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Saves the awaited result so the resumed function can read it from `result`.
        this.result = result.value
        // Setting the sign bit tells `startRelationshipInsights` that this is a resume with an
        // existing continuation, not a fresh call.
        this.label = this.label or Int.MIN_VALUE
        // The other arguments are null because the resumed function takes its state from this
        // continuation's fields.
        return AccountActions2.startRelationshipInsights(null, null, null, null, null, null, null, null, this)
    }
}
