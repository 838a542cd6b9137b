/*
 * Feeds a RecyclerView from a mixed list in which AppUser entries become contact rows and any
 * other entry becomes a header row showing its toString(). getItemViewType tags each item,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Contact photos
 * load through the image adapter with one shared set of disk and memory caching options. A null or
 * empty photo, or a failed load reported to ImageLoadListener, falls back to bindPlaceholder's
 * initials.
 */
package app.chat.callbacks

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.booth.list.ClickHandler
import app.images.ImageLoaderHelper

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.appusers.AppUser

import com.nostra13.universalimageloader.core.DisplayImageOptions

import androidx.core.content.ContextCompat

import app.cache.ImageCache
import app.imageloader.ImageLoaderFactory

import io.reactivex.rxjava3.subjects.PublishSubject

import access.AccessChecker

internal class ContactListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled directly by callers; headers and AppUser entries may be interleaved in any order.
     */
    val items = ArrayList<Any>()
    val imageAdapter: ImageLoaderHelper
    val imageOptions: ImageCache
    val clickSubject: PublishSubject<Any>

    init {
        imageAdapter = ImageLoaderFactory.getImageAdapter(0)
        // Built once and reused for every contact row, so all photo loads share the same caching
        // and EXIF-orientation settings.
        val builder = DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)
        builder.considerExifParams(true)
        builder.cacheInMemory(true)

        val options = ImageCache()
        options.options = builder.build()
        imageOptions = options
        clickSubject = PublishSubject.create()
    }

    override fun getItemCount(): Int {
        if (this.items.isNotEmpty()) {
            return this.items.size
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // Type 2 for AppUser, 1 for anything else; onCreateViewHolder treats every value other
        // than 1 as a contact row.
        return if (this.items[position] is AppUser) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.titleView.text = this.items[position].toString()
        } else if (holder is ContactViewHolder) {
            val ch = this.items[position]
            val user = ch as AppUser
            val fullName = user.getChatUserName()

            holder.titleView.text = fullName
            holder.subtitleView.text = user.organization

            val photo = user.photo
            // Null and empty photos both fall back to initials; fullName must then be non-null, or
            // the !! throws.
            if (photo == null) {
                bindPlaceholder(holder, fullName!!)
            } else if (photo.isEmpty()) {
                bindPlaceholder(holder, fullName!!)
            } else {
                // Hides initials that a recycled row may still show from an earlier placeholder
                // binding.
                holder.initialsView.visibility = View.GONE
                imageAdapter.displayImageWithOptionsAndListener(
                    holder.thumbnail,
                    user.photo,
                    this.imageOptions,
                    ImageLoadListener(this, holder, fullName)
                )
            }
            // Set on every bind so that a recycled row reports the user it now shows, not the
            // previous one.
            holder.itemView.setOnClickListener(ClickHandler(1, this, user))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_chat_contact_list_header, parent, false)
            HeaderViewHolder(headerView)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_chat_contact_list, parent, false)
            ContactViewHolder(view)
        }
    }

    companion object {
        @JvmStatic
        fun bindPlaceholder(holder: ContactViewHolder, name: String) {
            val initials = AccessChecker.getInitials(name)
            val iv = holder.initialsView
            iv.setVisibility(View.VISIBLE)
            iv.setText(initials)

            holder.thumbnail.setImageDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        holder.thumbnail.context,
                        R.color.chat_list_border_color
                    )
                )
            )
        }
    }
}
