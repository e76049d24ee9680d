/*
 * Keeps the list of chat thread previews for one session and owner. It loads the list in pages
 * from the account API, fills in titles from the agent search map, and copies deletions and
 * renames into two on-disk caches under the app cache directory. Every network step is followed by
 * a check of the session epoch against the value captured at construction, so results that arrive
 * after the session changed are dropped, not applied. Mutations are refused while a page load or
 * another mutation runs. The search map is held twice: a five-minute copy behind the mutex, used
 * by reloadThreads, and the copy stored by the last loadThreads, used for appends and findEntry.
 */
package com.galtator.www.account

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class ThreadRepository(
    private val client: AccountSession,
    private val language: String,
    private val context: Context,
    private val owner: String,
) {
    /**
     * Epoch captured at construction; every later operation compares against it and gives up once
     * the session's epoch has moved on.
     */
    private val generation = client.epoch.get()
    private val localStore = ConfirmedMessageCache(context.cacheDir, owner)
    private val remoteStore = RecentChatsStore(context.cacheDir, owner, language)
    /**
     * Together with lastFetchTime, read and written only inside the mutex in fetchSearchMap.
     */
    private var threadMap: Map<String, ChatAgentHeader>? = null
    private var lastFetchTime = 0L
    private val threadMapState = mutableStateOf<Map<String, ChatAgentHeader>?>(null)
    private val mutex = Mutex()
    private val threadsState = mutableStateOf<List<ChatThreadPreview>>(emptyList())
    private val loadingState = mutableStateOf(true)
    private val hasLoadedState = mutableStateOf(false)
    private val workingState = mutableStateOf(false)
    /**
     * Holds the nextOffset of the last loaded page and serves as the offset for appends; while
     * null, an append request does nothing.
     */
    private val unreadCountState = mutableStateOf<Int?>(null)

    /**
     * Prevents reentry into loadThreads; set and cleared only there.
     */
    private var syncing = false
    /**
     * Destination paths of every thread the server returned since the last non-append load,
     * including threads withCachedTitles dropped.
     */
    private var knownIds = emptySet<String>()
    val pendingChangeState = mutableStateOf(false)

    val isLoading: Boolean get() = loadingState.value
    val isWorking: Boolean get() = workingState.value
    val threads: List<ChatThreadPreview> get() = threadsState.value
    fun findEntry(t: ChatThreadPreview) = threadMapState.value?.get(t.destination.agent)

    suspend fun deleteThreads(targets: List<ChatThreadPreview>): Boolean {
        if (isLoading || isWorking || client.epoch.get() != generation || targets.isEmpty()) return false
        // Targets are matched by destination path, and every one must be in the current list,
        // otherwise nothing is sent.
        val targetKeys = targets.map { it.destinationPath() }.toSet()
        val current = threads.map { it.destinationPath() }
        if (!current.containsAll(targetKeys)) return false
        // The server request names thread ids, so every entry that shares one of these ids is
        // affected.
        val threadIds = targets.map { it.destination.thread }.toSet()
        val loadedIds = knownIds
        // A loaded entry of an affected thread that is not part of the request blocks the deletion
        if (loadedIds.any { id ->
                id.substringAfter('/', id) in threadIds &&
                        id !in targetKeys
            }
        ) throw ApiException()
        setWorking(true)
        try {
            val raw = client.request(
                generation,
                "/rest/agents/delete-threads",
                buildJsonObject { putJsonArray("id") { threadIds.forEach { add(it) } } },
                "POST",
            )
            val data = AccountPayloads.getObjectField("data", raw)
            if (data == null || AccountPayloads.getBooleanField(
                    "result",
                    data,
                ) != true
            ) throw ApiException()
            // The server has already deleted the threads; if the session changed meanwhile, local
            // state is left as is and false is returned.
            if (client.epoch.get() != generation) return false
            threadsState.value = threads.filter { it.destinationPath() !in targetKeys }
            knownIds -= targetKeys
            // Lowers the stored offset by the number of removed entries, never below zero: 10 with
            // 3 deleted gives 7, and 2 with 3 deleted gives 0; null stays null.
            unreadCountState.value = unreadCountState.value?.let {
                maxOf(
                    0,
                    it - targetKeys.size,
                )
            }
            // NonCancellable lets the cache cleanup finish even if the caller is cancelled after
            // the server accepted the deletion.
            withContext(NonCancellable + Dispatchers.IO) { localStore.deleteKeys(targetKeys); remoteStore.deleteKeys(targetKeys) }
            return true
        } finally {
            setWorking(false)
        }
    }

    suspend fun renameThread(thread: ChatThreadPreview, name: String): Boolean {
        if (isLoading || isWorking || client.epoch.get() != generation) return false
        if (threads.none { it.destinationPath() == thread.destinationPath() }) return false
        // An unchanged name returns false without a request.
        if (thread.destination.name == name) return false
        setWorking(true)
        try {
            val raw = client.request(
                generation,
                "/rest/agents/${thread.destination.agent}/threads/${thread.destination.thread}",
                buildJsonObject { put("title", name) },
                "PATCH",
            )
            AccountPayloads.checkResponse(raw)
            if (client.epoch.get() != generation) return false
            threadsState.value = threads.map { t ->
                if (t.destinationPath() != thread.destinationPath()) return@map t
                // Marking the title as custom stops withCachedTitles from later replacing it with
                // the agent name.
                t.copy(
                    destination = t.destination
                        .copy(name = name),
                    hasCustomTitle = true
                )
            }
            withContext(NonCancellable) {
                localStore.rename(
                    thread,
                    name
                ); remoteStore.rename(thread, name)
            }
            return true
        } finally {
            setWorking(false)
        }
    }

    suspend fun fetchSearchMap(): Map<String, ChatAgentHeader> {
        mutex.withLock {
            val cached = threadMap
            // Cache lifetime is 300,000 ms, five minutes: a map fetched at elapsed time 1,000,000
            // is returned as is at 1,250,000 and refetched at 1,300,000.
            if (cached != null && SystemClock.elapsedRealtime() - lastFetchTime < 300_000) return cached
            val raw = client.request(generation, "/rest/agents/search", AccountPayloads.emptyJson, "POST")
            val map = parseSearchResults(AccountPayloads.getObjectField("data", raw))
            threadMap = map
            lastFetchTime = SystemClock.elapsedRealtime()
            return map
        }
    }

    fun parseSearchResults(data: JsonObject?): Map<String, ChatAgentHeader> {
        // A missing or non-array results field throws ApiException; non-object entries are
        // skipped.
        val results = data?.get("results") as? JsonArray ?: throw ApiException()
        val locale = AccountPayloads.toLanguageTag(language)
        return results.filterIsInstance<JsonObject>()
            .mapNotNull { agent ->
                val id = AccountPayloads.getStringField(
                    "id",
                    agent
                )?.takeIf(ID_PATTERN::matches)
                    ?: return@mapNotNull null
                // Agents with enabled missing or true are kept and only an explicit false drops
                // one; for duplicate ids, toMap keeps the last entry.
                if (AccountPayloads.getBooleanField(
                        "enabled",
                        agent
                    ) != false
                ) id to chatAgent(locale, agent) else null
            }
            .toMap()
    }

    suspend fun reloadThreads(): ChatHistoryPageData {
        // Fetches only the first page and leaves in-memory state untouched; an empty page skips
        // the search map fetch.
        var result = client.fetchThreadPage(generation, 0)
        if (result.threads.isNotEmpty()) result = chatHistoryPage(
            withCachedTitles(result.threads, fetchSearchMap()),
            result.nextOffset,
        )
        val page = result
        // The predicate lets the save proceed only while the session epoch still matches.
        withContext(Dispatchers.IO) { remoteStore.save(page) { client.epoch.get() == generation } }
        return result
    }

    suspend fun loadThreads(append: Boolean) {
        if (syncing || isWorking || client.epoch.get() != generation) return
        // A fresh load starts at offset 0.
        val offset = if (append) unreadCountState.value ?: return else 0
        syncing = true
        setLoading(true)
        hasLoadedState.value = false
        try {
            // Appends reuse the map from the previous load, while a fresh load fetches the search
            // results directly, bypassing the five-minute cache in fetchSearchMap.
            var threadMap = if (append) threadMapState.value else null
            if (threadMap == null) threadMap = parseSearchResults(
                AccountPayloads.getObjectField(
                    "data",
                    client.post(
                        "/rest/agents/search"
                    ),
                )
            )
            if (client.epoch.get() != generation) return
            val next = client.fetchThreadPage(generation, offset)
            if (client.epoch.get() != generation) return
            val incomingChats = withCachedTitles(next.threads, threadMap)
            // Both the cache write and the returned list come from localStore on the IO
            // dispatcher.
            val cachedChats = withContext(Dispatchers.IO) { localStore.cacheThreads(incomingChats) }
            if (client.epoch.get() != generation) return
            threadMapState.value = threadMap
            val incomingKeys = next.threads
                .map(
                    ChatThreadPreview::destinationPath,
                ).toSet()
            knownIds =
                if (append) knownIds + incomingKeys else incomingKeys
            // Duplicates keep their first occurrence, so existing entries win over incoming ones.
            // Sorting is by statsPriority ascending, then by updatedAt descending through
            // negation: with equal priority, updatedAt 200 comes before 100.
            threadsState.value =
                (if (append) threads else emptyList()).plus(cachedChats)
                    .distinctBy { it.destinationPath() }
                    .sortedWith(compareBy({ it.statsPriority }, { -it.updatedAt }))
            unreadCountState.value = next.nextOffset
        } catch (e: ApiException) {
            // Only a failure of the current session is recorded
            if (client.epoch.get() == generation) {
                // Only ApiException is caught here; other exceptions propagate after the finally
                // block resets the flags.
                hasLoadedState.value = true
                pendingChangeState.value = append
            }
        } finally {
            syncing = false
            setLoading(false)
        }
    }

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    fun setWorking(value: Boolean) {
        workingState.value = value
    }

    /**
     * Drops threads whose agent is not in the map. A thread with a custom title, or whose agent
     * name is blank, is kept unchanged; otherwise its name becomes the agent's name. For example,
     * a thread named "t1" whose agent is named "Helper" comes out named "Helper".
     */
    fun withCachedTitles(
        threads: List<ChatThreadPreview>,
        threadMap: Map<String, ChatAgentHeader>,
    ) = threads.mapNotNull { th ->
        val current = threadMap[th.destination.agent] ?: return@mapNotNull null
        val displayName = current.name
        if (th.hasCustomTitle || displayName.isBlank()) return@mapNotNull th
        th.copy(destination = th.destination.copy(name = displayName))
    }
}

/** SignedInHome's name for the recent-chats repository. */
typealias TodayRepository = ThreadRepository
