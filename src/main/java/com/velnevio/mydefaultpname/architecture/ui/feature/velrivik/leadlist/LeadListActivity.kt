/*
 * Shows a searchable list of leads with a radio group of column filters, pull-to-refresh and a
 * side index of section labels. onCreate binds the views, maps radio tags to column keys, builds
 * the LeadListViewModel and observes its four live data streams through LeadListObserver instances
 * told apart by index 0 to 3. Filter changes and back presses both rerun viewModel.searchLeads
 * with the selected key, the held leads and the search text, so selectedFilterKey must be set
 * before either can run. The fields searchText, searchActive and leads carry the search state
 * these callbacks share.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import app.leads.actions.FunctionObserver
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.async.AsyncAction
import app.binding.LabeledValue
import app.binding.StickyHeaderDecoration
import butterknife.BindView
import com.bumptech.glide.c_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.twitter.sdk.android.tweetui.l_2
import app.di.ViewModelFactory
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.leads.LeadListAdapter
import app.leads.LeadListCallback
import app.leads.LeadListObserver
import app.leads.LeadListViewModel
import app.leads.LeadObserver
import app.leads.LeadTouchListener
import app.leads.MultiTouchListener
import app.leads.SearchTextWatcher
import tasks.ViewModelTask
import app.ui.style.ViewUtils
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

/**
 *  Lead retrieval flow..
 *  Feature specific.
 *  */
class LeadListActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Created as a property initializer, so it is registered before the activity starts, as
     * registerForActivityResult requires; results go to a LeadListCallback for this activity.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LeadListCallback(this))


    /**
     * Read through viewModelFactory() and by onCreate's ViewModelProvider call; as a lateinit,
     * reading it before it is assigned throws.
     */
    lateinit var viewModelFactory: ViewModelFactory
    override fun viewModelFactory(): ViewModelFactory = viewModelFactory


    /**
     * These lateinit views are usable after onCreate's setContentViewAndBind; reading one earlier
     * throws.
     */
    @BindView(R.id.sideIndex)
    lateinit var sideIndex: LinearLayout
    @BindView(R.id.sideIndexHolder)
    lateinit var sideIndexHolder: View
    @BindView(R.id.search_box)
    lateinit var edtSearch: EditText
    @BindView(R.id.tvSizerWidth)
    lateinit var tvSizerWidth: View
    @BindView(R.id.tvSizerHeight)
    lateinit var tvSizer: View
    @BindView(R.id.loading)
    lateinit var loading: LinearLayout
    @BindView(R.id.lead_list)
    lateinit var leadListView: RecyclerView
    @BindView(R.id.pullToRefresh)
    lateinit var pullToRefresh: SwipeRefreshLayout

    /**
     * Disposed in onDestroy when non-null.
     */
    var disposable : Disposable? = null
    private val textColor: Int = -0x1
    private val backgroundColor: Int = -0x1000000
    var searchText: String = ""
    /**
     * Passed with the selected key and search text to searchLeads whenever the filter changes or a
     * back press leaves a search.
     */
    var leads: List<Lead> = ArrayList()
    /**
     * Maps a radio button's tag text to a lead column key; replaced in onCreate.
     */
    var filterKeys: Map<String, String?> = HashMap()
    private var eventId: String = ""
    private var accountId: String = ""
    private var exhibitorId: String = ""
    private var sectionLabels: List<Any> = ArrayList()
    /**
     * Stays null for a tag absent from filterKeys, and the !! before searchLeads then throws.
     */
    var selectedFilterKey: String? = null
    lateinit var recyclerSectionHeaderDecoration: StickyHeaderDecoration

    lateinit var viewModel: LeadListViewModel


    /**
     * When true, a back press restores searchText into the box and reruns the search instead of
     * leaving.
     */
    var searchActive = false

    /** Inside a group: the outer search text kept for leaving it, the key its leads are shown and searched by, its tag and leads. */
    var secondaryKey: String? = ""
    var sortKey: String = ""
    var currentTag: String? = null
    var sections: List<Lead> = ArrayList()

    companion object {
        const val ALL_FILTER = 0
    }

    override fun lifecycleOwner(): LifecycleOwner = this
    override fun viewModelStoreOwner(): ViewModelStoreOwner = this



    //region FROM BASE ACTIVITY
    override fun setupViews() {
        // loadConference()!! throws if no conference is loaded.
        conferenceMenu = c_2.createActionBarType(26, loadConference()!!)
        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
            loadAppInfo(),
            app.menu.DatabaseHelper(applicationContext, 24),
            imageLoaderHelper,
            loadAnalyticsTracker()
        ).build("Home")
    }

    fun showLoading() {
        // Keeps a late callback from touching the views of an activity that is finishing or
        // already destroyed.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        if (!isDestroyed && !isFinishing) {
            // INVISIBLE, unlike GONE, keeps the loading view's space in the layout.
            loading.visibility = View.INVISIBLE
        }
    }
    //endregion


    fun populateSideIndex(sections: List<LabeledValue>) {

        // Old labels are cleared first so repeated calls do not stack; an empty list still leaves
        // the index cleared and its background set.
        sideIndex.removeAllViews()
        sideIndexHolder.background = ColorDrawable(backgroundColor)
        val sectionSize = sections.size

        if (sectionSize < 1) {
            return
        }

        val tvSizerHeight = findViewById<View>(R.id.tvSizerHeight)

        val sectionCount = sectionSize.toDouble()
        // Step between shown labels so that they fit into the holder's height
        var multiplier = sectionCount / (sideIndexHolder.height.toDouble() / tvSizerHeight.height)
        var i = 1.0
        // With room for every section, the step is held at 1 so no label is repeated.
        if (multiplier < 1.0) {
            multiplier = 1.0
        }
        // One listener serves every label and receives the full section list.
        val touchListener = LeadTouchListener(this, sections, 0)

        while (i <= sectionCount) {

            // i is a 1-based double truncated to an index, so a fractional step still lands on
            // whole sections.
            val label_text: String = sections[i.toInt() - 1].label
            val tv = TextView(this)

            tv.text = label_text
            tv.setTextColor(this.textColor)
            tv.gravity = Gravity.CENTER
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.standard_text_small))

            // Weight 0 keeps each label at its natural height.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0f)

            tv.layoutParams = layoutParams
            tv.setOnTouchListener(touchListener)

            sideIndex.addView(tv)
            i+= multiplier
        }

        sideIndex.gravity = Gravity.CENTER

        val tvWidth = findViewById<View>(R.id.tvSizerWidth)
        // measure(0, 0) uses unspecified specs, giving the sizer's natural width without waiting
        // for layout.
        tvWidth.measure(0, 0)
        val pixels = l_2.f(10f) + tvWidth.measuredWidth
        ViewUtils.setWidth(pixels, sideIndexHolder)
    }

    fun updateAdapter(
        leads: List<Lead>,
        sections: List<Any>,
        tag: String
    ) {

        // Headers are updated before notifyDataSetChanged so they match the redrawn rows.
        recyclerSectionHeaderDecoration.sections = sections
        // The cast throws if the list holds no LeadListAdapter.
        val adapter = leadListView.adapter as LeadListAdapter
        adapter.leads = leads
        adapter.filterBy = tag
        adapter.notifyDataSetChanged()
    }

    //region CALLBACK
    override fun onBackPressed() {
        // With exactly one back stack entry, default back handling goes first.
        if (supportFragmentManager.backStackEntryCount == 1) {
            super.onBackPressed()
            return
        }
        if (searchActive) {
            searchActive = false
            edtSearch.setText(searchText)
            // Puts the cursor after the restored text.
            edtSearch.setSelection(searchText.length)
            viewModel.searchLeads(selectedFilterKey!!, leads, searchText)
            return
        }

        super.onBackPressed()
    }

    //endregion



    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        // i is -1 when the selection is cleared; no view is found and the !! throws.
        val v = group.findViewById<View>(i)!!
        val key = v.tag.toString()

        selectedFilterKey = filterKeys[key]
        // A filter change ends any search: the box and searchText are reset and the list scrolls
        // to the top.
        searchActive = false

        edtSearch.editableText.clear()
        searchText = ""
        viewModel.searchLeads(selectedFilterKey!!, leads, searchText)
        this.leadListView.scrollToPosition(0)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are set before any restored
        // fragments attach.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentViewAndBind(R.layout.activity_lead_list)
        edtSearch.addTextChangedListener(SearchTextWatcher(this, MultiTouchListener(this, 0)))
        // The radio buttons' tags to the lead columns' keys; the list opens under the first
        filterKeys = mapOf("0" to "Name", "1" to "Title", "2" to "Org", "3" to "State", "4" to "Rating")
        selectedFilterKey = filterKeys["0"]
        findViewById<RadioGroup>(R.id.lead_filter_group).setOnCheckedChangeListener(this)

        // Scoped to this activity, so the view model outlives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[LeadListViewModel::class.java]

        viewModel.leadListLiveData.observe(this, FunctionObserver(1, LeadListObserver(this, 0)))
        viewModel.filteredLeadListLiveData.observe(this, FunctionObserver(1, LeadListObserver(this, 1)))
        viewModel.categoryListLiveData.observe(this, FunctionObserver(1, LeadListObserver(this, 2)))
        viewModel.leadLiveData.observe(this, FunctionObserver(1, LeadListObserver(this, 3)))

        // Subscribe the view model to its asynchronous lead source
        (AsyncAction(null, ViewModelTask(viewModel, 1), 5).subject as BehaviorSubject<*>)
            .subscribe(LeadObserver(viewModel, 3))

        // Refreshes go to the same callback class as the result launcher.
        pullToRefresh.setOnRefreshListener(LeadListCallback(this))
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so no subscription outlives the activity.
        if (this.disposable != null)
            this.disposable!!.dispose()
        super.onDestroy()
    }

}
