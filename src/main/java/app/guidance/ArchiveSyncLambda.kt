/*
 * Forwards the captured profile, map, key, scope, flag, sink, repository and birth to
 * GuidanceScreens.onAskTapped, but only while flagState's value is false. When the flag is true,
 * invoke does nothing, so repeated taps while it is set start no new request.
 */
package app.guidance

import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth
import d1.f1_2
import d1.m1_2
import kotlinx.coroutines.CoroutineScope
import o1.AssetMap

internal class ArchiveSyncLambda(
    private val flagState: f1_2<Boolean>,
    private val profile: CloudProfile,
    private val targetMap: AssetMap,
    private val key: ReportExportContinuation,
    private val scope: CoroutineScope,
    private val sink: m1_2,
    private val repository: DailyGuidanceRepository,
    private val birth: ArchiveBirth,
) {
    fun invoke() {
        if (!flagState.value) GuidanceScreens.onAskTapped(
            profile, targetMap, key, scope, flagState, sink, repository, birth,
        )
    }
}
