/*
 * Keeps the values fetchRelationship saves across suspensions, and re-enters that function with
 * itself once a result arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes SkillRepository.fetchRelationship after a suspension.
internal class JobSuspendContinuation(
    private val owner: SkillRepository,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    /**
     * stateA to stateE and count hold what fetchRelationship needs again after resuming.
     */
    @JvmField
    public var stateA: Any? = null
    @JvmField
    public var stateB: Any? = null
    @JvmField
    public var stateC: Any? = null
    @JvmField
    public var stateD: Any? = null
    @JvmField
    public var stateE: Any? = null
    @JvmField
    public var count: Int? = null
    public var result: Result<Any?> = Result.success(null)
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        // Both arguments are passed as null; only this object carries state into the resumed call.
        return owner.fetchRelationship(null, null, this)
    }
}
