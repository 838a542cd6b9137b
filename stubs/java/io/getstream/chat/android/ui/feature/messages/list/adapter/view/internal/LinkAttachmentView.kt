// Stand-in for a Stream chat UI view (the SDK is not served here): a link preview, holding the
// preview item it shows.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.widget.FrameLayout

open class LinkAttachmentView(context: Context) : FrameLayout(context) {
    @JvmField
    var c: Any? = null
}
