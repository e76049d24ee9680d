/*
 * Loads one day's guidance for a profile, using a local file cache and a POST endpoint, and finds
 * the archive row to use. getDailyGuidance checks the birth date first. Then, under a mutex, it
 * reuses a fetch already running for the same profile and day, returns the cached JSON, or starts
 * fetchDailyGuidance in the given scope. The fetch caches fresh payloads and falls back to the old
 * copy when it fails. Any result becomes Unavailable once the client's generation counter differs
 * from the value captured when this repository was built.
 */
package app.guidance

import android.util.AtomicFile
import app.report.ui.AlmanacViews
import app.archive.ArchiveParser
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.archives.ArchiveRow
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class DailyGuidanceRepository(
    cacheRoot: File,
    private val api: ApiClient,
    private val userId: String,
    private val language: String,
    private val scope: CoroutineScope,
) {
    private val cacheDir = File(cacheRoot, "daily-guidance")
    /**
     * Read once at construction. Each request sends it, and each result is checked against the
     * live counter.
     */
    private val generation = api.getRequestId()
    private val mutex = Mutex()
    /**
     * Fetches still running, keyed by "profileId|yyyy-MM-dd" and guarded by mutex. Callers asking
     * for the same day wait on the same Deferred instead of sending a second request.
     */
    private val pendingRequests = mutableMapOf<String, Deferred<DailyGuidanceState>>()

    suspend fun findGuidanceArchive(): ArchiveRow? {
        // The default profile comes first, and the most recently created one is used when there is
        // no default. Null only when both searches come back empty.
        return searchArchiveRow(defaultOnly = true) ?: searchArchiveRow(defaultOnly = false)
    }

    suspend fun getDailyGuidance(
        profile: CloudProfile,
        birth: ArchiveBirth?,
        date: GuidanceDate,
        force: Boolean,
    ): DailyGuidanceState {
        val requestGeneration = generation
        // Days before the birth date are Blocked at once, with no cache read and no network call.
        if (AlmanacViews.isBornBefore(date, birth)) {
            return BirthdayState
        }
        val requestKey = "${profile.id}|${date.format()}"
        // The lookup, the cache read and the map insert all sit under one lock, so two concurrent
        // callers for the same key can never both start a fetch.
        val loadTask: Deferred<DailyGuidanceState> = mutex.withLock {
            pendingRequests[requestKey] ?: run {
                val cacheFile = cacheFileFor(profile, date)
                val cachedPayload = withContext(Dispatchers.IO) { cacheFile.readCachedJson() }
                // Returning here leaves withLock and releases the mutex. The counter is checked
                // again because it may have changed during the disk read.
                if (api.getRequestId() != requestGeneration) {
                    return PendingState
                }
                // With force set, the cached copy is not returned, but it is still passed to the
                // fetch as a fallback.
                if (cachedPayload != null && !force) {
                    return ReadyState(cachedPayload)
                }

                // Runs in the repository's scope, not the caller's, so it keeps going for the
                // other waiters if this caller is cancelled.
                val task = scope.async(start = CoroutineStart.DEFAULT) {
                    fetchDailyGuidance(profile, date, cacheFile, cachedPayload)
                }
                pendingRequests[requestKey] = task
                task
            }
        }

        val result = try {
            loadTask.await()
        } finally {
            // A finished fetch leaves the map, failed or not, so a later call (a retry) asks again.
            if (loadTask.isCompleted) withContext(NonCancellable) {
                mutex.withLock { if (pendingRequests[requestKey] === loadTask) pendingRequests.remove(requestKey) }
            }
        }
        return if (requestGeneration == api.getRequestId()) result else PendingState
    }

    private suspend fun fetchDailyGuidance(
        profile: CloudProfile,
        date: GuidanceDate,
        cacheFile: AtomicFile,
        cachedPayload: JsonObject?,
    ): DailyGuidanceState {
        // A response without a data object throws ApiException. Code 40001, whether in data or on
        // the exception, gives Blocked. Other exceptions give Unavailable, and any other data
        // object becomes the Ready payload.
        val state = try {
            val endpoint = "/rest/profiles/get-daily"
            val body = buildJsonObject {
                put("profileId", profile.id)
                put("date", date.toJson())
            }
            val response = api.request(
                requestId = generation,
                path = endpoint,
                body = body,
                method = "POST",
            )
            val data = AccountPayloads.getObjectField("data", response)
                ?: throw ApiException()
            when (AccountPayloads.getIntField("code", data)) {
                40001 -> BirthdayState
                else -> data.let(::ReadyState)
            }
        } catch (error: ApiException) {
            if (error.code == 40001) BirthdayState else PendingState
        }
        // Only Ready results are written, so a Blocked or failed response never replaces an
        // earlier cached payload.
        if (state is ReadyState) {
            withContext(Dispatchers.IO) {
                cacheFile.writeJsonAtomic(state.data)
            }
        }
        // A failed request falls back to the cached copy when there is one
        if (state == PendingState && cachedPayload != null) {
            return ReadyState(cachedPayload)
        }
        return state
    }

    /**
     * Asks for a single row (offset 0, limit 1), either filtered to isDefault or sorted on
     * createdAt with order -1.
     */
    private suspend fun searchArchiveRow(defaultOnly: Boolean): ArchiveRow? {
        val response = api.request(
            requestId = generation,
            path = "/rest/profiles/search",
            body = buildJsonObject {
                put("pagination", buildJsonObject {
                    put("offset", 0)
                    put("limit", 1)
                })
                if (defaultOnly) {
                    put("filter", buildJsonObject { put("isDefault", true) })
                } else {
                    put("sort", buildJsonArray {
                        add(buildJsonObject {
                            put("field", "createdAt")
                            put("order", -1)
                        })
                    })
                }
            },
            method = "POST",
        )
        // A missing data.results array is an error. An empty array just means no match and yields
        // null.
        val results = AccountPayloads.getObjectField("data", response)
            ?.get("results") as? JsonArray
            ?: throw ApiException()
        val item = results.firstOrNull() ?: return null
        val jsonObject = item as? JsonObject ?: throw ApiException()
        // A first item that is not an object, or that ArchiveParser cannot parse, also throws.
        return with(ArchiveParser) { jsonObject.parseRow() } ?: throw ApiException()
    }

    private fun cacheFileFor(
        profile: CloudProfile,
        date: GuidanceDate,
    ): AtomicFile {
        // Changing the user, profile, date, language or the detail_v1 tag picks a different file.
        // The SHA-256 digest becomes 64 lowercase hex characters, two per byte.
        val raw = "detail_v1|$userId|${profile.id}|${date.format()}|$language"
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(raw.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return AtomicFile(File(cacheDir, digest))
    }
}
