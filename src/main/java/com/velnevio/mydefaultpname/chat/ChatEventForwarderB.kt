/*
 * Passes each received chat event to the delegate after casting it to UserUpdatedEvent, so any
 * other type throws.
 */
package com.velnevio.mydefaultpname.chat

import events.ChatEvent
import events.UserUpdatedEvent
import io.getstream.chat.android.client.r_2

class ChatEventForwarderB(val delegate: UserEventListener) : r_2 {
    override fun onEvent(event: ChatEvent) {
        delegate.onEvent(event as UserUpdatedEvent)
    }
}
