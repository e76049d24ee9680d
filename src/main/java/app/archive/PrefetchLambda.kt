/*
 * Waits for the next frame, then animates the scroll state to a target. The target is the limit
 * capped at the scroll maximum when trimming is on, and the top otherwise.
 */
package app.archive

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

internal class PrefetchLambda(
    private val variant: Int,
    private val cache: ScrollState,
    private val trimToLimit: Boolean,
    private val limit: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val caseId = when (variant) {
            0 -> 13
            else -> 20
        }
        // Wait for the next frame before scrolling.
        withFrameNanos(LambdaDispatcher(caseId))
        val target = when {
            // The target is the smaller of limit and maxValue, so with limit 500 and maxValue 300
            // it scrolls to 300.
            trimToLimit -> if (limit <= cache.maxValue) limit else cache.maxValue
            else -> 0
        }
        cache.animateScrollTo(target)
    }
}
