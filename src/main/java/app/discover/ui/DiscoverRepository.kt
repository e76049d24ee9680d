/*
 * Keeps the discover screen's config and agent list in a state flow, backed by a per-language
 * SharedPreferences cache and refreshed from two backend endpoints. refresh is the single entry
 * point: under a mutex it first seeds the flow from the cache once, then, when forced or expired,
 * fetches both payloads in parallel, parses them strictly and saves the raw JSON. A failed fetch
 * or parse keeps the previous values and shortens the expiry to thirty seconds. isCacheValid and
 * findAgentOptions both call refresh before reading the flow, and isCacheValid also warms the
 * bitmap cache.
 */
package app.discover.ui

import android.content.SharedPreferences
import app.chatlist.getArray
import app.image.BitmapLoader
import com.galtator.www.account.AccountPayloads.getStringField as getPlainTextString
import com.galtator.www.account.AccountActions
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatActions
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

class DiscoverRepository(
    private val prefs: SharedPreferences,
    private val session: ApiClient,
    language: String,
) {
    /**
     * The tag is part of every cache key and heads the translation fallback order in
     * localizedString, so each language reads and writes its own cache.
     */
    private val languageCode = AccountPayloads.toLanguageTag(language)
    /**
     * Every preference key is this prefix plus a payload key, with ".at" appended for the save
     * time.
     */
    private val cachePrefix = "discover.v2.https://openapi.vendor.example.$languageCode"
    private val syncLock = Mutex()
    /**
     * The initial state has no data and both loading flags set, so observers see loading until
     * refresh seeds or fetches.
     */
    private val cacheFlow = MutableStateFlow(DiscoverState(null, null, true, true, 0L))
    val cacheHolder = cacheFlow.asStateFlow()
    /**
     * loaded, expiresAt and both counters are only written while syncLock is held.
     */
    private var loaded = false
    /**
     * Counts completed syncs; refresh reads it before waiting for the lock to learn whether
     * another caller synced meanwhile.
     */
    @Volatile private var syncCount = 0L
    @Volatile private var forcedSyncCount = 0L
    /**
     * Wall-clock time after which a non-forced refresh fetches again; 0 until the cache is first
     * read.
     */
    private var expiresAt = 0L

    /**
     * Always forces a network refresh first, then reports valid only if both payloads are present
     * and expire more than a minute from now. After a full success expiry is about 30 minutes
     * ahead, but after a failed request only 30 seconds, so a failed fetch makes this false.
     */
    suspend fun isCacheValid(): Boolean {
        refresh(force = true)
        val state = cacheHolder.value
        val cached = state.config != null && state.agents != null && expiresAt > System.currentTimeMillis() + 60_000
        if (cached) prefetchImages()
        return cached
    }

    /**
     * Gathers shortcut artwork, skill images except annual-report skills, the first group's lead
     * hero image and custom agents' avatars, keeps only those that parse as https URIs, drops
     * duplicates and loads them four at a time; each batch finishes before the next starts, and
     * individual load failures are ignored.
     */
    private suspend fun prefetchImages() {
        val s = cacheHolder.value
        val urls = buildList {
            s.config?.let { config ->
                addAll(config.shortcuts.map { it.artwork })
                config.groups.forEachIndexed { index, group ->
                    // The first group's lead skill also shows its landscape image.
                    if (index == 0) group.skills.firstOrNull()?.takeUnless(DiscoverSkillCover::isAnnualReport)?.hero?.let { add(it) }
                    addAll(group.skills.filterNot(DiscoverSkillCover::isAnnualReport).map(DiscoverSkillCover::image))
                }
            }
            addAll(s.agents.orEmpty().filterNot(DiscoverAgent::isBuiltIn).map { it.profile.avatar })
        }
        urls.mapNotNull(BitmapLoader::parseHttpsUri)
            .distinct()
            .chunked(4)
            .forEach { batch ->
                coroutineScope {
                    batch.map { uri -> launch { runCatching { BitmapLoader.awaitBitmap(uri) } } }
                        .forEach { it.join() }
                }
            }
    }

    /**
     * Serialises syncs, and callers that waited are satisfied by work done meanwhile. Example:
     * forced caller B reads forcedSyncCount 3 while A's forced sync holds the lock; A finishes at
     * 4, so B returns without fetching. A non-forced caller accepts any completed sync, forced or
     * not.
     */
    suspend fun refresh(force: Boolean) {
        val startSync = syncCount
        val startForced = forcedSyncCount
        syncLock.withLock {
            // Another caller already synced while this one waited for the lock.
            if (
                (!force && syncCount != startSync)
                || (force && forcedSyncCount != startForced)
            ) return
            val now = System.currentTimeMillis()
            // Runs once: seeds the flow from preferences and marks as loading only what the cache
            // lacks. Expiry is the older save time plus 30 minutes; a missing payload counts as 0,
            // so expiry lands 30 minutes after the epoch and the fetch below proceeds.
            if (!loaded) {
                val cachedConfig = readCache("config", now, ::parseConfig)
                val cachedAgents = readCache("agents", now, ::parseAgents)
                cacheFlow.value = DiscoverState(
                    config = cachedConfig?.first,
                    agents = cachedAgents?.first,
                    loadingConfig = cachedConfig == null,
                    loadingAgents = cachedAgents == null,
                    agentsUpdatedAt = cachedAgents?.second ?: 0L,
                )
                expiresAt = minOf(cachedConfig?.second ?: 0L, cachedAgents?.second ?: 0L) + 30 * 60_000L
                loaded = true
            }
            // Returning here leaves both counters unchanged.
            if (!force && expiresAt > now) return
            val config = cacheFlow.value.config
            // A missing config or schema 1 makes the config fetch run even on a non-forced
            // refresh; with schema 2 the config is refetched only when forced, while agents are
            // fetched on every pass that reaches this point.
            val refreshAll = config?.schemaVersion != 2
            cacheFlow.update { it.copy(loadingConfig = true, loadingAgents = true) }
            val (configLoaded, agentsLoaded) = coroutineScope {
                val configResult = async {
                    if (!refreshAll && !force) {
                        cacheFlow.update { it.copy(loadingConfig = false) }
                        return@async true
                    }
                    // Parsing happens before saving, so a rejected payload is never written to the
                    // cache; on any failure the previous config stays in the flow.
                    val loadedConfig = runCatching {
                        val raw = session.appGet("/v1/initiation/discover")
                        parseConfig(raw).also { saveCache("config", raw) }
                    }.getOrNull()
                    cacheFlow.update { it.copy(config = loadedConfig ?: it.config, loadingConfig = false) }
                    loadedConfig != null
                }
                val agentsResult = async {
                    val loadedAgents = runCatching {
                        val raw = session.appGet("/v1/initiation/discover/skills")
                        parseAgents(raw).also { saveCache("agents", raw) }
                    }.getOrNull()
                    // agentsUpdatedAt only moves on success, so the freshness check in
                    // findAgentOptions reflects the last good agent fetch.
                    cacheFlow.update {
                        if (loadedAgents == null) it.copy(loadingAgents = false)
                        else it.copy(agents = loadedAgents, loadingAgents = false, agentsUpdatedAt = System.currentTimeMillis())
                    }
                    loadedAgents != null
                }
                configResult.await() to agentsResult.await()
            }
            // Retry soon when either request failed.
            expiresAt = System.currentTimeMillis() + if (configLoaded && agentsLoaded) 30 * 60_000L else 30_000L
            syncCount++
            if (force) forcedSyncCount++
        }
    }

    /**
     * Returns the raw agent JSON only when the agent list is younger than a week and the agent has
     * a cantianSkills or fastOperators array. If agents never loaded, agentsUpdatedAt is 0, the
     * age is huge and the result is null; a clock set back gives a negative age and also null.
     */
    suspend fun findAgentOptions(agentId: String): JsonObject? {
        refresh(force = false)
        val s = cacheHolder.value
        val fresh = (System.currentTimeMillis() - s.agentsUpdatedAt) in 0 until 604_800_000L
        val agent = if (fresh) s.agents?.firstOrNull { it.id == agentId } else null
        return agent?.json?.takeIf { it["cantianSkills"] is JsonArray || it["fastOperators"] is JsonArray }
    }

    // Returns the cached JSON parsed with its save time, if it is younger than a week and parses.
    fun <T> readCache(key: String, now: Long, parse: (JsonObject) -> T): Pair<T, Long>? {
        val savedAt = prefs.getLong("$cachePrefix.$key.at", 0L)
        val age = now - savedAt
        // A missing save time reads as 0, so its age equals the current epoch time and fails this
        // check, as does a save time in the future.
        if (age !in 0 until 604_800_000L) return null
        val raw = prefs.getString("$cachePrefix.$key", null) ?: return null
        // Any decoding or parse exception yields null, so a corrupt entry behaves like a missing
        // one.
        return runCatching { parse(Json.parseToJsonElement(raw).jsonObject) to savedAt }.getOrNull()
    }

    private fun saveCache(key: String, json: JsonObject) {
        val editor = prefs.edit()
        editor.putString("$cachePrefix.$key", json.toString())
        editor.putLong("$cachePrefix.$key.at", System.currentTimeMillis())
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    /**
     * Throws ApiException for the whole payload when schemaVersion is not 1 or 2, a skill id fails
     * IdPattern, a group repeats a skill id or any shortcut is invalid; refresh then keeps the old
     * config.
     */
    private fun parseConfig(raw: JsonObject): DiscoverConfig {
        val schemaVersion = AccountPayloads.getIntField("schemaVersion", raw)
            ?.takeIf { it == 1 || it == 2 } ?: throw ApiException()
        return DiscoverConfig(
            parseShortcuts(getArray("quickActions", raw)),
            getArray("hotSkillGroups", raw).map { group ->
                val skills = getArray("items", group).map { item ->
                    DiscoverSkillCover(
                        id = AccountPayloads.getStringField("skillId", item).takeIf(ChatActions.IdPattern::matches) ?: throw ApiException(),
                        title = localizedString("title", item),
                        subtitle = localizedString("subtitle", item),
                        image = AccountPayloads.getStringField("imageUrl", item),
                        hero = getPlainTextString("landscapeImageUrl", item),
                    )
                }
                // Duplicates are checked within one group only, so the same skill may appear in
                // several groups.
                if (skills.map { it.id }.distinct().size != skills.size) throw ApiException()
                DiscoverSkillGroup(
                    localizedString("title", group),
                    skills,
                    localizedString("tabTitle", group),
                    getPlainTextString("layout", group),
                )
            },
            schemaVersion,
        )
    }

    private fun parseAgents(raw: JsonObject): List<DiscoverAgent> {
        // An agent is kept only when enabled is absent or getBooleanField returns true for it.
        val enabled = getArray("results", raw).filter { item ->
            item["enabled"] == null || AccountPayloads.getBooleanField("enabled", item) == true
        }
            .map { item ->
                val id = AccountPayloads.getStringField("id", item).takeIf(ChatActions.IdPattern::matches) ?: throw ApiException()
                val profile = AccountActions.parseAgentProfile(languageCode, item)
                if (profile.name.isBlank()) throw ApiException()
                // Skill ids merge the legacy string array with fastOperators entries of type
                // CANTIAN_SKILL; non-string legacy items are skipped, ids failing IdPattern are
                // dropped and the union is deduplicated.
                val legacy = (item["cantianSkills"] as? JsonArray)
                    ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                    .orEmpty()
                val operated = (item["fastOperators"] as? JsonArray).orEmpty()
                    .filterIsInstance<JsonObject>()
                    .filter { AccountPayloads.getStringField("type", it) == "CANTIAN_SKILL" }
                    .map { AccountPayloads.getStringField("cantianSkillId", it) }
                DiscoverAgent(
                    id = id,
                    profile = profile,
                    skillIds = (legacy + operated).filter(ChatActions.IdPattern::matches).toSet(),
                    json = item,
                )
            }
        // One repeated agent id rejects the whole list, not just the duplicate.
        if (enabled.map { it.id }.distinct().size != enabled.size) throw ApiException()
        return enabled
    }

    private fun parseShortcuts(raw: List<JsonObject>): List<DiscoverQuickAction> {
        val shortcuts = raw.map { item ->
            val version = AccountPayloads.getIntField("id", item)?.takeIf { it > 0 } ?: throw ApiException()
            val agentId = AccountPayloads.getStringField("agentId", item)
            val type = AccountPayloads.getStringField("type", item)
            val functionName = AccountPayloads.getStringField("functionName", item)
            val skillId = AccountPayloads.getStringField("skillId", item)
            // Branches are tried in order, so a function with a blank functionName and agentId
            // "cantian" becomes SettingsItem.Edit before the generic IdPattern branch is
            // reached; a skill shortcut needs both agentId and skillId to match IdPattern.
            val target = when {
                type == "function" && functionName == "baziChart" -> SettingsItem.Archive
                type == "function" && (functionName == "baziMatch" || functionName.isBlank() && agentId == "cantian") -> SettingsItem.Edit
                type == "function" && ChatActions.IdPattern.matches(agentId) -> ChatTarget(agentId)
                type == "skill" && ChatActions.IdPattern.matches(agentId) &&
                    ChatActions.IdPattern.matches(skillId) -> ChatTarget(agentId, skillId)

                else -> throw ApiException()
            }

            // A missing minAppVersion object or android field becomes an empty string.
            val minAppVersion = AccountPayloads.getObjectField("minAppVersion", item)
                ?.let { AccountPayloads.getStringField("android", it) }.orEmpty()
            DiscoverQuickAction(version, localizedString("title", item), AccountPayloads.getStringField("imageUrl", item), minAppVersion, target, null)
        }.sortedWith(ByPriorityComparator())
        if (shortcuts.map { it.id }.distinct().size != shortcuts.size) throw ApiException()
        return shortcuts
    }

    // A field is either plain text or an object of translations keyed by language.
    fun localizedString(field: String, obj: JsonObject): String {
        // Example: with languageCode "fr" and translations {"en": "", "ja": "X"}, "fr" is missing,
        // the blank "en" is skipped and "X" is returned; an object with no usable key gives "".
        val values = AccountPayloads.getObjectField(field, obj) ?: return getPlainTextString(field, obj)
        return listOf(languageCode, "en", "zh", "zh-TW", "ja", "ko", "vi")
            .firstNotNullOfOrNull { getPlainTextString(it, values)?.takeIf(String::isNotBlank) } ?: ""
    }

}
