/*
 * Every row is bound from differ.currentList, which holds plain objects, so only ChatListItem
 * values may be submitted. The activity submits copies of observed lists, and resetSearch submits
 * a copy of the view model's items. A tap first pushes the row's item to clickSubject for its
 * subscribers, then runs a ChatTaskAction for that item.
 */
package com.velnevio.mydefaultpname.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.avacme.R
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The chat list's rows: one conversation each (initials, name, last message, time, unread
 * count). A tap opens the conversation. The shown list goes through [differ]; search submits a
 * filtered list and [resetSearch] brings back the view model's full list.
 */
class ChatListAdapter(
    @JvmField val activity: ChatListActivity,
    @JvmField val chatListModel: ChatListViewModel,
) : RecyclerView.Adapter<ChatListViewHolder>() {

    @JvmField
    val differ: AsyncListDiffer<Any> = AsyncListDiffer(this, ChatListDiffCallback(0))

    /** Emits the model of a tapped row. */
    @JvmField
    val clickSubject: PublishSubject<Any> = PublishSubject.create()

    fun resetSearch() {
        differ.submitList(ArrayList<Any>(chatListModel.items))
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_chat_list, parent, false)
        return ChatListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        // The cast throws for anything that is not a ChatListItem.
        val item = differ.currentList[position] as ChatListItem
        // Search results carry <b> marks around the keyword.
        holder.titleView.text = HtmlCompat.fromHtml(item.userName, HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.subTitleView.text = HtmlCompat.fromHtml(item.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.dateTimeView.text = item.dateTime
        holder.initialsView.text = initials(item.userName)
        // The thumbnail is hidden on every bind, so the initials always stand in for a photo.
        holder.thumbnailView.visibility = View.GONE
        // A zero or negative count hides the badge. Visibility is set in both branches because
        // rows are recycled.
        if (item.unreadCount > 0) {
            holder.countView.text = item.unreadCount.toString()
            holder.countView.visibility = View.VISIBLE
        } else {
            holder.countView.visibility = View.GONE
        }
        holder.rootView.setOnClickListener {
            clickSubject.onNext(item)
            ChatTaskAction(0, activity, item).run()
        }
    }

    companion object {
        /** The first letters of the first two words, e.g. "Ann Lee" gives "AL". */
        @JvmStatic
        fun initials(name: String): String {
            // HTML is stripped first, so "<b>an</b>n  lee" reads "ann  lee" and gives "AL". Extra
            // spaces give blank parts, which are filtered out. "Madonna" gives "M", and an empty
            // name gives "".
            val plain = HtmlCompat.fromHtml(name, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            return plain.split(' ').filter { it.isNotBlank() }.take(2)
                .joinToString("") { it.substring(0, 1).uppercase() }
        }
    }
}
