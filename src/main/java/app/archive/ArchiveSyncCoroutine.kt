/*
 * Saves a JSON patch to a cloud profile, shows the patched detail at once, then refetches the
 * detail from the server and keeps it. isSaving guards against a second save running concurrently.
 * The session's generation counter makes results from a session that changed mid-save either an
 * error or ignored. A 404 from either the update or the refetch clears the shared editor state
 * through ArchiveDetailKt2.resetState. Only errors from the update reach the caller.
 */
package app.archive

import androidx.compose.runtime.MutableState
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.CloudProfile
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

class ArchiveSyncCoroutine(
    val session: AccountSession,
    val profile: CloudProfile,
    val fallbackDetail: ArchiveDetail,
    val onDetailChanged: (Any?) -> Unit,
    val archiveId: String,
    val isSaving: MutableState<Boolean>,
    val detail: MutableState<ArchiveDetail?>,
    val loadState: MutableState<LoadState>,
    val items: ArrayList<Any?>,
    val stateMap: m1.b_2,
    val firstResetState: MutableState<Any?>,
    val secondResetState: MutableState<Any?>,
    val thirdResetState: MutableState<Any?>,
    val fourthResetState: MutableState<Any?>,
    val fifthResetState: MutableState<Any?>,
    val sixthResetState: MutableState<Any?>,
    val seventhResetState: MutableState<Any?>
) {

    suspend operator fun invoke(patch: JsonObject) {
        // A save already in progress makes a second call fail at once without touching any state.
        if (isSaving.value) {
            throw ApiException()
        }
        // The finally block clears this flag on every exit path, including the rethrow below.
        isSaving.value = true
        try {
            try {
                // The generation is captured before the request. If it has moved on when the
                // request returns, the session was replaced in the meantime.
                val get = session.generation.get()
                ArchiveComposables.updateProfile(session, profile.id, patch)
                // The session changed while the update was running
                if (session.generation.get() != get) {
                    // This 401 is caught by the outer handler. It skips the reset because it is
                    // not 404 and is then rethrown.
                    throw ApiException(401)
                }
                val value = (detail.value ?: fallbackDetail)
                // Map plus lets the patch keys overwrite the existing raw keys. For example, raw
                // {a:1, b:2} plus patch {b:3} parses {a:1, b:3}.
                detail.value = ArchiveParser.parseDetail(profile.id, JsonObject(value.raw + patch))
                loadState.value = LoadState.Loaded
                val value1 = detail.value
                if (value1 != null) {
                    onDetailChanged(value1.id)
                }
                try {
                    // Any ApiException from this refetch is handled by the inner catch and never
                    // rethrown. The optimistic detail stays shown when the refetch fails.
                    var fetched = session.fetchDetail(profile, archiveId)
                    // A fetched detail is dropped entirely if the session changed during the
                    // refetch.
                    if (session.generation.get() == get) {
                        // The patch must carry an overrides object at this point. Otherwise
                        // checkNotNull throws IllegalStateException, which neither catch handles.
                        val overrides = checkNotNull(AccountPayloads.getObjectField("overrides", patch))
                        val existing = AccountPayloads.getObjectField("overrides", fetched.raw)
                        // Re-apply local overrides that the fetched detail does not contain yet
                        if (overrides.entries.any { (key, v) -> (existing?.get(key) ?: JsonNull) != v }) {
                            // Patch overrides win over fetched ones, and fetched keys not in the
                            // patch are kept. For example, {a:1, c:5} plus {a:2} gives {a:2, c:5}.
                            val mergedOverrides = JsonObject((existing ?: emptyMap()) + overrides)
                            fetched = ArchiveParser.parseDetail(
                                profile.id,
                                JsonObject(fetched.raw + ("overrides" to mergedOverrides))
                            )
                        }
                        detail.value = fetched
                        onDetailChanged(fetched.id)
                    }
                } catch (f2: ApiException) {
                    // Only 404 resets the editor state here. Every other refetch error is silently
                    // ignored.
                    if (f2.code == 404) {
                        ArchiveDetailKt2.resetState(
                            detail, loadState, items, stateMap, firstResetState, secondResetState,
                            thirdResetState, fourthResetState, fifthResetState, sixthResetState, seventhResetState
                        )
                    }
                }
            } catch (f2: ApiException) {
                if (f2.code == 404) {
                    ArchiveDetailKt2.resetState(
                        detail, loadState, items, stateMap, firstResetState, secondResetState,
                        thirdResetState, fourthResetState, fifthResetState, sixthResetState, seventhResetState
                    )
                }
                // Every update failure reaches the caller, whether or not it caused a reset.
                throw f2
            }
        } finally {
            isSaving.value = false
        }
    }
}
