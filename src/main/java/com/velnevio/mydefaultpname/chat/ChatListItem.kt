package com.velnevio.mydefaultpname.chat

import java.io.Serializable

/**
 * One conversation row of the chat list: the other member's photo and name, the last message's
 * preview and time, and the unread count. Passed to the conversation screen as its "model" extra.
 */
data class ChatListItem(
    val chatId: String,
    val thumbnail: String?,
    val userName: String,
    val message: String,
    val dateTime: String,
    val unreadCount: Int,
    val eventId: String,
    val clientId: String,
) : Serializable {
    /** The channel's full id, as the chat list matches rows against channels. */
    val cid: String get() = chatId

    /** The preview text that search matched against (starts as [message]). */
    var lastMessage: String = message
}
