/*
 * Builds the options shown for a selected message. It takes the parent factory's list and swaps in
 * a copy of the reply option that carries the app's own reply label. The icon, action and
 * confirmation flag are copied over unchanged, so only the text differs.
 */
package com.velnevio.mydefaultpname.chat

import com.velnevio.avacme.R
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import optionfactory.MessageOptionsFactory
import options.MessageOption
import actions.ReplyAction

class ChatMessageOptionsProvider(
    private val activity: ChatActivity
) : MessageOptionsFactory(activity, 4) {
    override fun createOptions(
        selectedMessage: Message,
        user: User?,
        isAdminOrOwner: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle
    ): List<MessageOption> {
        // A mutable copy is needed so the reply entry can be replaced in place.
        val originalOptions = super.createOptions(selectedMessage,
            user,
            isAdminOrOwner,
            ownCapabilities,
            style
        ).toMutableList()

        // Only the first ReplyAction option is relabelled; with none present the index is -1 and
        // the list is returned as built.
        val replyOptionIndex = originalOptions.indexOfFirst { option ->
            option.messageAction is ReplyAction
        }

        if (replyOptionIndex != -1) {
            val replyOption = originalOptions[replyOptionIndex]
            originalOptions[replyOptionIndex] = MessageOption(
                activity.getString(R.string.reply),
                replyOption.optionIcon,
                replyOption.messageAction,
                replyOption.requiresConfirmation
            )
        }

        return originalOptions
    }
}
