package events

import io.getstream.chat.android.models.Channel

/**
 * A channel's own data (name, image, extra data) changed; channel is its new state.
 */
class ChannelUpdateEvent(val cid: String, val channel: Channel) : ChatEvent("channel.updated")
