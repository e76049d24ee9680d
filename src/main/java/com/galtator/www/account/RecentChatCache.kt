/*
 * Stores recent chats as serializable entries with titles and nullable activity times.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

/**
 * A missing entries field decodes to an empty list.
 */
@Serializable
internal data class RecentChatCache(
    val entries: List<Entry> = emptyList(),
) {
    @Serializable
    data class Entry(
        val agent: String,
        val thread: String,
        val title: String,
        val activity: Long?,
        val threadActivity: Long?,
        val hasCustomTitle: Boolean,
    )
}
