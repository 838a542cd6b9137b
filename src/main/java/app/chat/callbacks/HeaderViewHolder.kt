/*
 * Holds the title view of a section header row, found by id once when the holder is created.
 */
package app.chat.callbacks

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.avacme.R

internal class HeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val titleView: TextView = rootView.findViewById(R.id.header_tv_title)
}
