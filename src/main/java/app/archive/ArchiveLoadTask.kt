/*
 * Loads one archive's detail into Compose state. run sets the load state to Loading, stores the
 * fetched detail, then sets it to Loaded. It must run in a coroutine because fetchArchiveDetail
 * suspends. The other state holders are only passed on to resetState when the archive comes back
 * as missing.
 */
package app.archive

import androidx.compose.runtime.MutableState
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth

class ArchiveLoadTask(
    private val repository: AccountSession,
    private val profile: CloudProfile,
    private val archiveId: String,
    private val loadState: MutableState<LoadState>,
    private val detailState: MutableState<ArchiveDetail?>,
    private val archives: ArrayList<ArchiveSummary>,
    private val saveableStates: androidx.compose.runtime.saveable.SaveableStateHolder,
    private val archiveState: MutableState<ArchiveSummary?>,
    private val birthState: MutableState<ArchiveBirth?>,
    private val nameState: MutableState<String>,
    private val genderState: MutableState<String>,
    private val solarState: MutableState<String?>,
    private val lunarState: MutableState<String?>,
    private val realTimeState: MutableState<ArchiveBirth?>,
    private val backState: MutableState<Any?>,
) {
    suspend fun run() {
        loadState.value = LoadState.Loading
        try {
            detailState.value = repository.fetchArchiveDetail(profile, archiveId)
            loadState.value = LoadState.Loaded
        } catch (e: ApiException) {
            // A 404 hands the per-archive state to resetState instead of marking a failure.
            // backState is not passed there.
            if (e.statusCode == 404) {
                resetState(
                    detailState = detailState,
                    loadState = loadState,
                    archives = archives,
                    saveableStates = saveableStates,
                    archiveState = archiveState,
                    birthState = birthState,
                    nameState = nameState,
                    genderState = genderState,
                    solarState = solarState,
                    lunarState = lunarState,
                    realTimeState = realTimeState,
                )
            } else if (e.errorCode != "ARCHIVE_CHANGED" || !isBusy(backState)) {
                loadState.value = LoadState.Failed
            }
        }
    }
}
