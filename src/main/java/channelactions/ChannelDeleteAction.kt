package channelactions

import io.getstream.chat.android.models.Channel

/**
 * The "delete" entry of a channel's actions dialog, for [channel].
 */
class ChannelDeleteAction(@JvmField val channel: Channel)
