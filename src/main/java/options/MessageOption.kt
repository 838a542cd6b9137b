package options

import android.graphics.drawable.Drawable
import actions.MessageAction

/** One row of a message's options menu: its label, icon, action and whether it asks first. */
data class MessageOption(
    val optionText: String,
    val optionIcon: Drawable?,
    val messageAction: MessageAction,
    val requiresConfirmation: Boolean = false,
)
