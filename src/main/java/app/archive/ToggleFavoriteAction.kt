/*
 * Saves a favorite toggle for an archive to the cloud profile, then refreshes the on-screen detail
 * and reports the outcome through shared Compose state. After updateProfile succeeds, adding a
 * favorite merges the payload locally, while removing one reloads the archive from the repository.
 * A 404 at either step hands all screen state to resetState. The saving flag is cleared in every
 * outcome, including early returns.
 */
package app.archive

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.galtator.www.R
import com.galtator.www.account.AccountRepository
import com.galtator.www.account.ApiException
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.jsonString
import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonObject

private suspend fun toggleFavorite(
    repository: AccountRepository,
    profile: CloudProfile,
    payload: JsonObject,
    current: ArchiveDetail,
    wasFavorite: Boolean,
    archiveId: String,
    onLoaded: (ArchiveRow) -> Unit,
    context: Context,
    detail: MutableState<ArchiveDetail?>,
    loading: MutableState<LoadState>,
    loadedLaunched: ArrayList<String>,
    cloudTarget: SaveableStateHolder,
    cacheTarget: MutableState<Boolean>,
    failureMessage: MutableState<Pair<String, Long>?>,
    editErrorUntilSave: MutableState<Boolean>,
    suppressErrorUntilSave: MutableState<Boolean>,
    resetKey: MutableState<Boolean>,
    saveAttempted: MutableState<Boolean>,
    toast: MutableState<Pair<String, Any>?>,
    legacyInvalidPrincipal: MutableState<Boolean?>,
    saving: MutableState<Boolean>
) {
    try {
        AccountCloudValues.updateProfile(repository, profile.profileId, payload)
        // The latest shown detail is preferred over current. In the map sum, payload entries
        // replace same-named fields.
        val accepted = detail.value ?: current
        var merged = ArchiveParser.parseDetail(profile.profileId, JsonObject(accepted.fields + payload))
        if (!wasFavorite) {
            detail.value = merged
            // The message comes from the merged row rather than from wasFavorite, so it reflects
            // the state after parsing.
            toast(
                context,
                toast,
                if (merged.row.isCarePerson) R.string.archive_actions_favorited else R.string.archive_actions_unfavorited
            )
        } else {
            try {
                // The server copy replaces the local merge. If this fetch fails with anything but
                // a 404, merged keeps the local merge.
                merged = repository.fetchArchive(profile, archiveId)
            } catch (error: ApiException) {
                // A 404 means the archive is gone, so the reset and return skip Loaded and
                // onLoaded. The finally block still runs.
                if (error.code == 404) {
                    resetState(
                        detail,
                        loading,
                        loadedLaunched,
                        cloudTarget,
                        cacheTarget,
                        failureMessage,
                        editErrorUntilSave,
                        suppressErrorUntilSave,
                        resetKey,
                        saveAttempted,
                        toast
                    )
                    return
                }
                // When the reload fails, strip strippedFieldKeys if a synced field actually changed
                val syncedChanged = payload.keys.any { key ->
                    key in syncedFieldKeys && when (key) {
                        "location" -> jsonString(key, payload) != current.location.trim()
                        "gender" -> payload[key] != current.fields[key]
                        else -> true
                    }
                }
                // For example, a payload location of "Paris" against a stored " Paris " counts as
                // unchanged after trimming. Gender is compared as raw JSON values, and any other
                // synced key always counts as changed.
                if (syncedChanged) {
                    merged = ArchiveParser.parseDetail(profile.profileId, JsonObject(merged.fields - strippedFieldKeys))
                }
            }
            detail.value = merged
            resetKey.value = false
        }
        loading.value = LoadState.Loaded
        // On both branches detail.value was just assigned, so onLoaded receives the new row.
        detail.value
            ?.let { onLoaded(it.row) }
    } catch (error: ApiException) {
        if (error.code == 404) {
            resetState(
                detail,
                loading,
                loadedLaunched,
                cloudTarget,
                cacheTarget,
                failureMessage,
                editErrorUntilSave,
                suppressErrorUntilSave,
                resetKey,
                saveAttempted,
                toast
            )
            return
        }
        // Only an ApiException reaching this catch lands here, since fetch failures are handled
        // inside. On the unfavorite path it flags legacyInvalidPrincipal without showing a toast.
        if (wasFavorite) {
            legacyInvalidPrincipal.value = true
            return
        }
        // The limit message takes precedence over the generic failure text. Pairing it with a
        // fresh Any() makes each toast value unequal to the last, even when the text repeats.
        val limitMessage = AccountCloudValues.limitReached(error, context)
        if (limitMessage != null) {
            toast.value = limitMessage to Any()
            return
        }
        // The message uses current.row, the state before the toggle.
        toast(
            context,
            toast,
            if (current.row.isCarePerson) R.string.archive_actions_unfavorite_failed else R.string.archive_actions_favorite_failed
        )
    } finally {
        saving.value = false
    }
}
