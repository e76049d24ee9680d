/*
 * Holds the saved state and resume label for the suspending BadgeItem.prepare. On resumption,
 * invokeSuspend stores the incoming result, flags the label and calls prepare again with this same
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share.export

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of BadgeItem.prepare
class ShareHandlerContinuation(@JvmField val owner: BadgeItem, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField var savedState: Any? = null
    @JvmField var savedValue: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is OR'd in and the low bits keep the resume point, so label 2 becomes
        // 0x80000002.
        label = this.label or Int.MIN_VALUE
        return owner.prepare(this)

    }

}
