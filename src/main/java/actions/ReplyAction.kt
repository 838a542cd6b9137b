package actions

import io.getstream.chat.android.models.Message

/** Reply to [message]. */
class ReplyAction(message: Message) : MessageAction(message)
