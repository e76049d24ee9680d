/*
 * Holds one loaded page of home chats, drawer chats and threads.
 */
package com.galtator.www.account

data class ChatHistoryPageData(
    val homeChats: List<ChatHistoryItemDto>,
    val nextOffset: Int?,
    val drawerChats: List<ChatHistoryItemDto>,
    val threads: List<ThreadItemDto>
) {}
