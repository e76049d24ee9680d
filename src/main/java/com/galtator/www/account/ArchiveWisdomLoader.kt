/*
 * Turns the daily guidance repository's answer into a WisdomState and writes it into Compose state
 * shared with the caller. load first settles the cases without a profile, then shows loading,
 * queries the repository and maps its state to a UI state. A ReadyState's JSON becomes trimmed
 * wisdom text plus the first usable "recommended" and "avoid" entries. Every path that sets a
 * result also copies requestCounter into requestIdCounter, and the next call compares the two
 * counters.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.guidance.BirthdayState
import app.guidance.DailyGuidanceRepository
import app.guidance.GuidanceDate
import app.guidance.IdleState
import app.guidance.PendingState
import app.guidance.ReadyState
import app.ui.WisdomEmpty
import app.ui.WisdomHidden
import app.ui.WisdomLoading
import app.ui.WisdomReady
import app.ui.WisdomState
import app.ui.WisdomUnavailable
import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

private class ArchiveWisdomLoader(
    private val profile: CloudProfile?,
    private val pendingList: List<*>?,
    private val repository: DailyGuidanceRepository,
    private val row: ArchiveRow?,
    private val cachedIdState: MutableState<Int?>,
    private val requestCounter: MutableIntState,
    private val resultState: MutableState<WisdomState>,
    private val profileState: MutableState<GuidanceDate>,
    private val requestIdCounter: MutableIntState,
) {
    suspend fun load() {
        val cachedId = this.cachedIdState.value
        // With no profile, no pending list and no cached id there is nothing to show, so the call
        // returns without touching any state.
        if (this.profile == null && pendingList == null && cachedId == null) {
            return
        }
        val requestId = this.requestCounter.intValue
        // A cached id without a profile shows the empty state. Without either of those, the next
        // branch hides the section.
        if (this.profile == null && cachedId != null) {
            this.resultState.value = WisdomEmpty
            this.requestIdCounter.intValue = requestId
            return
        }
        if (this.profile == null) {
            this.resultState.value = WisdomHidden
            this.requestIdCounter.intValue = requestId
            return
        }
        // Content that is already ready stays on screen during a refresh instead of being replaced
        // by the loading state.
        if (!(this.resultState.value is app.ui.WisdomReady)) {
            this.resultState.value = WisdomLoading
        }
        val birth = row?.birth
        val currentProfile = this.profileState.value
        // True when requestCounter has moved since the last recorded result, for example 5 against
        // 4. The flag is passed to the repository as it is.
        val cancelled = requestId != this.requestIdCounter.intValue
        val state = this.repository.getDailyGuidance(
            this.profile,
            birth,
            currentProfile,
            cancelled,
        )
        // IdleState leaves this default, so the loading state is written back.
        var result: WisdomState = WisdomLoading
        when (state) {
            is ReadyState -> {
                val data = state.data
                val actionSupport =
                    AccountPayloads.getObjectField("actionSupport", data)

                val wisdom = data.jsonObject["wisdom"] as? JsonPrimitive
                // A missing or non-string "wisdom" value becomes null, and then an empty string
                // after the trim below.
                val wisdomText = if (wisdom != null && wisdom.isString) wisdom.content else null

                val wisdomTrimmed =
                    (wisdomText ?: "").trim()

                val recommended = firstNonBlankString("recommended", actionSupport)
                val avoid = firstNonBlankString("avoid", actionSupport)

                result = WisdomReady(wisdomTrimmed, recommended, avoid)
            }

            BirthdayState -> result = WisdomUnavailable
            PendingState -> result = WisdomEmpty
            IdleState -> {}
        }
        this.resultState.value = result
        this.requestIdCounter.intValue = requestId
    }

    companion object {
        private fun firstNonBlankString(
            key: String,
            source: JsonObject?,
        ): String {
            // Returns "" when the source is null, the key is absent or the value is not an array.
            // JsonNull items drop out through contentOrNull, so ["", "  ", null, "walk"] yields
            // "walk".
            val element = source?.get(key)
            val items = (element as? JsonArray)?.toList() ?: emptyList()
            return items.asSequence()
                .filter { it is JsonPrimitive }
                .map { (it as JsonPrimitive).contentOrNull }
                .filterNotNull()
                .firstOrNull { !it.isBlank() }
                ?: ""
        }
    }
}

/** The Today fortune load SignedInHome starts for the displayed profile and day. */
internal suspend fun loadFortune(
    profile: CloudProfile?,
    pendingList: List<*>?,
    repository: DailyGuidanceRepository,
    row: ArchiveRow?,
    cachedIdState: MutableState<Int?>,
    requestCounter: MutableIntState,
    resultState: MutableState<WisdomState>,
    profileState: MutableState<GuidanceDate>,
    requestIdCounter: MutableIntState,
) = ArchiveWisdomLoader(
    profile, pendingList, repository, row, cachedIdState, requestCounter, resultState, profileState, requestIdCounter,
).load()
