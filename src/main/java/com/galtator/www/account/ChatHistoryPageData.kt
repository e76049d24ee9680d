/*
 * Holds one loaded page of home chats, drawer chats and threads.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

data class ChatHistoryPageData(
    val homeChats: List<ChatThreadPreview>,
    val nextOffset: Int?,
    val drawerChats: List<ChatThreadPreview>,
    val threads: List<ChatThreadPreview>
) {}

/** One page's threads serve as its home chats, drawer chats and thread list alike. */
fun chatHistoryPage(threads: List<ChatThreadPreview>, nextOffset: Int?) =
    ChatHistoryPageData(threads, nextOffset, threads, threads)

/**
 * One page (20 a page) of the signed-in user's threads from offset. Entries without a valid agent
 * or thread id are skipped; activity is the last message's time, else the thread's. nextOffset is
 * null once the reported total, or without one a short page, ends the list.
 */
suspend fun ApiClient.fetchThreadPage(requestId: Long, offset: Int): ChatHistoryPageData {
    val body = buildJsonObject { putJsonObject("pagination") { put("limit", 20); put("offset", offset) } }
    val data = AccountPayloads.getObjectField("data", request(requestId, "/rest/agents/search-threads", body, "POST"))
    val results = data?.get("results") as? JsonArray ?: throw ApiException()
    val threads = results.filterIsInstance<JsonObject>().mapNotNull { json ->
        val agent = AccountPayloads.getStringField("agentId", json).takeIf(ID_PATTERN::matches) ?: return@mapNotNull null
        val id = AccountPayloads.getStringField("id", json).takeIf(ID_PATTERN::matches) ?: return@mapNotNull null
        val messageActivity = (json["lastMessageAt"] as? JsonPrimitive)?.longOrNull
        val threadActivity = (json["updatedAt"] as? JsonPrimitive)?.longOrNull
        ChatThreadPreview(
            ChatDestination(agent = agent, name = AccountPayloads.getStringField("title", json), thread = id),
            AccountPayloads.getStringField("summary", json),
            messageActivity ?: threadActivity,
            messageActivity,
            threadActivity,
            AccountPayloads.getBooleanField("customTitle", json) == true,
        )
    }
    val next = offset + results.size
    val total = AccountPayloads.getObjectField("pagination", data)?.let { AccountPayloads.getIntField("total", it) }
    val hasMore = if (total == null) results.size == 20 else next < total
    return chatHistoryPage(threads, next.takeIf { hasMore && results.isNotEmpty() })
}
