/*
 * Tells DiffUtil whether two list entries are the same item and whether their shown content
 * changed. The constructor's kind picks the item type: 0 means ChatListItem, and any other value
 * means ChatListEntry. Identity comes from chatId or id. Content is compared field by field for
 * chat items, and through equals for entries. A list holding the other type fails the casts with
 * ClassCastException.
 */
package com.velnevio.mydefaultpname.chat

import androidx.recyclerview.widget.DiffUtil
import entries.ChatListEntry

class ChatListDiffCallback(
    private val kind: Int
) : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return when (kind) {
            0 -> {
                // Only these five fields count, so a change in any other ChatListItem field does
                // not cause a rebind.
                val oldChatItem = oldItem as ChatListItem
                val newChatItem = newItem as ChatListItem
                (oldChatItem.userName == newChatItem.userName) &&
                    (oldChatItem.message == newChatItem.message) &&
                    (oldChatItem.thumbnail == newChatItem.thumbnail) &&
                    (oldChatItem.unreadCount == newChatItem.unreadCount) &&
                    (oldChatItem.dateTime == newChatItem.dateTime)
            }
            else -> {
                val oldChatEntry = oldItem as ChatListEntry
                val newChatEntry = newItem as ChatListEntry
                // Depends on ChatListEntry's equals; for a plain class that is reference identity.
                return oldChatEntry == newChatEntry
            }
        }
    }

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return when (kind) {
            0 -> {
                val oldChatItem = oldItem as ChatListItem
                val newChatItem = newItem as ChatListItem
                oldChatItem.chatId == newChatItem.chatId
            }
            else -> {
                val oldChatEntry = oldItem as ChatListEntry
                val newChatEntry = newItem as ChatListEntry
                oldChatEntry.id == newChatEntry.id
            }
        }
    }
}
