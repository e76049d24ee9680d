/*
 * Keeps the signed-in account in a state flow backed by AccountStore and sends authenticated REST
 * calls through AuthService, refreshing the tokens once on a 401. Every call captures a request id
 * from requestId. clearCaches replaces that id when the user changes, so work begun for an earlier
 * account fails with 401 instead of writing into the new one. mutex guards account and token
 * changes, and edits go through runTransaction and updateAccount, which persist before publishing.
 * mutex2 serialises the pending-profile flow, where createProfile or resumePendingProfile records
 * a PendingProfile and createPendingProfile searches, posts and then clears it.
 */
package com.galtator.www.account

import app.analytics.AnalyticsManager
import android.content.Context
import android.os.SystemClock
import app.archive.ArchiveDetail
import app.archive.PageCache
import app.archive.ProfileDetailCache
import app.archive.ArchiveParser
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import app.relationship.RelationshipPageCache
import storage.AccountStore
import util.trimmedString
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext

/**
 * Holds one account at a time; anything that reaches currentAccount throws ApiException(401) until
 * restore or signIn has set an account.
 */
class ApiClient(
    private val accountStore: AccountStore,
    private val authService: AuthService,
) {
    companion object {
        /**
         * Shared by all instances and only incremented, so every request id handed out by any
         * client is distinct.
         */
        private val nextId = AtomicLong(1)

        /**
         * Both sides need a solarTime object. The four option keys count only when present on both
         * sides. A pending care person needs an existing care person, but not the reverse. Gender,
         * trimmed nickname and location, and solar year through minute must all be equal, so a
         * pending minute of 30 against an existing 31 returns false.
         */
        fun isSameBirthChart(existing: JsonObject, pending: JsonObject): Boolean {
            val pendingSolar = getObjectField("solarTime", pending) ?: return false
            val existingSolar = getObjectField("solarTime", existing) ?: return false
            for (key in listOf("sect", "forceStandardTime", "autoSouth", "useTrueSolarTerm")) {
                // Compares raw JsonElements, so a number 1 and a string "1" are not equal.
                if (existing.get(key) != null && pending.get(key) != null && existing.get(key) != pending.get(key)) return false
            }
            if (getBooleanField("isCarePerson", pending) == true && getBooleanField("isCarePerson", existing) != true) return false
            if (getIntField("gender", existing) != getIntField("gender", pending)) return false
            if (trimmedString("nickname", existing) != getStringField("nickname", pending).trim()) return false
            if (trimmedString("location", existing) != getStringField("location", pending).trim()) return false
            return listOf("year", "month", "day", "hour", "minute")
                .all { getIntField(it, existingSolar) == getIntField(it, pendingSolar) }
        }

        /**
         * Falls back to _id when id is empty and returns null when both are empty, which callers
         * treat as not a profile; isDefault is true only for a boolean true.
         */
        fun parseProfile(json: JsonObject): CloudProfile? {
            val id = getStringField("id", json).ifEmpty { getStringField("_id", json) }
            if (id.length <= 0) return null
            return CloudProfile(id, getStringField("nickname", json), getBooleanField("isDefault", json) == true)
        }
    }

    // Guards the signed-in account and its tokens.
    private val mutex = Mutex()

    // Serialises profile creation.
    private val mutex2 = Mutex()

    // Changes on every cache reset so that work started for an earlier account can tell it is stale.
    private val requestId = AtomicLong(nextId.getAndIncrement())
    /**
     * Holds fetched ArchiveDetail by profile id; it is read under its own monitor in cachedProfile
     * and emptied by clearCaches.
     */
    private val pageCache = ProfileDetailCache(0)
    private val accountState = MutableStateFlow<SignedInAccount?>(null)
    private val readOnlyState = accountState.asStateFlow()
    // The user's membership from the latest user object (/rest/users/me) the server sent; null until one arrives.
    private val entitlementsState = MutableStateFlow<Entitlements?>(null)
    val entitlements: StateFlow<Entitlements?> = entitlementsState.asStateFlow()

    fun getAccountState(): StateFlow<SignedInAccount?> = readOnlyState
    fun getAuthService(): AuthService = authService

    fun getRequestId(): Long = requestId.get()
    // The same stale-result guard under the name the thread list and credits pages read (epoch.get()).
    val epoch: AtomicLong get() = requestId
    // And under the name the memory store, reports and benefits read (generation.get()).
    val generation: AtomicLong get() = requestId
    // And under the name the relationship list reads.
    val indexAuthRetryGeneration: AtomicLong get() = requestId
    // And under the names the relationship report reads.
    val requestGeneration: AtomicLong get() = requestId
    val revision: AtomicLong get() = requestId

    /**
     * Takes a fresh id before clearing, so an in-flight refreshProfile sees its captured id
     * differ, fails with 401, and cannot commit the previous account's data into the emptied
     * cache.
     */
    fun clearCaches() {
        requestId.set(nextId.getAndIncrement())
        pageCache.clear()
        entitlementsState.value = null
        synchronized(PageCache) { PageCache.pages.clear() }
        synchronized(RelationshipPageCache) { RelationshipPageCache.cache.clear() }
    }

    fun currentAccount(): SignedInAccount = accountState.value ?: throw ApiException(401)

    /**
     * Reads the id before the lookup and compares it again after, so a clearCaches in between
     * yields null rather than an old account's detail; it also returns null when owner is not the
     * signed-in user.
     */
    fun cachedProfile(owner: String, id: String): ArchiveDetail? {
        val requestId = requestId.get()
        if (accountState.value?.tokens?.userId == owner) {
            val detail = synchronized(pageCache) { pageCache.pages[id] }
            if (requestId == this.requestId.get()) return detail
        }
        return null
    }

    /**
     * Checks the allowance before taking mutex and again inside it, since the account may change
     * while waiting. A failed refresh is swallowed and leaves the account unchanged, and
     * markTokenRefreshed runs outside the lock only after a stored refresh.
     */
    suspend fun signOutLocal(context: Context) {
        val userId = accountState.value?.tokens?.userId ?: return
        if (!AnalyticsManager.checkSpecialAccessibilityAllowance(context, userId)) return
        val refreshed = mutex.withLock {
            val account = accountState.value ?: return@withLock false
            val tokens = account.tokens
            if (tokens.userId != userId) return@withLock false
            if (!AnalyticsManager.checkSpecialAccessibilityAllowance(context, userId)) return@withLock false
            val newTokens = runCatching { authService.refreshTokens(tokens) }.getOrNull() ?: return@withLock false
            updateAccount(account.copy(tokens = newTokens))
            true
        }
        if (refreshed) AnalyticsManager.markTokenRefreshed(context, userId)
    }

    /**
     * Rejects invalid ids before any network call; the user, request id and cache lease are taken
     * together under mutex so they belong to one account.
     */
    suspend fun refreshProfile(profile: CloudProfile, expectedUserId: String?): ArchiveDetail {
        if (!IdValidator.isValid(profile.id)) throw ApiException()
        val (userId, requestId, lease) = mutex.withLock {
            val userId = currentAccount().tokens.userId
            if (expectedUserId != null && expectedUserId != userId) throw ApiException(401)
            Triple(userId, this.requestId.get(), pageCache.acquire(profile.id))
        }
        try {
            val detail: ArchiveDetail? = try {
                val response = request(requestId, "/rest/profiles/" + profile.id, null, "GET")
                val data = getObjectField("data", response) ?: throw ApiException()
                var id = getStringField("id", data)
                if (id.isBlank()) id = getStringField("_id", data)
                val ownerId = data["userId"]
                // A blank id in the response is accepted. Only a non-empty different id, or a
                // userId that is present, not JSON null and different from the caller, counts as a
                // mismatch and is treated like 404.
                val idMismatch = id.isNotEmpty() && id != profile.id
                val ownerMismatch = ownerId != null && ownerId != JsonNull && ownerId != JsonPrimitive(userId)
                if (idMismatch || ownerMismatch) throw ApiException(404)
                ArchiveParser.parseDetail(profile.id, data)
            } catch (e: ApiException) {
                if (e.code != 404) throw e
                null
            }
            // Stops here if cancelled during the request, before anything is committed.
            coroutineContext.ensureActive()
            return mutex.withLock {
                if (this.requestId.get() != requestId) throw ApiException(401)
                // A null result from commit ends the call with 404.
                pageCache.commit(lease, detail) ?: throw ApiException(404)
            }
        } finally {
            // Runs on success, error and cancellation alike, so the lease is always given back.
            pageCache.release(lease)
        }
    }

    // Runs the block with the current access token; on a 401 it refreshes the tokens once and retries.
    suspend fun <T> withAuthRetry(requestId: Long, block: suspend (String) -> T): T {
        // The id is checked before and after each attempt, so a result that arrives after an
        // account switch is discarded as 401.
        if (this.requestId.get() != requestId) throw ApiException(401)
        var tokens = currentAccount().tokens
        try {
            val result = block(tokens.access)
            if (this.requestId.get() != requestId) throw ApiException(401)
            return result
        } catch (e: ApiException) {
            // A 401 whose reason is STREAM_REJECTED is passed on without a refresh.
            if (e.code != 401 || e.message == "STREAM_REJECTED") throw e
        }
        tokens = mutex.withLock {
            val account = currentAccount()
            // Gives up if the account was reset or replaced while this call waited for the lock.
            if (this.requestId.get() != requestId || account.tokens.userId != tokens.userId) throw ApiException(401)
            if (account.tokens.access != tokens.access) {
                // Another caller already refreshed the tokens.
                account.tokens
            } else {
                val refreshed = try {
                    authService.refreshTokens(account.tokens)
                } catch (e: ApiException) {
                    // A 400, 401 or 403 from the refresh signs the account out locally; any other
                    // failure keeps the account and is rethrown.
                    if (e.code in setOf(400, 401, 403)) replaceAccount(null)
                    throw e
                }
                updateAccount(account.copy(tokens = refreshed))
                refreshed
            }
        }
        try {
            val result = block(tokens.access)
            if (this.requestId.get() != requestId) throw ApiException(401)
            return result
        } catch (e: ApiException) {
            if (e.code != 401 || e.message == "STREAM_REJECTED") throw e
            mutex.withLock {
                // A second 401 signs out only if no reset happened and the tokens used are still
                // current, so a newer refresh by another caller is not undone.
                if (this.requestId.get() == requestId && readOnlyState.value?.tokens?.access == tokens.access) {
                    replaceAccount(null)
                }
            }
            throw e
        }
    }

    suspend fun discardPendingProfile() {
        mutex2.withLock {
            // Runs under mutex2 so it cannot clear the entry while createProfile or
            // resumePendingProfile is working on it.
            runTransaction(requestId.get()) { it.copy(pending = null) }
        }
    }

    suspend fun setDefaultProfile(cloudProfile: CloudProfile) {
        val requestId = requestId.get()
        val response = request(requestId, "/rest/profiles/set-default", buildJsonObject { put("profileId", cloudProfile.id) }, "POST")
        AccountPayloads.checkResponse(response)
        runTransaction(requestId) { it.copy(focus = cloudProfile) }
    }

    /**
     * A pending profile not from the chart blocks with PROFILE_PENDING. If excludedIds is already
     * set, an earlier attempt got as far as posting, so it resumes with that entry. Otherwise
     * data, or the earlier pending data, is stored with fromChart true, and having neither throws.
     */
    suspend fun createProfile(data: JsonObject?): CloudProfile = mutex2.withLock {
        val requestId = requestId.get()
        val existing = currentAccount().pending
        if (existing != null && !existing.chart) throw ApiException(message = "PROFILE_PENDING")
        val pending = if (existing?.existingIds != null) {
            existing
        } else {
            val created = PendingProfile(data ?: existing?.payload ?: throw ApiException(), chart = true)
            runTransaction(requestId) { account -> account.copy(pending = created) }
            created
        }
        createPendingProfile(pending, requestId)
    }

    /** Deletes the profiles with these ids; a false result throws. */
    suspend fun deleteProfiles(ids: List<String>) {
        val response = post("/rest/profiles/delete", buildJsonObject { putJsonArray("ids") { ids.forEach { add(it) } } })
        AccountPayloads.checkResponse(response)
    }

    suspend fun clearOAuthInfo() {
        mutex2.withLock {
            runTransaction(requestId.get()) { it.copy(oauth = null) }
        }
    }

    suspend fun sendRequest(path: String, body: JsonObject, callback: RequestCallback): JsonObject =
        withAuthRetry(requestId.get()) { token -> authService.stream(path, body, callback, token) }

    suspend fun updatePassword(password: String?) {
        val requestId = requestId.get()
        if (password != null) {
            val response = post("/rest/users/set-password", buildJsonObject { put("password", password) })
            AccountPayloads.checkResponse(response)
        }
        // needsPassword is cleared even when password is null, with no server call.
        runTransaction(requestId) { it.copy(tokens = it.tokens.copy(needsPassword = false)) }
    }

    /**
     * Runs even if the caller is cancelled so the recorded ids are not lost; an account without a
     * pending profile is left with none.
     */
    suspend fun setExcludedProfileIds(requestId: Long, ids: Set<String>) {
        withContext(NonCancellable) {
            runTransaction(requestId) { account ->
                account.copy(pending = account.pending?.copy(existingIds = ids))
            }
        }
    }

    /**
     * Pages by 100 until offset reaches the reported total, or without a total until a page is
     * shorter than 100. A total of 230 gives offsets 0, 100 and 200, then stops at 230. Any item
     * that is not an object or has no id fails the whole search.
     */
    suspend fun searchProfiles(): List<JsonObject> {
        val all = mutableListOf<JsonObject>()
        var offset = 0
        while (true) {
            val body = buildJsonObject {
                putJsonObject("sort") { }
                putJsonObject("pagination") {
                    put("limit", 100)
                    put("offset", offset)
                }
            }
            val response = post("/rest/profiles/search", body)
            val data = getObjectField("data", response) ?: throw ApiException()
            val results = data.get("results") as? JsonArray ?: throw ApiException()
            val items = results.map { item ->
                val json = item as? JsonObject ?: throw ApiException()
                parseProfile(json) ?: throw ApiException()
                json
            }
            all.addAll(items)
            offset += results.size
            val total = getObjectField("pagination", data)?.let { getIntField("total", it) }
            val hasMore = if (total == null) results.size == 100 else offset < total
            // An empty page always stops the loop, so a total that is never reached cannot keep it
            // running.
            if (results.isEmpty() || !hasMore) break
        }
        return all
            .distinctBy { parseProfile(it)?.id }
    }

    /**
     * Persists before publishing and clears caches only when the user id changes, which includes
     * sign-in and sign-out. It runs even if cancelled so store and state stay in step. Every
     * caller in this class calls it while holding mutex.
     */
    suspend fun replaceAccount(account: SignedInAccount?) {
        withContext(NonCancellable) {
            accountStore.persist(account)
            if (accountState.value?.tokens?.userId != account?.tokens?.userId) clearCaches()
            accountState.value = account
            AnalyticsManager.setUserId(account?.tokens?.userId)
        }
    }

    suspend fun request(requestId: Long, path: String, body: JsonObject?, method: String): JsonObject =
        withAuthRetry(requestId) { token -> authService.request(path, body ?: AccountPayloads.emptyJson, token, method) }
            .also { if (path == "/rest/users/me") getObjectField("data", it)?.let { user -> entitlementsState.value = Entitlements.fromUser(user) } }

    suspend fun post(path: String, body: JsonObject = AccountPayloads.emptyJson): JsonObject =
        withAuthRetry(requestId.get()) { token -> authService.requestDefault(path, body, token) }

    // A signed-in GET on the app API (the discover catalog); the reply's data object.
    suspend fun appGet(path: String): JsonObject =
        request(requestId.get(), path, null, "GET").getObjectField("data") ?: throw ApiException()

    /**
     * Loads from the store on the IO dispatcher under mutex and, unlike replaceAccount, does not
     * persist, since the value came from the store.
     */
    suspend fun restore() {
        mutex.withLock {
            val account = withContext(Dispatchers.IO) { accountStore.load() }
            if (accountState.value?.tokens?.userId != account?.tokens?.userId) {
                clearCaches()
            }
            accountState.value = account
            AnalyticsManager.setUserId(account?.tokens?.userId)
        }
    }

    suspend fun resumePendingProfile() {
        mutex2.withLock {
            val pending = currentAccount().pending
            if (pending != null) {
                createPendingProfile(pending, requestId.get())
            }
        }
    }

    /**
     * excludedIds picks the mode. When null this is a first attempt: it records the ids of every
     * existing profile, then posts. When set, a post may already have succeeded, so it only looks
     * for a non-excluded profile with a matching chart, throwing PROFILE_PENDING if there is none.
     */
    suspend fun createPendingProfile(pending: PendingProfile, requestId: Long): CloudProfile {
        val excludedIds = pending.existingIds
        val startedAt = SystemClock.elapsedRealtime()
        val entryPoint = if (pending.chart) "chart" else "onboarding"
        AnalyticsManager.logEvent("chart_create_start", mapOf("entry_point" to entryPoint), null)
        val error = try {
            val profiles = try {
                searchProfiles()
            } catch (e: ApiException) {
                // Only a retryable search failure of a first chart attempt is rethrown as a new
                // exception with the same code, reason, retryAfter and body and no retryable
                // argument.
                if (!pending.chart || excludedIds != null || !e.retryable) throw e
                throw ApiException(e.code, e.message, retryAfter = e.retryAfter, details = e.details)
            }
            val found = if (excludedIds == null) {
                // Remember which profiles already existed, so a retry can find the one this request created.
                runTransaction(requestId) { account ->
                    account.copy(pending = pending.copy(existingIds = profiles.mapNotNull { parseProfile(it)?.id }.toSet()))
                }
                try {
                    val response = request(requestId, "/rest/profiles", pending.payload, "POST")
                    getObjectField("data", response)?.let { parseProfile(it) } ?: throw ApiException(retryable = true)
                } catch (e: ApiException) {
                    // A non-retryable post failure puts back the pending profile without
                    // excludedIds so the next attempt posts again; a retryable one keeps them so
                    // the retry searches instead.
                    if (!e.retryable) {
                        runTransaction(requestId) { account -> account.copy(pending = pending) }
                    }
                    throw e
                }
            } else {
                profiles.filter { json ->
                    val id = parseProfile(json)?.id
                    id != null && !excludedIds.contains(id) && isSameBirthChart(json, pending.payload)
                }.firstOrNull()?.let { parseProfile(it) } ?: throw ApiException(message = "PROFILE_PENDING")
            }
            // An empty nickname from the server is filled from the pending data.
            val created = found.copy(name = found.name.ifEmpty { getStringField("nickname", pending.payload) })
            runTransaction(requestId) { account -> account.copy(pending = null) }
            AnalyticsManager.logEvent(
                "chart_create_success",
                mapOf("entry_point" to entryPoint),
                SystemClock.elapsedRealtime() - startedAt,
            )
            return created
        } catch (e: ApiException) {
            e
        }
        // A blank reason becomes network when the code is 0, otherwise server_error.
        val reason = error.message?.takeUnless { it.isBlank() } ?: if (error.code == 0) "network" else "server_error"
        AnalyticsManager.logEvent(
            "chart_create_fail",
            mapOf("entry_point" to entryPoint, "failure_reason" to reason),
            SystemClock.elapsedRealtime() - startedAt,
        )
        // After a failed first chart attempt, the pending profile is dropped only if no
        // excludedIds are stored, as after a search or non-retryable post failure, and the account
        // was not reset.
        if (pending.chart && excludedIds == null) {
            val currentExcluded = readOnlyState.value?.pending?.existingIds
            if (currentExcluded == null && this.requestId.get() == requestId) {
                runTransaction(requestId) { account -> account.copy(pending = null) }
            }
        }
        throw error
    }

    /**
     * oauth is kept only while the tokens still need a password; the login method falls back to
     * the oauth provider, then to "oauth".
     */
    suspend fun signIn(tokens: AccountTokens, pendingData: JsonObject?, oauth: OAuthInfo?, method: String?) {
        mutex.withLock {
            val pending = pendingData?.let { PendingProfile(it) }
            val account = SignedInAccount(tokens, pending, oauth = if (tokens.needsPassword) oauth else null)
            replaceAccount(account)
            val loginMethod = method ?: oauth?.provider ?: "oauth"
            AnalyticsManager.trackLogin(tokens.userId, loginMethod, tokens.isNewUser)
        }
    }

    /**
     * Clears the account under mutex, then runs onSignedOut even if cancelled. The server is told
     * last, with the captured tokens passed directly rather than through withAuthRetry, so no
     * refresh is tried.
     */
    suspend fun signOut(onSignedOut: suspend (SignedInAccount) -> Unit) {
        val account = mutex.withLock {
            val current = accountState.value
            replaceAccount(null)
            current
        } ?: return
        AnalyticsManager.onSignOut()
        withContext(NonCancellable) { onSignedOut(account) }
        try {
            authService.requestDefault(
                "/rest/users/logout",
                buildJsonObject { put("refreshToken", account.tokens.refresh) },
                account.tokens.access,
            )
        } catch (e: ApiException) {
            // The local sign-out already happened; the server call is best effort.
        }
    }

    /**
     * currentAccount runs first, so a signed-out client also gives 401; a stale id keeps transform
     * from editing a different account.
     */
    suspend fun runTransaction(id: Long, transform: (SignedInAccount) -> SignedInAccount) {
        mutex.withLock {
            val current = currentAccount()
            if (requestId.get() != id) throw ApiException(401)
            updateAccount(transform(current))
        }
    }

    /**
     * Persists before publishing and cannot be cut short by cancellation; unlike replaceAccount it
     * never clears caches or updates EventTracker.
     */
    suspend fun updateAccount(account: SignedInAccount) {
        withContext(NonCancellable) {
            accountStore.persist(account)
            accountState.value = account
        }
    }
}
