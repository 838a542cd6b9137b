/*
 * Passes each received chat event to the delegate after casting it to UserPresenceChangedEvent, so
 * any other event type throws ClassCastException.
 */
package com.velnevio.mydefaultpname.chat

import events.ChatEvent
import events.UserPresenceChangedEvent
import io.getstream.chat.android.client.r_2

class ChatEventForwarder(val delegate: UserEventListener) : r_2 {
    override fun onEvent(event: ChatEvent) {
        delegate.onEvent(event as UserPresenceChangedEvent)
    }
}
