/*
 * Holds the saved state and resume label for the suspending BadgeItem.export, with separate slots
 * for a second BadgeItem, a callback and a call context. Resumption re-enters export through
 * invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share.export

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of BadgeItem.export
class ShareDialogContinuation(@JvmField val owner: BadgeItem, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField var owner2: BadgeItem? = null
    @JvmField var scopeCallback: Any? = null
    @JvmField var callContext: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = this.label or Int.MIN_VALUE
        // Both real parameters are passed as null, and this instance goes last, so export receives
        // the same continuation carrying the stored result and flagged label.
        return owner.export(null, null, this)

    }

}
