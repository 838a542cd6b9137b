package events

import io.getstream.chat.android.models.User

/**
 * A chat user came online or went offline.
 */
class UserPresenceChangedEvent(val user: User) : ChatEvent("user.presence.changed")
