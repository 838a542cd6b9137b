package com.velnevio.mydefaultpname.chat

/**
 * What a swiped row's delete tab acts on: the chat list screen and its conversations. A tap on the
 * tab asks for confirmation and then deletes the row's channel.
 */
open class ChatDeleteListener(
    @JvmField val activity: ChatListActivity,
    @JvmField val chatListModel: ChatListViewModel,
)
