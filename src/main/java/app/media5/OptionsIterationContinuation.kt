/*
 * Holds what ImagePickerFlow.processItems keeps between suspensions: its label, options,
 * collections and iterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media5

import expo.modules.imagepicker.ImagePickerOptions

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ImagePickerFlow.processItems.
class OptionsIterationContinuation(
    val owner: ImagePickerFlow,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var options: ImagePickerOptions? = null
    var items: Collection<*>? = null
    var iterator: Iterator<*>? = null
    var selected: Collection<*>? = null
    var suspendResult: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.suspendResult = result
        // Sets the sign bit but keeps the low bits of label; processItems is re-entered with null
        // arguments, so it must take its state from this object.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.processItems(null, null, this)
    }
}
