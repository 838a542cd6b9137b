/*
 * Reloads the chat list's channels through the view model each time it receives a channel update
 * event, whatever that event holds.
 */
package com.velnevio.mydefaultpname.chat

import events.ChannelUpdateEvent

/**
 * Channel events of the chat list: when a listed channel changes (kind 0), the view model loads
 * the list again.
 */
class BoothFragment(val viewModel: ChatListViewModel, val kind: Int) {
    fun onEvent(event: ChannelUpdateEvent) {
        viewModel.loadChannels()
    }
}
