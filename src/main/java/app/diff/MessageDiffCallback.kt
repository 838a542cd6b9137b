package app.diff

import app.list.ListItem
import x3.b_2

object MessageDiffCallback : b_2<ListItem>() {

    /**
     * a uses full equality, while b matches on data.id alone.
     */
    override fun a(
        oldItem: ListItem,
        newItem: ListItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun b(
        oldItem: ListItem,
        newItem: ListItem
    ): Boolean {
        return oldItem.data.id == newItem.data.id
    }
}
