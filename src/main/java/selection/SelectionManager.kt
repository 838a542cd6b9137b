/*
 * Tracks selected checkable items by id and keeps each item's checked flag in step with the id
 * set, with a single-choice mode that drops the current selection before adding a new one. select
 * and deselect read items as an id-to-item map and selectedIds as a set of ids, the types the
 * no-argument constructor creates.
 */
package selection

import android.content.Context
import androidx.room.migration.Migration
import com.google.android.material.internal.MaterialCheckable
import java.io.Serializable

class SelectionManager {
    constructor() {
        this.items = HashMap<Int, MaterialCheckable<*>>()
        this.selectedIds = HashSet<Int>()
    }

    constructor(context: Context, name: String?, callback: Migration, singleChoice: Boolean, allowDeselect: Boolean) {
        this.items = context
        this.selectedIds = name
        this.callback = callback
        this.singleChoice = singleChoice
        this.allowDeselect = allowDeselect
    }

    fun select(item: MaterialCheckable<*>): Boolean {
        val id = item.id
        val selectedIds = this.selectedIds as HashSet<Int>
        if (selectedIds.contains(id))
            return false
        // in single-choice mode the current selection is dropped first
        val previous = (items as HashMap<Int, MaterialCheckable<*>>)[if (singleChoice && !selectedIds.isEmpty()) selectedIds.iterator().next() else -1]
        // Without single choice, or with nothing selected, key -1 is looked up, which finds an
        // item only if one has id -1.
        if (previous != null)
            // selectionRequired is false so the only selected item can still be dropped when
            // switching.
            deselect(previous, false)
        return selectedIds.add(id).also {
            if (item.isChecked == false)
                item.isChecked = true
        }
    }

    fun deselect(item: MaterialCheckable<*>, selectionRequired: Boolean): Boolean {
        val id = item.id
        val selectedIds = this.selectedIds as HashSet<Int>
        // Returns false for an id that is not selected; when a selection is required and this is
        // the last selected id, the item is checked again and stays selected, so the set never
        // goes empty this way.
        return if (!selectedIds.contains(id))
            false
        else if (selectionRequired && selectedIds.size == 1 && selectedIds.contains(id)) {
            item.isChecked = true
            false
        } else
            selectedIds.remove(id).also {
                if (item.isChecked == true)
                    item.isChecked = false
            }
    }

    // id-to-item map, or the context
    @JvmField
    val items: Any

    // selected ids, or the name
    @JvmField
    val selectedIds: Serializable?

    @JvmField
    var callback: Any? = null

    @JvmField
    var singleChoice: Boolean = false

    @JvmField
    var allowDeselect: Boolean = false
}
