package actions

import io.getstream.chat.android.models.Message

/** An action offered for one message of the conversation. */
open class MessageAction(@JvmField val message: Message)
