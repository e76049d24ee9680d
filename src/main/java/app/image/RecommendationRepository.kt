/*
 * Fetches daily recommendations from the API, checks them with RecommendationParser and reports a
 * ready, pending or unavailable state. The raw data object of a valid response is written to a
 * per-profile cache directory, one file per request variant, and older files are then pruned. When
 * the server reports a default-profile change, that profile's cache directory is cleared.
 */
package app.image

import android.util.AtomicFile
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import com.galtator.www.account.AccountPayloads.getObjectField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class RecommendationRepository(
    private val cacheDir: File,
    private val client: ApiClient
) {
    suspend fun fetchDaily(context: RecommendationContext): RecommendationState {
        val data = try {
            val body = buildJsonObject {
                put("timeZone", context.timeZone)
                put("expectedDefaultProfileId", context.profileId?.let { JsonPrimitive(it) } ?: JsonNull)
            }
            val response = client.request(
                context.identity,
                "/rest/profiles/get-daily-recommendations",
                body,
                "POST"
            )
            // A response without a data object counts as unavailable.
            getObjectField("data", response) ?: return RecommendationUnavailable
        } catch (error: ApiException) {
            // Only this conflict clears the cache and yields pending; any other ApiException
            // becomes unavailable.
            if (error.code == 409 && error.message == "DEFAULT_PROFILE_CHANGED") {
                withContext(Dispatchers.IO) {
                    CacheFiles.deleteCacheFile(cacheDir, context.userId)
                }
                return RecommendationPending
            }
            return RecommendationUnavailable
        }

        val parsed = RecommendationParser.parseResponse(data, context, System.currentTimeMillis())
            ?: return RecommendationUnavailable

        // Saving happens only after parsing succeeds, and it stores the raw JSON rather than the
        // parsed set.
        withContext(Dispatchers.IO) { saveAndPrune(context, data) }
        return ReadyState(parsed)
    }

    /**
     * All failures, including those during pruning, are caught here, so a cache problem never
     * changes the result of fetchDaily.
     */
    fun saveAndPrune(context: RecommendationContext, json: JsonObject) {
        try {
            // cacheRoot is the profile directory that is pruned after the write, which keeps the
            // newest files by lastModified.
            val cacheRoot = CacheFiles.cacheFile(cacheDir, context.userId).also(File::mkdirs)
            val cacheFile = cacheFileFor(context)
            val stream: FileOutputStream = cacheFile.startWrite()
            try {
                stream.write(json.toString().encodeToByteArray())
                cacheFile.finishWrite(stream)
            } catch (e: IOException) {
                // failWrite discards the partial new file so the previously cached contents stay
                // intact.
                cacheFile.failWrite(stream)
                throw e
            }

            // Keep at most 24 cached files
            cacheRoot.listFiles { file -> file.isFile }
                .orEmpty()
                .sortedByDescending { it.lastModified() }
                .drop(24)
                .forEach(File::delete)
        } catch (e: Throwable) {
        }
    }

    fun cacheFileFor(context: RecommendationContext): AtomicFile {
        val requestKey = listOf(
            context.profileId.orEmpty(), context.locale, context.timeZone, context.day
        ).joinToString("|")
        // A null expected profile becomes an empty segment, so each combination of profile,
        // locale, time zone and variant gets its own hashed file in the profile directory.
        return AtomicFile(File(CacheFiles.cacheFile(cacheDir, context.userId), CacheFiles.hashName(requestKey)))
    }

    private companion object {
        private val lock = Any()
    }
}
