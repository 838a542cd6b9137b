package attachmentpreview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Attachment

/**
 * Row of the composer's attachment previews; a click hands the shown attachment to
 * [onAttachmentClick].
 */
class AttachmentPreviewViewHolder(
    itemView: View,
    @JvmField val onAttachmentClick: (Attachment) -> Unit,
) : RecyclerView.ViewHolder(itemView)
