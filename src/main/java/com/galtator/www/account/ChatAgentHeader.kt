/*
 * An agent as the chat lists show it: its display name in the app's language.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

data class ChatAgentHeader(val name: String)

/**
 * A plain string name is taken as is; a name object keyed by language tag gives the locale's
 * entry, else its first non-blank one.
 */
fun chatAgent(locale: String, agent: JsonObject): ChatAgentHeader {
    val names = AccountPayloads.getObjectField("name", agent) ?: return ChatAgentHeader(AccountPayloads.getStringField("name", agent))
    return ChatAgentHeader((listOf(locale) + names.keys).map { AccountPayloads.getStringField(it, names) }.firstOrNull(String::isNotBlank).orEmpty())
}
