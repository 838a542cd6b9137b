/*
 * Wraps one chat list row and looks up its thumbnail, initials, title, subtitle, count and
 * date-time views once, when the holder is created. Binding code can then set them directly on
 * every reuse without searching the view tree again.
 */
package com.velnevio.mydefaultpname.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R

class ChatListViewHolder(
    val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    val thumbnailView: ImageView = rootView.findViewById(R.id.iv_thumbnail)
    val initialsView: TextView = rootView.findViewById(R.id.tv_initials)
    val titleView: TextView = rootView.findViewById(R.id.tv_title)
    val subTitleView: TextView = rootView.findViewById(R.id.tv_sub_title)
    val countView: TextView = rootView.findViewById(R.id.tv_count)
    val dateTimeView: TextView = rootView.findViewById(R.id.tv_date_time)
}
