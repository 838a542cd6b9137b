/*
 * A no-argument function whose invoke picks a branch by kind: 0 is the reply handler, 1 is the
 * thread click handler, and any other value is the attachment download. Every branch throws
 * UnsupportedOperationException, so invoke never returns a value.
 */
package io.getstream.chat.android.ui.feature.messages.list

import io.getstream.chat.android.models.CustomObject

// Runs one of the message list actions, selected by kind.
class MessageListViewAction(
    @JvmField val listView: MessageListView,
    @JvmField val payload: CustomObject,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> throw UnsupportedOperationException("MessageListView reply handler: library internals")
        1 -> throw UnsupportedOperationException("MessageListView thread click handler: library internals")
        else -> throw UnsupportedOperationException("MessageListView attachment download: library internals")
    }
}
