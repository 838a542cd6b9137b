package events

import io.getstream.chat.android.models.Message

/**
 * A new message arrived in one of the user's channels that is not being watched; unreadCount is
 * the user's new total.
 */
class NotificationMessageNewEvent(val cid: String, val message: Message, val unreadCount: Int) :
    ChatEvent("notification.message_new")
