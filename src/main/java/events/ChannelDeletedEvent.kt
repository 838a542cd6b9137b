package events

/**
 * A channel (conversation) was deleted.
 */
class ChannelDeletedEvent(val cid: String) : ChatEvent("channel.deleted")
