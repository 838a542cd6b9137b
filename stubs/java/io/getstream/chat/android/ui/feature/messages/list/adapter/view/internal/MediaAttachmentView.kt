// Stand-in for a Stream chat UI view (the SDK is not served here): one image or video attachment
// of a message, with the listener its clicks go to and its binding (H), whose f is the loading
// frame.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class MediaAttachmentView(context: Context) : FrameLayout(context) {
    @JvmField
    var y: AttachmentClickListener? = null

    @JvmField
    val H: MediaAttachmentBinding = MediaAttachmentBinding(FrameLayout(context))

    /**
     * Only an empty frame is added; the library's view also shows the image or video.
     */
    init {
        addView(H.f)
    }
}

class MediaAttachmentBinding(@JvmField val f: View)
