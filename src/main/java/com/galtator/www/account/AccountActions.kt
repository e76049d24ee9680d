/*
 * The account facade its Kotlin callers name (AccountActions.x); members are added as callers come in.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

object AccountActions {
    // A name given per language is read in that language, else in English.
    fun parseAgentProfile(language: String, json: JsonObject): AgentInfo {
        val names = AccountPayloads.getObjectField("name", json)
        val name = if (names == null) AccountPayloads.getStringField("name", json)
        else AccountPayloads.getStringField(language, names).ifBlank { AccountPayloads.getStringField("en", names) }
        return AgentInfo(name, AccountPayloads.getStringField("avatar", json))
    }
}
