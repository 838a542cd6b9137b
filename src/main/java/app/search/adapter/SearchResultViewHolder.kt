/*
 * Styles the preview view once when the holder is made and wires the row's tap to a ClickHandler.
 * Because each bind reassigns message, a tap always refers to the latest bound row.
 */
package app.search.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.PreviewItemBinding
import app.booth.list.ClickHandler
import app.style.MessageStyle
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView

/**
 * Holds one message search row; a tap hands the row's message to the adapter's listener.
 */
class SearchResultViewHolder(
    val adapter: MessageSearchAdapter,
    val binding: PreviewItemBinding,
    style: MessageStyle,
) : RecyclerView.ViewHolder(binding.root) {

    /** The message bound last; set on every bind. */
    lateinit var message: Message

    init {
        (binding.previewView as MessagePreviewView).applyStyle(style)
        binding.root.setOnClickListener(ClickHandler(12, adapter, this))
    }
}
