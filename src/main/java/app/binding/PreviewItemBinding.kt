/*
 * Builds a message search row in code rather than from a layout. The preview view is both the
 * row's root and its preview, so both fields hold the same object. The inflater supplies only the
 * context; parent is neither read nor attached to.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView

/**
 * The views of one message search row: the row is the message preview itself.
 */
class PreviewItemBinding private constructor(
    @JvmField val root: View,
    @JvmField val previewView: View,
) {

    companion object {
        /** Builds a row for a list; the row fills the list's width and wraps its content. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PreviewItemBinding {
            val preview = MessagePreviewView(inflater.context)
            // RecyclerView params are set here because the row is never added to parent in this
            // method.
            preview.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return PreviewItemBinding(preview, preview)
        }
    }
}
