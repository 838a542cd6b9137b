/*
 * Supplies ribbon rows to a spinner, inflating a fresh ribbion_spinner_item for each collapsed and
 * dropdown row and filling it through a RibbonViewHolder. A ribbon titled "title" acts as the
 * prompt row: it shows the prompt text instead of an image and is left blank in the dropdown.
 * Every other row shows only the ribbon image, loaded with Glide from its imageUrl. Count, item
 * and id lookups read the items list directly rather than the ArrayAdapter's stored list.
 */
package app.profile

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class RibbonSpinnerAdapter(
    context: ProfileEditorActivity,
    private val items: List<Ribbon>,
    private val prompt: String,
) : ArrayAdapter<Ribbon?>(
        context,
        R.layout.ribbion_spinner_item,
        items,
    ) {
    private val layoutId: Int = R.layout.ribbion_spinner_item

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * convertView is ignored, so every call inflates a new view. getDropDownView differs from this
     * method only in passing isDropDown = true.
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View = createViewFromResource(position, parent, false)

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View = createViewFromResource(position, parent, true)

    fun createViewFromResource(
        position: Int,
        parent: ViewGroup?,
        isDropDown: Boolean,
    ): View {
        val view = inflater.inflate(layoutId, parent, false)
        val holder = RibbonViewHolder(view).also { view.tag = it }

        val ribbonTitle = items[position].title
        // The "title" entry is the prompt row rather than a real ribbon.
        val isPlaceholder = ribbonTitle == "title"

        with(holder) {
            // In the dropdown the prompt row loses both its image and its text, leaving it blank.
            // In the collapsed spinner it shows the prompt in white.
            if (isPlaceholder) {
                imageView.visibility = View.GONE
                if (isDropDown) {
                    textView.visibility = View.GONE
                }
                textView.text = prompt
                textView.setTextColor(Color.WHITE)
            } else {
                imageView.visibility = View.VISIBLE
                // Real ribbon rows carry no text and are identified only by their image.
                textView.text = ""
            }
        }

        // Glide loads an image for every row, the prompt row included, even when that row's image
        // view is GONE.
        with(context) {
            Glide
                .with(this)
                .load(items[position].imageUrl)
                .into(holder.imageView)
        }
        return view
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Ribbon = items[position]

    /**
     * The row id is the ribbon's numeric id, not its position, so an id outside the Long range
     * cannot occur but ids can repeat if ribbons do.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()
}
