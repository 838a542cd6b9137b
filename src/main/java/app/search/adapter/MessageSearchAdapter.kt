package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.PreviewItemBinding
import app.diff.MessageDiffCallback
import app.results.ListItem
import app.style.MessageStyle
import io.getstream.chat.android.ui.feature.channels.MessageSearchResultListener
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView

/**
 * Adapter that renders message search results. It uses [MessagePreviewView] as its List Item view.
 */
public class MessageSearchAdapter(
    private val style: MessageStyle,
) : ListAdapter<ListItem, SearchResultViewHolder>(MessageDiffCallback) {

    /**
     * Listener that can be set on this adapter.
     */
    public var channelListener: MessageSearchResultListener? = null

    /**
     * Creates the view holder for a search result.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        // Every holder receives this adapter and the shared style. The item view is inflated
        // against parent to get its layout params.
        return SearchResultViewHolder(
            this,
            PreviewItemBinding.inflate(LayoutInflater.from(parent.context), parent),
            style,
        )
    }

    /**
     * Binds the data in the item view holder.
     */
    public override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        // The item comes from the list currently submitted. MessageDiffCallback decides which rows
        // rebind after a new submit.
        val messageResult = getItem(position)

        with(holder) {
            // Holders are reused across rows. The message must be reset on every bind, or the
            // holder keeps the previous row's message.
            message = messageResult.message
            (binding.previewView as MessagePreviewView).a(messageResult)
        }
    }
}
