/*
 * Calls refresh on the ReportViewModel: variants 0 and 1 both pass false, and any other variant
 * passes true.
 */
package app.report

import kotlinx.coroutines.CoroutineScope

class ReportRefreshLambda(private val variant: Int, private val loader: ReportViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (variant) {
            0 -> loader.refresh(false)
            1 -> loader.refresh(false)
            else -> loader.refresh(true)
        }
    }
}
