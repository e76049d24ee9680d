/*
 * Continuation for resuming AssistantRepository.classifySingleSkill. Each resume records the
 * result, sets the sign bit of label and calls that function again with this object. The object's
 * fields give the function room for values between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ClassifySkillContinuation(val assistant: AssistantRepository, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    var text: String? = null
    var first: Any? = null
    var second: Any? = null
    var flag: Boolean = false
    var secondFlag: Boolean = false
    var result: Any? = null
    var label: Int = 0

    @Throws(RequestException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return assistant.classifySingleSkill(null, false, null, this)
    }
}
