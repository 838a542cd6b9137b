/*
 * Being a fun interface, a Kotlin lambda taking the message and the chosen ModerationAction can
 * stand in for it.
 */
package app.moderation

import app.options.ModerationAction
import io.getstream.chat.android.models.Message

/** Receives the option picked in the moderated-message dialog for [Message]. */
fun interface ModerationHandler {
    fun handleRequestEvent(message: Message, action: ModerationAction)
}
