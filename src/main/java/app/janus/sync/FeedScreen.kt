/*
 * Queries JanusAppData rows through a DatabaseHelper, shows them in a recycler list and, when a
 * row is tapped, enqueues container work for that row's event. newInstance stores upcomingOnly in
 * the arguments and onCreate reads it back. That flag then selects the query built in
 * performFilter, the menu entry highlighted by applyTheme and the keyboard behaviour.
 * onActivityCreated must run before filtering because it creates apiClient, and janusSource must
 * already be set when it calls applyTheme. onFilterResults keeps the result list in appData, so
 * onItemClick indexes the same rows the adapter shows.
 */
package app.janus.sync

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusConfigManager
import com.velnevio.mydefaultpname.janus.JanusJson
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import app.menu.DatabaseHelper
import androidx.work.WorkManager
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.binding.RowConfig
import app.cache.ImageCache
import com.nostra13.universalimageloader.core.DisplayImageOptions

class FeedScreen : DagBaseRecyclerFragment<List<JanusAppData>>() {
    /**
     * Volatile makes a write on one thread visible to reads on any other thread, such as those in
     * performFilter.
     */
    @Volatile
    @JvmField
    var upcomingOnly = false
    @JvmField
    var apiClient: DatabaseHelper? = null
    @JvmField
    var janusSource: JanusConfigManager? = null
    @JvmField
    var janusTheme: JanusJson? = null
    @JvmField
    var adapter: RecyclerViewAdapter? = null
    @JvmField
    var appData: List<JanusAppData>? = null

    override fun getLayoutId(): Int {
        return R.layout.janus_recycler_search
    }

    override fun performFilter(s: CharSequence?): Any? {
        val presentationFilter = PresentationFilter()
        if (upcomingOnly) {
            // Upcoming mode hands the whole query to janusSource.buildEventQuery, so none of the
            // ordering, flag or time params below apply.
            return apiClient!!.query(janusSource!!.buildEventQuery(s))
        } else {
            presentationFilter.orderBy = "start desc"
            com.bumptech.glide.d_2.y(s)

            presentationFilter.putParam("isSandbox", "0")
            presentationFilter.putParam("containerFlag", "0")
            // The current epoch time in whole seconds, as a string: 5_999 ms becomes "5". The same
            // value is stored under both sunrise and sunset.
            val time = "${(System.currentTimeMillis() / 1000)}"
            (presentationFilter.lessThanParams as HashMap<String, String>).put("sunrise", time)
            (presentationFilter.greaterThanParams as HashMap<String, String>).put("sunset", time)

            // The same search text is added to six fields, and only when d_2.y(s) returns true.
            if (com.bumptech.glide.d_2.y(s)) {
                val searchString = s.toString()
                presentationFilter.putFieldParam("event", searchString)
                presentationFilter.putFieldParam("client", searchString)
                presentationFilter.putFieldParam("city", searchString)
                presentationFilter.putFieldParam("state", searchString)
                presentationFilter.putFieldParam("country", searchString)
                presentationFilter.putFieldParam("iconText", searchString)
            }

            return apiClient!!.query(presentationFilter)
        }
    }

    override fun hasSearchBox(): Boolean {
        return true
    }

    override fun onFilterResults(results: Any) {
        appData = results as List<JanusAppData>

        // The binders and adapter are rebuilt for every result set, and the new adapter replaces
        // the previous one.
        val imageBinder = AlbumImageBinder(imageLoader, imageCache)
        val t1Binder = DatesBinder()
        val headerBinder = EventBinder()

        val rowConfigV5 = RowConfig().apply {
            items = appData!!
            primaryBinder = t1Binder
            onItemClickListener = this@FeedScreen
            secondaryBinder = imageBinder // the album cover, in the row's second image view
            this.headerBinder = headerBinder
            layoutRes = R.layout.janus_app_recycler_row
        }

        // activity!! throws if the fragment is detached when results arrive.
        adapter = RecyclerViewAdapter(activity!!, rowConfigV5)
        recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        apiClient = DatabaseHelper(activity!!, 2)
        setLayoutManager(LinearLayoutManager(activity))
        applyTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        upcomingOnly = requireArguments().getBoolean("upcomingOnly", false)
    }

    override fun onPause() {
        com.bumptech.glide.c_2.hideKeyboard(requireActivity())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only search mode forces the soft keyboard open and moves focus to the filter field.
        if (!upcomingOnly) {
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            filterText.requestFocus()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // pos indexes appData, so it must match the list most recently handed to the adapter.
        val configId: String = appData!!.get(pos).getEventId()

        val inputData = Data(hashMapOf<String, Any?>("containerEventIdExtra" to configId))
        Data.toByteArrayInternal(inputData)

        val containerWorkRequest =
            AccountUpdaterWorkRequestBuilder(ContainerWorkService::class.java)
                .setInputData(inputData)
                .build()

        // REPLACE cancels any unfinished work already named containerWork, so only the event from
        // the latest tap is processed.
        WorkManager.getInstance(requireActivity())
            .enqueueUniqueWork(
                "containerWork", ExistingWorkPolicy.REPLACE,
                containerWorkRequest
            )
        (activity as JanusLoadActivity).showProgress()
    }

    fun applyTheme(){
        janusTheme = janusSource!!.loadJson()
        // Index of the secondary menu entry to highlight
        val color: Int = if (upcomingOnly) 2 else 4
        (activity as JanusLoadActivity).secondaryMenu?.apply {
            // Every button's background is cleared first, so at most one highlight remains after
            // this block.
            for (i in 0 until buttonContainer.childCount) buttonContainer.getChildAt(i).background = null
            // selectedIndex holds the highlight colour, -1 for none.
            if (selectedIndex != -1) buttonContainer.getChildAt(color)?.background = android.graphics.drawable.ColorDrawable(selectedIndex)
        }
        // defaultSearchLayout and janusTheme must be non-null at this point. The filter text is
        // black whatever the theme background is.
        defaultSearchLayout!!.setBackgroundColor(janusTheme!!.getBackgroundColor())
        setFilterTextColor(Color.BLACK)
    }

    companion object {
        /**
         * Built once, when the companion is initialised: images are cached in memory and on disk,
         * and their EXIF parameters are taken into account.
         */
        @JvmField
        val imageOptions = run {
            // Set up general options
            val config = DisplayImageOptions.Builder().apply {
                cacheOnDisk(true)
                considerExifParams(true)
                cacheInMemory(true)
            }
            ImageCache().apply {
                options = config.build()
            }
        }

        /**
         * The arguments are the only source of upcomingOnly; onCreate falls back to false if the
         * key is missing.
         */
        @JvmStatic
        fun newInstance(upcomingOnly: Boolean): FeedScreen {
            val fragment = FeedScreen()
            val args = Bundle()
            args.putBoolean("upcomingOnly", upcomingOnly)
            fragment.arguments = args
            return fragment
        }
    }
}
