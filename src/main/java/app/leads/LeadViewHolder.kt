/*
 * Holds one lead row's views, looked up once per inflated row so LeadListAdapter can rebind them
 * without searching the layout again: the root for clicks, the sync icon, the name and the
 * thumbnail.
 */
package app.leads

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R

class LeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view
    val syncIcon: ImageView = view.findViewById(R.id.iv_sync)
    val nameView: TextView = view.findViewById(R.id.tv_lead_name)
    val thumbnailView: ImageView = view.findViewById(R.id.iv_thumbnail)

    init {
        val constraintLayout: ConstraintLayout = view.findViewById(R.id.row_lead_list_layout)
    }
}
