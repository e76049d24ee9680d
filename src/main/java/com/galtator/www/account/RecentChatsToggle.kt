/*
 * Invoked with a flag, it saves the recent-chats visibility under one preference key with an
 * asynchronous apply, then copies it into recentChatsVisible.
 */
package com.galtator.www.account

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

class RecentChatsToggle(
    val preferences: SharedPreferences,
    val recentChatsVisible: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        preferences.edit().putBoolean("show_recent_conversations", visible).apply()
        recentChatsVisible.value = visible
    }
}
