package channelactions

import io.getstream.chat.android.models.Channel

/**
 * The "info" entry of a channel's actions dialog, for [channel].
 */
class ChannelInfoAction(@JvmField val channel: Channel)
