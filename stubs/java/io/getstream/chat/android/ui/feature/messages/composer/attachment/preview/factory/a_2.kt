// Stand-in for a Stream chat UI class (the SDK is not served here): an attachment preview view
// holder of the message composer, holding the attachment it shows.
package io.getstream.chat.android.ui.feature.messages.composer.attachment.preview.factory

import io.getstream.chat.android.models.Attachment

open class a_2 {
    /** The attachment bound to this preview, null before binding. */
    @JvmField
    var Q: Attachment? = null
}
