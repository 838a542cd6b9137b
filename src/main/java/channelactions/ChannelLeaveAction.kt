package channelactions

import io.getstream.chat.android.models.Channel

/**
 * The "leave" entry of a channel's actions dialog, for [channel].
 */
class ChannelLeaveAction(@JvmField val channel: Channel)
