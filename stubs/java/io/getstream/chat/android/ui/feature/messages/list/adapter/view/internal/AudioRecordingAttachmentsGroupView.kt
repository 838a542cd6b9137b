// Stand-in for a Stream chat UI view (the SDK is not served here): the group of audio recordings
// of a message, with the listener its clicks go to.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.widget.LinearLayout

open class AudioRecordingAttachmentsGroupView(context: Context) : LinearLayout(context) {
    @JvmField
    var b: AttachmentClickListener? = null
}
