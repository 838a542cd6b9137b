/*
 * Shows a lead's tags as one flat list of section headers and tag chips, grouped by tag type.
 * setupTags fills items from the account's tags and a comma separated list of selected ids.
 * getItemViewType tells Tag entries from header strings, and onCreateViewHolder and
 * onBindViewHolder turn them into ChipViewHolder or HeaderViewHolder rows. Chips whose id is in
 * selectedTags are drawn selected in their type colors. When clickable is set, tapping a chip
 * emits its Tag on selectionSubject.
 */
package rentatra

import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject

class LeadTagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds header Strings and Tag objects in display order; the class of each element decides its
     * view type and how it is bound.
     */
    val items = ArrayList<Any>()
    var clickable = true
    /**
     * Holds tag ids as strings; a chip counts as selected when its tagID.toString() is in this
     * list.
     */
    var selectedTags = ArrayList<String>()
    /**
     * Receives each tapped Tag; whoever builds the adapter subscribes, as RentaTraObserver does.
     */
    val selectionSubject = PublishSubject.create<Any>()
    var headerTextColor = 0

    companion object {
        @JvmStatic
        fun translateLabel(label: String): String {
            var returnLabel = label
            // A malformed configuration string throws JSONException here.
            val event = JSONObject(EventScribeApplication.getConfigInfo().velriVikJson)
            if (event.has("labels")) {
                // Throws ClassCastException if labels is present but is not a JSON object.
                val labelsObject = event.get("labels") as JSONObject
                if (labelsObject.has(label)) {
                    returnLabel = labelsObject.getString(label)
                }
            }
            return returnLabel
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // 2 marks a tag chip, 1 a header
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Tag -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChipViewHolder -> {
                holder.chipView.text = (items[position] as Tag).tagText
                holder.chipView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                holder.chipView.gravity = Gravity.CENTER

                //This will fill rounded background programmatically and apply color
                val stateListDrawable = holder.chipView.background.mutate() as StateListDrawable
                val drawableContainerState = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
                val children = drawableContainerState.children
                // The children are the selector's per-state drawables; a background with none is
                // left uncolored.
                if (!children.isNullOrEmpty()) {
                    //This will paint from the first child the items normal state
                    val selectedForegroundShape = children[0] as GradientDrawable

                    // Only selected chips get their type colors; all others get the gray and white
                    // pair.
                    if (selectedTags.isNotEmpty() && selectedTags.contains((items[position] as Tag).tagID.toString())) {
                        holder.chipView.isClickable = true
                        holder.chipView.isSelected = true
                        holder.applyChipColors(selectedForegroundShape, position, true)
                    } else {
                        holder.chipView.isSelected = false
                        holder.applyChipColors(selectedForegroundShape, position, false)
                    }
                }

                //Set on click listeners
                if (clickable) {
                    holder.chipView.setOnClickListener {
                        // Reads items at the position captured when the row was bound.
                        selectionSubject.onNext(items[position] as Tag)
                    }
                }
            }
            is HeaderViewHolder -> {
                // Headers are plain strings shown as they are, in headerTextColor, which stays 0
                // (fully transparent) until the caller sets it.
                holder.headerView.apply { setTextColor(headerTextColor); text = items[position].toString() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 2 inflates a chip row and any other value a header row, matching
        // getItemViewType.
        return when (viewType) {
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_action_chip_view, parent, false)
                ChipViewHolder(
                    this,
                    view
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_action_header_view, parent, false)
                    HeaderViewHolder(
                        this,
                        view
                    )
            }
        }
    }

    /**
     * Returns 0 when only selected tags are wanted but none are given, leaving items and
     * selectedTags untouched. Returns -1 after a toast when the account has no tags, and 1 once
     * items is built. It appends to items and starts counter at 0 as the index of the last
     * element, so items must be empty on entry.
     */
    fun setupTags(leadTags: String, showSelectedTagsOnly: Boolean): Int {
        val allTags = EventScribeApplication.getAccountDetails().leadJsonObject.data.tags


        //Parse the comma separated selected tag ids
        val selectedArray = if (leadTags.isNotEmpty() && leadTags.contains(",")) {
            // Spaces are removed only when there is a comma; a single id is kept exactly as given.
            leadTags.replace(" ", "").split(",") as ArrayList<String>
        } else if (leadTags.isNotEmpty()) {
            arrayListOf(leadTags)
        } else {
            arrayListOf()
        }

        //If there is no selected tags do nothing
        if (showSelectedTagsOnly && selectedArray.isNullOrEmpty())
            return 0

        selectedTags = selectedArray
        if (!allTags.isNullOrEmpty()) {
            //Grab info from first tag
            val firstTagType = translateLabel(allTags[0].tagType)
            // From here, counter is always the index of the last element of items.
            items.add(firstTagType)

            var counter = 0
            //Iterate and obtain correct ordering
            for (nextTag in allTags.indices) {
                // A tag whose type matches the last header is appended under it; when the last
                // item is a Tag, the nested check compares raw tagType. Tags of one type are
                // grouped only when they are adjacent in allTags. Types A, A, B give [A, tagA1,
                // tagA2, B, tagB], and a type that comes back later gets a second header.
                if (translateLabel(allTags[nextTag].tagType) != items[counter].toString()) {
                    //Check if item is of type Tag or is a header
                    if (items[counter] is Tag && allTags[nextTag].tagType == (items[counter] as Tag).tagType) {
                        // In selected-only mode, a tag not in selectedArray is skipped, and
                        // counter stays put.
                        if (showSelectedTagsOnly && selectedArray.isNotEmpty()) {
                            if(selectedArray.contains(allTags[nextTag].tagID.toString())) {
                                items.add(allTags[nextTag])
                                counter++
                            }
                        } else {
                            items.add(allTags[nextTag])
                            counter++
                        }
                    } else {
                        //Add a new header followed by the tag, dropping a header left without tags
                        if (showSelectedTagsOnly && selectedArray.isNotEmpty()) {
                            if(selectedArray.contains(allTags[nextTag].tagID.toString())) {
                                // Only the first header can be left without tags, because later
                                // headers are always added together with a tag. It sits at index
                                // 0, so removing it and setting counter to -1 makes the += 2 below
                                // land on index 1, the new tag.
                                if (items[counter] !is Tag) {
                                    items.removeAt(counter)
                                    counter = -1
                                }
                                items.add(translateLabel(allTags[nextTag].tagType))
                                items.add(allTags[nextTag])
                                counter += 2
                            }
                        } else {
                            items.add(translateLabel(allTags[nextTag].tagType))
                            items.add(allTags[nextTag])
                            counter += 2
                        }
                    }
                } else {
                    if (showSelectedTagsOnly && selectedArray.isNotEmpty()) {
                        if(selectedArray.contains(allTags[nextTag].tagID.toString())) {
                            items.add(allTags[nextTag])
                            counter++
                        }
                    } else {
                        items.add(allTags[nextTag])
                        counter++
                    }
                }
            }

            // This happens in selected-only mode when none of the given ids match a tag: only the
            // first header remains.
            if (items.count() == 1) items.clear() // A lone header without tags is dropped
        } else {
            Toast.makeText(
                EventScribeApplication.instance,
                "No Tags were setup for this booth",
                Toast.LENGTH_SHORT
            ).show()
            // selectedTags was already replaced above and keeps the new ids.
            return -1
        }
        return 1
    }

}
