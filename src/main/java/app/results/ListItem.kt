package app.results

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/**
 * One message search result: the message found and, when known, the channel it was posted in.
 */
data class ListItem(
    val message: Message,
    val channel: Channel? = null,
) {
    /** The row's identity for the list's diffing: the message itself. */
    val data: Message
        get() = message
}
