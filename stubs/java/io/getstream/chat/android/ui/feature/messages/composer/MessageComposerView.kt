// Stand-in for the Stream chat UI's message composer (the SDK is not served here): the members the
// app reads, its open suggestion popup (o0) and the binding's centre container (j).
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.PopupWindow

open class MessageComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /** The suggestion popup shown over the composer; null while none is open. */
    @JvmField
    var o0: PopupWindow? = null

    /** The composer's views; j is the container holding the centre content. */
    @JvmField
    val binding: Binding = Binding(FrameLayout(context))

    init {
        // Only an empty container is added; the library's composer also lays out its input and
        // buttons.
        addView(binding.j)
    }

    class Binding(@JvmField val j: FrameLayout)
}
