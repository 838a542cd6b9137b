/*
 * Binds a list of leads to RecyclerView rows. Each row shows the field chosen by filterBy, a
 * sync-pending icon and, only when grouping by name, a cached photo thumbnail. getFilterText is
 * shared with LeadConsumer, which uses it to turn a tapped row into a filter value, so the two
 * always agree on what a row stands for.
 */
package app.leads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.booth.list.ClickHandler
import app.cache.ImageCache
import app.images.ImageLoadListener
import app.imageloader.ImageLoaderFactory
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.nostra13.universalimageloader.core.DisplayImageOptions
import io.reactivex.rxjava3.subjects.PublishSubject

class LeadListAdapter(dataList: List<Lead>, var filterBy: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var leads = dataList
    val imageLoader = ImageLoaderFactory.getImageAdapter(0)
    val displayOptions: ImageCache
    val clickSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Images are cached on disk and in memory and rotated according to their EXIF data; one
     * options object serves every row.
     */
    init {
        val builder = DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)
        builder.considerExifParams(true)
        builder.cacheInMemory(true)
        val options = ImageCache()
        options.options = builder.build()
        displayOptions = options
    }

    override fun getItemCount(): Int {
        return if (leads.isNotEmpty()) {
            leads.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LeadViewHolder
        val lead = leads[position]
        val filterText = getFilterText(lead)
        val nameView = viewHolder.nameView
        val thumbnailView = viewHolder.thumbnailView
        val syncIcon = viewHolder.syncIcon
        nameView.text = filterText
        // The icon is hidden only when all five sync flags are true; any unsynced part keeps it
        // visible. Both branches set visibility because holders are recycled between leads.
        if (lead.isSync && lead.isNotesSync && lead.isQuestionsSync && lead.isRatingSync && lead.isTagsSync) {
            syncIcon.visibility = View.GONE
        } else {
            syncIcon.visibility = View.VISIBLE
        }
        var thumbnailSrc: String? = null
        // This check ignores case while getFilterText does not: with filterBy "name" the photo
        // still shows, and the text falls back to the full name, which is the same field.
        if (filterBy.equals("Name", ignoreCase = true)) {
            thumbnailSrc = lead.photoURL
        }
        if (thumbnailSrc == null || thumbnailSrc.length == 0) {
            // INVISIBLE rather than GONE keeps the thumbnail's space, so names stay aligned across
            // rows.
            thumbnailView.visibility = View.INVISIBLE
        } else {
            thumbnailView.visibility = View.VISIBLE
            val imageLoadListener = ImageLoadListener()
            imageLoader.displayImageWithOptionsAndListener(thumbnailView, thumbnailSrc, displayOptions, imageLoadListener)
        }

        // The listener is set again on every bind so a recycled row reports the lead it now shows.
        viewHolder.rootView.setOnClickListener(ClickHandler(2, this, lead))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_lead_list, parent, false)
        return LeadViewHolder(view)
    }

    /**
     * Each field is forced non-null, so a lead missing the selected field throws while binding or
     * filtering; an unknown filterBy falls back to the full name.
     */
    fun getFilterText(lead: Lead): String {
        return when (filterBy) {
            "Name" -> lead.fulln2!!
            "State" -> lead.state!!
            "Title" -> lead.pos!!
            "Org" -> lead.org!!
            "Rating" -> lead.stars!!
            else -> lead.fulln2!!
        }
    }

}
