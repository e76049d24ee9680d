/*
 * Wraps back-from-chat navigation as a no-argument callback. At construction it captures flags,
 * the saveable state holder, destination data, a coroutine scope, the account session and the chat
 * screen's mutable states, and on each invocation it forwards them unchanged to backFromChat.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import kotlinx.coroutines.CoroutineScope

internal class BackFromChatAction(
    private val internalActiveSaveable: Boolean,
    private val showStats: Boolean,
    private val saveableStateHolder: SaveableStateHolder,
    private val currentUser: Any?,
    private val relationshipInsights: RelationshipInsightsChat?,
    private val conversationDestination: ChatDestination?,
    private val scope: CoroutineScope,
    private val canManageUsers: MutableState<Boolean>,
    private val accountSession: AccountSession,
    private val controlNumber: MutableState<String?>,
    private val chatOpen: MutableState<Boolean>,
    private val insightsOpen: MutableState<Boolean>,
    private val pageIndex: MutableIntState,
    private val refreshing: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val chatTitle: MutableState<String>,
    private val drawerOpen: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Arguments go through in constructor order. The Boolean and plain object fields are fixed
        // when the action is created, so later changes to them are not seen until a new instance
        // is built. The MutableState fields always carry their current values.
        backFromChat(
            internalActiveSaveable,
            showStats,
            saveableStateHolder,
            currentUser,
            relationshipInsights,
            conversationDestination,
            scope,
            canManageUsers,
            accountSession,
            controlNumber,
            chatOpen,
            insightsOpen,
            pageIndex,
            refreshing,
            loading,
            chatTitle,
            drawerOpen,
            menuOpen,
        )
    }
}
