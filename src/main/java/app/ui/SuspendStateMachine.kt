/*
 * Carries a suspended AnnouncementLoader.load call: on resumption it stores the result, sets the
 * sign bit of label while keeping its lower bits, and calls load again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateMachine(
    val owner: AnnouncementLoader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.load(this)
    }
}
