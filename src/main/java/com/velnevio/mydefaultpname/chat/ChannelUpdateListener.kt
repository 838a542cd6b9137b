/*
 * Writes a fresh unread total into ChatHelper.PENDING_COUNT whenever the client delivers a
 * new-message, read or deleted-channel event, and ignores every other event type.
 */
package com.velnevio.mydefaultpname.chat

import events.ChannelDeletedEvent
import events.ChatEvent
import events.MarkAllReadEvent
import events.NewMessageEvent
import events.NotificationMessageNewEvent
import io.getstream.chat.android.client.r_2

/**
 * Keeps the chat badge's unread count (ChatHelper.PENDING_COUNT) current from the client's channel
 * events: a new message and mark-all-read carry the user's new total; a deleted channel carries
 * none, so the connected user's total is read again.
 */
class ChannelUpdateListener : r_2 {
    /**
     * The count is replaced, not added to: an event carrying 5 sets it to 5. A deleted channel
     * with no connected user leaves the count as it was.
     */
    override fun onEvent(event: ChatEvent) {
        when (event) {
            is NewMessageEvent -> ChatHelper.PENDING_COUNT = event.unreadCount
            is NotificationMessageNewEvent -> ChatHelper.PENDING_COUNT = event.unreadCount
            is MarkAllReadEvent -> ChatHelper.PENDING_COUNT = event.unreadCount
            is ChannelDeletedEvent ->
                ChatHelper.chatClient.getCurrentUser()?.let { ChatHelper.PENDING_COUNT = it.totalUnreadCount }
        }
    }
}
