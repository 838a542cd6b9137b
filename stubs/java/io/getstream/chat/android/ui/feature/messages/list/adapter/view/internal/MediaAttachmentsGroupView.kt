// Stand-in for a Stream chat UI view (the SDK is not served here): the group of media attachments
// of a message, with the margin its items keep between them.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.content.res.Resources
import android.widget.LinearLayout

open class MediaAttachmentsGroupView(context: Context) : LinearLayout(context) {
    companion object {
        /** The margin between two media attachments: 2dp in pixels. */
        @JvmField
        val N: Int = (2 * Resources.getSystem().displayMetrics.density).toInt()
    }
}
