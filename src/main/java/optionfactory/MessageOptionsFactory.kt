/*
 * Turns a long-pressed message, the current user and the channel's capabilities into an ordered
 * list of menu rows: reply first when allowed, then delete.
 */
package optionfactory

import android.content.Context
import actions.DeleteAction
import actions.ReplyAction
import com.velnevio.avacme.R
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewStyle
import options.MessageOption

/**
 * Builds the options menu of a long-pressed message: reply always (when the channel allows it),
 * delete for one's own messages or for admins and owners. [flags] is kept for subclasses.
 */
open class MessageOptionsFactory(
    @JvmField val context: Context,
    @JvmField val flags: Int,
) {
    open fun createOptions(
        selectedMessage: Message,
        user: User?,
        isAdminOrOwner: Boolean,
        ownCapabilities: Set<String>,
        style: MessageListViewStyle,
    ): List<MessageOption> {
        val options = ArrayList<MessageOption>()
        // An empty capability set means the channel sent none, so nothing is restricted.
        if (ownCapabilities.isEmpty() || "send-reply" in ownCapabilities) {
            // Example: the capability set {send-message} is not empty and lacks send-reply, so no
            // reply row is added.
            options.add(MessageOption(context.getString(R.string.reply), null, ReplyAction(selectedMessage)))
        }
        // A null user makes own false, so only isAdminOrOwner can then allow delete.
        val own = user != null && selectedMessage.user.id == user.id
        if (own || isAdminOrOwner) {
            // The trailing true marks delete as needing confirmation before its action runs.
            options.add(MessageOption(context.getString(R.string.string_delete), null, DeleteAction(selectedMessage), true))
        }
        return options
    }
}
