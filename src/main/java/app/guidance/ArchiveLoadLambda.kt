/*
 * Fetches the daily guidance for the captured profile, birth and key without forcing a fresh load,
 * and stores the suspended call's result in resultMap under that same key, replacing any earlier
 * entry.
 */
package app.guidance

import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth
import o1.AssetMap

internal class ArchiveLoadLambda(
    private val resultMap: AssetMap,
    private val key: ReportExportContinuation,
    private val repository: DailyGuidanceRepository,
    private val profile: CloudProfile,
    private val birth: ArchiveBirth,
    private val variant: Int,
) {
    suspend fun invoke() {
        resultMap[key] = repository.dailyGuidance(
            profile,
            birth,
            key,
            forceFresh = false,
        )
    }
}
