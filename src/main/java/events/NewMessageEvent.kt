package events

import io.getstream.chat.android.models.Message

/**
 * A new message arrived in a channel the user is watching; unreadCount is the user's new total.
 */
class NewMessageEvent(val cid: String, val message: Message, val unreadCount: Int) : ChatEvent("message.new")
