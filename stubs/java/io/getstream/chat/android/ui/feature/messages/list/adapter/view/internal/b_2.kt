// Stand-in for a Stream chat UI listener (the SDK is not served here): a click on a file
// attachment.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import io.getstream.chat.android.models.Attachment

fun interface b_2 {
    fun a(attachment: Attachment)
}
