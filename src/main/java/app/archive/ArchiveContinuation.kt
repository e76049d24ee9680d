/*
 * Continuation for DestinyChartBuilder.buildDays that keeps its suspended locals; on resume it
 * stores the result, sets label's sign bit and re-enters buildDays, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.archive

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ArchiveContinuation(
    val outer: DestinyChartBuilder,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var owner: DestinyChartBuilder? = null
    var label = 0
    var result: Result<Any?> = Result.success(null)
    var cancelSelectionState: Ref.IntRef? = null
    var saveSelectionState: Ref.IntRef? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return outer.buildDays(0, null, this)
    }
}
