/*
 * Holds a section header row; LeadTagAdapter sets its text and color on bind.
 */
package rentatra

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R

class HeaderViewHolder(val adapter: LeadTagAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerView: TextView = itemView.findViewById(R.id.item_action_header)
}
