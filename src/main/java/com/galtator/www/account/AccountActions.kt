/*
 * The account facade its Kotlin callers name (AccountActions.x); members are added as callers come in.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

object AccountActions {
    @androidx.compose.runtime.Composable
    fun ShowSpinner() = androidx.compose.material3.CircularProgressIndicator()

    @androidx.compose.runtime.Composable
    fun showToast(message: String, testTag: String, modifier: androidx.compose.ui.Modifier) = PageToast(message, testTag, modifier)

    // The user's invite code and how many friends it brought and how much credit it earned; [current] while it fails.
    suspend fun fetchInviteStats(session: AccountSession, generation: Long, current: InviteDetails): InviteDetails {
        val data = runCatching { session.request(generation, "/rest/users/invite-stats", null, "GET") }.getOrNull()
            ?.let { AccountPayloads.getObjectField("data", it) } ?: return current
        return InviteDetails(
            AccountPayloads.getStringField("inviteCode", data), AccountPayloads.getIntField("invited", data) ?: 0,
            AccountPayloads.getStringField("invitedBy", data), AccountPayloads.getStringField("earned", data).toDoubleOrNull() ?: 0.0,
        )
    }

    // A name given per language is read in that language, else in English.
    fun parseAgentProfile(language: String, json: JsonObject): AgentInfo {
        val names = AccountPayloads.getObjectField("name", json)
        val name = if (names == null) AccountPayloads.getStringField("name", json)
        else AccountPayloads.getStringField(language, names).ifBlank { AccountPayloads.getStringField("en", names) }
        return AgentInfo(name, AccountPayloads.getStringField("avatar", json))
    }
}
