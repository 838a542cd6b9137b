package io

import io.getstream.chat.android.models.Message

/**
 * A message row of a chat message list: the message, whether the current user sent it, whether
 * its footer (time, reply count) shows, and whether the list is a thread.
 */
data class MessageItemData(
    val message: Message,
    val isMine: Boolean = false,
    val showFooter: Boolean = true,
    val isThreadMode: Boolean = false,
) : MessageListItem()
