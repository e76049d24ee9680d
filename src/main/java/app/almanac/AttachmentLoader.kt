/*
 * Runs two background loads for the almanac screen. One builds a month's JSON model off the main
 * thread and publishes it into Compose state. The other fetches a report attachment at most once
 * and records either the result or the failure in shared snapshot maps.
 */
package app.almanac

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.guidance.GuidanceDate
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatReportAttachment
import com.galtator.www.account.SkillRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

internal class AttachmentLoader {

    suspend fun loadMonth(
        builder: CalendarModelBuilder,
        day: GuidanceDate,
        locale: Language,
        region: String,
        events: Map<String, AlmanacOfficialDay?>,
        showCells: Boolean,
        state: MutableState<JsonObject>,
    ) {
        // The build runs on Dispatchers.Default, and only the finished object is written to state,
        // back on the caller's context.
        state.value = withContext(Dispatchers.Default) {
            MonthModelLoader(
                builder = builder,
                day = day,
                locale = locale,
                region = region,
                events = events,
                showCells = showCells,
            ).load()
        }
    }

    suspend fun loadAttachment(
        hasUnlocked: Boolean,
        playbackPath: ChatReportAttachment,
        attachments_map: SnapshotStateMap<String, Any?>,
        cache: SnapshotStateMap<String, Boolean>,
        repo: SkillRepository,
    ) {
        val id = playbackPath.id
        // Nothing is fetched when locked, when the attachment already has content, or when the id
        // was already loaded or already failed.
        if (!hasUnlocked || playbackPath.content.isNotEmpty() || attachments_map.containsKey(id) || cache.containsKey(id)) return
        try {
            val response = repo.fetchAttachment(id, { })
            attachments_map[id] = response
        } catch (_: ApiException) {
            // Remember failed ids so they are not requested again.
            cache[id] = true
        }
    }
}
