/*
 * Holds one tag chip row for LeadTagAdapter and paints it. applyChipColors looks up the Tag at the
 * given adapter position and picks background and text colors for its tag type from the UI
 * configuration. It writes the background to the drawable the adapter passes in and the text color
 * to the chip. The adapter calls it on every chip bind, whether or not the chip is selected.
 */
package rentatra

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag

class ChipViewHolder(val adapter: LeadTagAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The view must exist in the inflated chip layout; it is looked up once per holder, so
     * rebinding reuses it.
     */
    val chipView: TextView = itemView.findViewById(R.id.item_action_chip)

    /**
     * When applyColors is false, every known type gets a gray 206,206,206 background and white
     * text. A tagType outside the three pairs below leaves both colors as they were, which on a
     * recycled holder are the previous chip's colors.
     */
    fun applyChipColors(drawable: GradientDrawable, position: Int, applyColors: Boolean) {
        /* Colors are set in rgb format */
        val props = EventScribeApplication.getConfigInfo().velriVik.uiProps

        // The cast is unchecked, so position must point at a Tag and not at a header string.
        when ((adapter.items[position] as Tag).tagType) {
            "Products", "Product" -> {
                // Configured colors are "r,g,b" strings, and spaces are stripped before splitting,
                // so " 12, 34, 56" becomes Color.rgb(12, 34, 56). A non-number throws
                // NumberFormatException, and fewer than three parts throws
                // IndexOutOfBoundsException.
                if (applyColors) drawable.setColor(props.tagsProductBackground.replace(" ", "").split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) }) else drawable.setColor("206,206,206".split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) })
                chipView.setTextColor(if (applyColors) props.tagsProductForeground.replace(" ", "").split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) } else "255,255,255".split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) })
            }
            "Actions", "Action" -> {
                // Parsed the same way as the product colors.
                if (applyColors) drawable.setColor(props.tagsActionBackground.replace(" ", "").split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) }) else drawable.setColor("206,206,206".split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) })
                chipView.setTextColor(if (applyColors) props.tagsActionForeground.replace(" ", "").split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) } else "255,255,255".split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) })
            }
            "Qualifier", "Qualifiers" -> {
                if (applyColors) drawable.setColor(props.tagsQualifierBackground.replace(" ", "").split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) }) else drawable.setColor("206,206,206".split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) })
                chipView.setTextColor(if (applyColors) props.tagsQualifierForeground.replace(" ", "").split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) } else "255,255,255".split(",")
                    .let { Color.rgb(it[0].toInt(), it[1].toInt(), it[2].toInt()) })
            }
        }
    }
}
