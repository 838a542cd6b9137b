/*
 * Holds the attachment set at bind time. It is lateinit, so reading it before binding throws
 * UninitializedPropertyAccessException.
 */
package attachmentpreview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Attachment

/**
 * Row of an attachment list, holding the attachment bound to it.
 */
class AttachmentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var attachment: Attachment
}
