/*
 * The account facade its Kotlin callers name (AccountActions.x); members are added as callers come in.
 */
package com.galtator.www.account

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import kotlinx.serialization.json.JsonObject

object AccountActions {
    /** Whether work started at [requestId] by a page still [active] may still show its result: the session was not reset since. */
    fun isStillCurrent(active: java.util.concurrent.atomic.AtomicBoolean, session: AccountSession, requestId: Long): Boolean =
        active.get() && session.getRequestId() == requestId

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

    /** A titled message with one action; dismissing runs [onDismiss]. */
    @Composable
    fun showTitledSheet(title: String, testTagSuffix: String, actions: MessageDialogAction, onDismiss: () -> Unit, message: String) =
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(actions.onClick, Modifier.testTag(actions.tag), actions.enabled) { Text(actions.label) } },
            title = { Text(title) },
            text = { Text(message) },
            modifier = Modifier.testTag(testTagSuffix),
        )
}
