/*
 * Lets ImagePickerFlow.resolveFile suspend and resume, keeping its uri, file and label between
 * calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media5

import android.net.Uri

import java.io.File

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ImagePickerFlow.resolveFile.
class UriFileContinuation(
    val owner: ImagePickerFlow,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var uri: Uri? = null
    var file: File? = null
    var suspendResult: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.suspendResult = result
        // Set before the call below, since resolveFile receives a null uri and must read its label
        // and result from here.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.resolveFile(null, this)
    }
}
