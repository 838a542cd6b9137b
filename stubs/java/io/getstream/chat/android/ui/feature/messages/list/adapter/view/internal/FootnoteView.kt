// Stand-in for a Stream chat UI view (the SDK is not served here): a message's footnote, whose
// binding b holds the "edited" label and the edited-time info.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

open class FootnoteView(context: Context) : FrameLayout(context) {
    @JvmField
    val b: FootnoteBinding = FootnoteBinding(TextView(context), TextView(context))

    /**
     * Only two empty texts are added; the library's footnote also shows the time and status.
     */
    init {
        addView(LinearLayout(context).apply {
            addView(b.editedLabel)
            addView(b.editedInfo)
        })
    }
}

class FootnoteBinding(@JvmField val editedLabel: View, @JvmField val editedInfo: View)
