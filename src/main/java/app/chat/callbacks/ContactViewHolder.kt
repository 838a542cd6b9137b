/*
 * Holds the four child views of a contact row, found by id once when the holder is created so each
 * bind can reuse them.
 */
package app.chat.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.avacme.R

internal class ContactViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val thumbnail: ImageView = rootView.findViewById(R.id.iv_thumbnail)
    val initialsView: TextView = rootView.findViewById(R.id.tv_initials)
    val titleView: TextView = rootView.findViewById(R.id.tv_title)
    val subtitleView: TextView = rootView.findViewById(R.id.tv_sub_title)
}
