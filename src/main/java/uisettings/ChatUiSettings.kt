/*
 * Three mutable process-wide callback slots, each null until assigned; @JvmField lets Java read
 * and write them as plain static fields.
 */
package uisettings

import callbacks.ChatUiCallback

/** Process-wide settings of the chat screens, set once when the chat client is built. */
object ChatUiSettings {
    @JvmField
    var primaryCallback: ChatUiCallback? = null

    @JvmField
    var secondaryCallback: ChatUiCallback? = null

    @JvmField
    var tertiaryCallback: ChatUiCallback? = null
}
