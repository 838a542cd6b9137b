package events

import io.getstream.chat.android.models.User

/**
 * A chat user's data (name, photo, extra fields) changed.
 */
class UserUpdatedEvent(val user: User) : ChatEvent("user.updated")
