/*
 * Shows a themed find-event button and a horizontal list of upcoming events. Filtering runs a
 * database query built by the config manager and wraps the results in a new RecyclerView adapter.
 * Tapping an event queues unique container work for that event's id. The host must be a
 * JanusLoadActivity.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.exoplayer.ViewTintAction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.binding.RowConfig
import butterknife.BindView
import butterknife.BindViews
import butterknife.ViewCollections
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import app.menu.DatabaseHelper
import app.cache.ImageCache
import app.janus.sync.AlbumImageBinder
import app.janus.sync.ContainerDatesBinder
import app.janus.sync.IconTextBinder
import app.ui.style.ViewUtils
import java.util.Collections
import java.util.Locale

open class JanusFindEventsFragment : DagBaseRecyclerFragment<List<JanusAppData>>() {


  @BindView(R.id.find_event_holder)
  lateinit var findEventHolder: View

  @BindView(R.id.find_event)
  lateinit var findEvent: TextView

  @BindViews(R.id.search)
  lateinit var icons: List<ImageView>

  @BindView(R.id.upcoming_events_holder)
  lateinit var upcomingEventsHolder: View

  @BindView(R.id.upcoming_events_title)
  lateinit var upcomingEventsTitle: TextView

  /**
   * Assigned in onActivityCreated, so performFilter fails if it runs before then.
   */
  lateinit var parser: DatabaseHelper
  /**
   * Holds the list the adapter shows, so the positions in onItemClick index into it.
   */
  lateinit var events: List<JanusAppData>
  lateinit var janusJson: JanusJson
  lateinit var janusLoader: JanusConfigManager
  /**
   * Null when the JSON has no label for the device language, and in that case the label texts are
   * left unchanged.
   */
  var janusLabel: JanusLabel? = null

  override fun getLayoutId() = R.layout.janus_load_fragment

  override fun hasSearchBox() = false

  override fun performFilter(constraint: CharSequence?): Any? {
    // A null constraint is passed straight through to buildEventQuery.
    return parser.query(janusLoader.buildEventQuery(constraint))
  }

  override fun onFilterResults(results: Any?) {
    // This is an unchecked cast, so the results must be the list that performFilter produced.
    val eventList = results as List<JanusAppData>
    // On a screen that is not large and is in landscape, the list is emptied and hidden and the
    // adapter is not replaced.
    if (!requireActivity().resources.getBoolean(R.bool.islarge) && com.bumptech.glide.c_2.isLandscape(requireActivity())) {
      events = Collections.emptyList()
      upcomingEventsHolder.visibility = View.GONE
      return
    }

    events = eventList
    val headerBinder = ContainerDatesBinder()
    val primaryBinder = IconTextBinder()
    // The image binder shares the class-wide displayOptions, so every instance uses the same
    // caching settings.
    val tertiaryBinder = AlbumImageBinder(imageLoader, displayOptions)

    val rowConfig = RowConfig()
    rowConfig.items = eventList
    rowConfig.primaryBinder = primaryBinder
    rowConfig.onItemClickListener = this
    rowConfig.tertiaryBinder = tertiaryBinder
    rowConfig.headerBinder = headerBinder
    rowConfig.layoutRes = R.layout.janus_upcoming_events_recycler_cell

    recyclerView.adapter = RecyclerViewAdapter(activity, rowConfig)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    findEvent.setOnClickListener(SettingsConnectionTester(this))

    val context: Context = requireActivity().applicationContext
    parser = DatabaseHelper(context, 2)
    setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
    // applyTheme touches the bound views, so it runs only after super.onActivityCreated.
    applyTheme()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)!!
    // The padding reset is posted so that it runs later and overrides padding set while the
    // superclass built the view.
    view.post { view.setPadding(0, 0, 0, 0) }
    return view
  }

  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // Uses the same unique work name and REPLACE policy as the download service, so a later tap
    // cancels an earlier pending job.
    val request = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
            .setInputData(workDataOf("containerEventIdExtra" to events[position].eventId))
            .build()
    WorkManager.getInstance(requireActivity()).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)

    (activity as JanusLoadActivity).showProgress()
  }

  fun applyTheme() {
    janusJson = janusLoader.loadJson()
    janusLabel = janusJson.getLabelForLanguage(Locale.getDefault().language)

    rootView.setBackgroundColor(janusJson.getBackgroundColor())

    ViewUtils.setRoundedBackground(janusJson.getButtonHexColor(), findEventHolder)
    findEvent.setTextColor(janusJson.getButtonForegroundColor())

    val iconColor = janusJson.getIconColor()
    ViewCollections.run(icons, ViewTintAction(iconColor, 1))

    janusLabel?.let {
      upcomingEventsTitle.text = it.getUpcomingEventsLabel()
    }

    janusLabel?.let {
      findEvent.text = it.getFindEvent()
    }

    val janusLoadActivity = activity as JanusLoadActivity
    val secondaryMenu = janusLoadActivity.secondaryMenu
    if (secondaryMenu != null) {
      val container = secondaryMenu.buttonContainer

      // Every button background is cleared first, so at most the first one ends up highlighted.
      for (i in 0 until container.childCount) {
        container.getChildAt(i).background = null
      }
      // selectedIndex is used directly as a colour int, and -1 skips the highlight.
      val selectedColor = secondaryMenu.selectedIndex

      // Highlight the first menu button with the selected color
      if (selectedColor != -1 && container != null && container.getChildAt(0) != null) {
        container.getChildAt(0).background = ColorDrawable(selectedColor)
      }

    }
  }

  companion object {
    /**
     * Shared by all instances, with its options filled once in the init block when the class
     * loads.
     */
    @JvmField
    val displayOptions: ImageCache = ImageCache()

    init {
      // The options cache images in memory and on disk and take EXIF parameters into account.
      val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
      builder.cacheInMemory(true)
      builder.cacheOnDisk(true)
      builder.considerExifParams(true)
      displayOptions.options = builder.build()
    }
  }
}
