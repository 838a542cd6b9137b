package app.diff

import app.results.ListItem
import androidx.recyclerview.widget.DiffUtil

object MessageDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    /**
     * areContentsTheSame (a) uses full equality, while areItemsTheSame (b) matches on data.id alone.
     */
    override fun areContentsTheSame(
        oldItem: ListItem,
        newItem: ListItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: ListItem,
        newItem: ListItem
    ): Boolean {
        return oldItem.data.id == newItem.data.id
    }
}
