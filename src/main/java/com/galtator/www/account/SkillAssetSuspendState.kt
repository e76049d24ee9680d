/*
 * Keeps skillAsset and enabled across a suspension of SkillAssetRequests.requestRefundOrRetry. On
 * resume it stores the result and calls that function again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SkillAssetSuspendState(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var skillAsset: ChatSkillAsset? = null
    @JvmField var enabled: Boolean = false

    var result: Result<Any?> = Result.success(null)

    @JvmField var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks label while keeping its lower bits unchanged.
        this.label = label or Int.MIN_VALUE
        return SkillAssetRequests.requestRefundOrRetry(null, null, false, this)
    }
}
