/*
 * Passes each chat event it receives on to BoothFragment.onEvent, so the fragment reloads its
 * channels for every event delivered here.
 */
package com.velnevio.mydefaultpname.chat

import events.ChannelUpdateEvent
import events.ChatEvent
import io.getstream.chat.android.client.r_2

/**
 * Casts every event to ChannelUpdateEvent; register only for that type, or a ClassCastException
 * is thrown.
 */
class ChannelUpdateEventForwarder(val delegate: BoothFragment) : r_2 {
    override fun onEvent(event: ChatEvent) {
        delegate.onEvent(event as ChannelUpdateEvent)
    }
}
