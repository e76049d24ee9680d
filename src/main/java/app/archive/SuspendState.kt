/*
 * Holds the saved variables and resume point of a suspended ArchiveDateUtils.updateProfiles call
 * as a continuation. On resumption it stores the result and sets the sign bit of state, leaving
 * the lower bits unchanged. It then passes itself back to updateProfiles with null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.archive

import com.galtator.www.account.AccountSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendState(completion: Continuation<Any?>) : ContinuationImpl(completion) {
            var account: AccountSession? = null
            var params: Map<String, Any?>? = null
            var startTime: Long = 0
            var result: Any? = null
            var state: Int = 0
        
            override fun invokeSuspend(result: Result<Any?>): Any? {
                this.result = result
                this.state = this.state or Int.MIN_VALUE
                return ArchiveDateUtils.updateProfiles(null, null, this)
            }
        }
