/*
 * What loading one day's guidance gives: the day is before the birth date, it could not be loaded,
 * or its JSON payload. The cache file helpers read and write that payload.
 */
package app.guidance

import android.util.AtomicFile
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

sealed interface DailyGuidanceState

object BirthdayState : DailyGuidanceState

object PendingState : DailyGuidanceState

/** A day nothing has been asked for yet. */
object IdleState : DailyGuidanceState

data class ReadyState(val data: JsonObject) : DailyGuidanceState

/** Null when the file is missing or does not hold a JSON object. */
internal fun AtomicFile.readCachedJson(): JsonObject? =
    runCatching { Json.parseToJsonElement(readFully().decodeToString()) as? JsonObject }.getOrNull()

internal fun AtomicFile.writeJsonAtomic(json: JsonObject) {
    val stream = startWrite()
    try {
        stream.write(json.toString().encodeToByteArray())
        finishWrite(stream)
    } catch (e: Exception) {
        failWrite(stream)
    }
}
