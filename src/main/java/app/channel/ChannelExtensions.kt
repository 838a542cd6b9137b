/*
 * A static entry point that lets Java callers read a channel's unread count.
 */
package app.channel

import io.getstream.chat.android.models.Channel

object ChannelExtensions {
    /** The connected user's unread message count in [channel]. */
    @JvmStatic
    fun unreadCount(channel: Channel): Int = channel.unreadCount
}
