/*
 * Two onEvent overloads, chosen at compile time by the event type, so an implementer handles
 * presence changes and user updates separately.
 */
package com.velnevio.mydefaultpname.chat

import events.UserPresenceChangedEvent
import events.UserUpdatedEvent

/**
 * Told when a chat user's presence or data changes.
 */
interface UserEventListener {
    fun onEvent(event: UserPresenceChangedEvent)

    fun onEvent(event: UserUpdatedEvent)
}
