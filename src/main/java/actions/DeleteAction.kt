package actions

import io.getstream.chat.android.models.Message

/** Delete [message]; offered for one's own messages, or to admins and owners. */
class DeleteAction(message: Message) : MessageAction(message)
