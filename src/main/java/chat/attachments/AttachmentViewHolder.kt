/*
 * Abstract base that keeps the row view, which subclasses may override.
 */
package chat.attachments

import android.view.View

abstract class AttachmentViewHolder(open val itemView: View)
