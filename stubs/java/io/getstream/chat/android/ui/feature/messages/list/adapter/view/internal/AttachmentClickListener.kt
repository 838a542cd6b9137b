// Stand-in for a Stream chat UI listener (the SDK is not served here): a click on an attachment.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import io.getstream.chat.android.models.Attachment

fun interface AttachmentClickListener {
    fun onAttachmentClick(attachment: Attachment)
}
