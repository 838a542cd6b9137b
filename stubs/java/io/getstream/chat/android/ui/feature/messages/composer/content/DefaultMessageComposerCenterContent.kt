// Stand-in for the Stream chat UI composer's text area (the SDK is not served here): f is told
// each change of the input text, h each attachment the user removes.
package io.getstream.chat.android.ui.feature.messages.composer.content

import io.getstream.chat.android.models.Attachment

/**
 * Not a view here, unlike the library's composer text area, which is one.
 */
open class DefaultMessageComposerCenterContent {
    @JvmField
    var f: ((String) -> Unit)? = null

    @JvmField
    var h: ((Attachment) -> Unit)? = null
}
