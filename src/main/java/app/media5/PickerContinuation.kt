/*
 * Carries the state of ImagePickerFlow.processUri across suspensions, including the uri and the
 * other values stored in these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media5

import android.net.Uri

import java.io.Serializable

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ImagePickerFlow.processUri.
class PickerContinuation(
    val owner: ImagePickerFlow,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var uri: Uri? = null
    var data: Serializable? = null
    var result: Any? = null
    var options: Any? = null
    var sourceValue: Any? = null
    var suspendResult: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.suspendResult = result
        // Both fields are set before the call because processUri is re-entered with null arguments
        // and resumes from the flagged label and suspendResult.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.processUri(null, null, this)
    }
}
