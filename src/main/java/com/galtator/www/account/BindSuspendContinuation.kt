/*
 * Carries sendVerificationCode's channel, identifier, code and e-mail flag across a suspension,
 * and re-enters it with itself when the result arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes AuthService.sendVerificationCode after a suspension.
internal class BindSuspendContinuation(
    private val owner: AuthService,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    @JvmField
    public var type: AuthChannel? = null
    @JvmField
    public var identifier: String? = null
    @JvmField
    public var code: String? = null
    @JvmField
    public var isEmail: Boolean = false
    public var result: Result<Any?> = Result.success(null)
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        // Null and false are passed as arguments, so the typed fields above are the only inputs
        // this call hands on.
        return owner.sendVerificationCode(null, null, null, false, this)
    }
}
