/*
 * Gives the message list a new ChatMessageViewHolderFactory on each call. Every argument it
 * receives is passed through by name, unchanged, so the factory is built for that channel, style,
 * date formatter, background factory and deleted-message setting.
 */
package com.velnevio.mydefaultpname.chat

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import io.getstream.chat.android.ui.feature.messages.list.t_2
import logging.ChatLogger
import messagelist.ViewHolderFactory
import messagelist.ViewHolderFactoryProvider
import dateformat.DateFormatter
import messagebackground.MessageBackgroundFactory

class ChatMessageViewHolderFactoryProvider : ViewHolderFactoryProvider {
    /**
     * The parameter named showAvatarPredicate is typed ChatLogger, and it is forwarded under that
     * name.
     */
    override fun createViewHolderFactory(
        channel: Channel,
        dateFormatter: DateFormatter,
        messageListViewStyle: MessageListViewStyle,
        showAvatarPredicate: ChatLogger,
        messageBackgroundFactory: MessageBackgroundFactory,
        deletedMessageVisibility: t_2,
        getLanguageDisplayName: (String) -> String,
    ): ViewHolderFactory =
        ChatMessageViewHolderFactory(
            channel = channel,
            dateFormatter = dateFormatter,
            messageListViewStyle = messageListViewStyle,
            showAvatarPredicate = showAvatarPredicate,
            messageBackgroundFactory = messageBackgroundFactory,
            deletedMessageVisibility = deletedMessageVisibility,
            getLanguageDisplayName = getLanguageDisplayName)
}
