/*
 * Lists poster presenters, keeping only those tied to poster records that match the schedule code
 * from the intent. onCreate builds the first filter state, the database helper and the presenter
 * store, and may attach a radio-button footer whose choice survives recreation. filterItems gets
 * presenters from the current filter state, keeps those whose harvester ID appears in the poster
 * records, and onFilterResults shows that shared list. The filter state changes through the footer
 * (onCheckedChanged) or attachFilter, which saves the state it replaces so a back press can
 * restore it once.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui

import app.booth.list.SectionIndexAdapter
import app.menu.DatabaseHelper
import app.menu2.FilterListener
import app.menu2.ListFilter
import app.navigation.AppNavigator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseSearchActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.PosterPresenter
import com.velnevio.mydefaultpname.presenters.PosterPresenterStore
import filter.FilterConfig
import filter.FilterFooterInflater
import app.cache.ImageCache
import taskrows.StringResources

class BrowsePosterSpeakersByBcf : BaseSearchActivity(), FilterListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Read from the "scheduleCodeApp" intent extra and passed as the buildCodeFilter parameter of
     * each poster query; null if the extra is absent.
     */
    var scheduleCodeApp: String? = null

    var posterLoader: DatabaseHelper? = null

    /**
     * Options for the list adapter's images: memory and disk caching on, EXIF orientation
     * respected.
     */
    val displayOptions = ImageCache().apply {
        val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        builder.cacheInMemory(true)
        builder.cacheOnDisk(true)
        builder.considerExifParams(true)
        options = builder.build()
    }

    /**
     * Tag of the checked footer button; saved in onSaveInstanceState and read back in onCreate so
     * the footer preselects it after recreation.
     */
    var selectedFooter: String? = null
    var labelHelper: StringResources? = null

    /**
     * Cleared and refilled on each filterItems call; onFilterResults builds its adapter from this
     * same list.
     */
    val presenterList = ArrayList<PosterPresenter>()
    var presenterLoader: PosterPresenterStore? = null

    // Filter state support
    var searchFilterState: ListFilter? = null
    /**
     * Holds the state that attachFilter replaced; onBackPressed restores it once, and picking
     * footer tag "0" drops it.
     */
    var previousFilterState: ListFilter? = null

    override fun isBookmarkEnabled(): Boolean = searchFilterState!!.hasBookmark()

    override fun isSearchEnabled(): Boolean = true

    override fun hasSessionInfoBar(): Boolean = false

    override fun isPresentationSearch(): Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so isBookmarkEnabled and the other overrides that dereference
        // this field already have a value if the base class calls them.
        searchFilterState = android.support.v4.media.session.g_2.k("0", getConference().eventId)

        super.onCreate(savedInstanceState)

        scheduleCodeApp = intent.getStringExtra("scheduleCodeApp")

        posterLoader = DatabaseHelper(applicationContext, 11)

        // Null on a first launch, leaving selectedFooter null and no footer option preselected.
        if (savedInstanceState != null) {
            selectedFooter = savedInstanceState.getString("selectedFooter")
        }

        presenterLoader = PosterPresenterStore(applicationContext, conference)

        // Every config lookup also refreshes the base class's cached config
        if (com.bumptech.glide.d_2.y(EventScribeApplication.getConfigInfo().also { configInfo = it }.posterPresenterFilters)) {
            // Built only when the check on posterPresenterFilters passes; its radio group reports
            // to onCheckedChanged and selectedKey reselects the restored tag.
            FilterFooterInflater(
                FilterConfig(this).apply {
                    styleId = EventScribeApplication.getConfigInfo().also { configInfo = it }.homeScreenVersion
                    setPrimaryColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navFgColor)
                    setSecondaryColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor)
                    checkedListener = this@BrowsePosterSpeakersByBcf
                    footerView = findViewById<View>(R.id.holder)
                    container = findViewById<View>(R.id.default_search_layout) as ViewGroup
                    options = EventScribeApplication.getConfigInfo().also { configInfo = it }.posterPresenterFilterMap
                    selectedKey = selectedFooter
                }
            ).attachFooter()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selectedFooter", selectedFooter)
    }


    override fun setupViews() {
        labelHelper = StringResources(EventScribeApplication.getConfigInfo().also { configInfo = it }.labels)

        val m = com.bumptech.glide.c_2.createActionBarType(16, getConference())
        conferenceMenu = m
        m.c = labelHelper!!.n(4)

        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), appDataHelper, imageLoaderHelper, loadAnalyticsTracker()).build("People")
    }

    /**
     * Queries poster records for this schedule code, client and event, sorted on
     * posterTitleSorting ignoring case, then keeps each presenter whose harvesterId equals a
     * record's harvPresenterID. For example, presenters with IDs A and B and one record with ID B
     * return a list holding only B. Any exception is printed, and the list built so far is
     * returned.
     */
    override fun filterItems(filter: CharSequence?): List<PosterPresenter> {
        presenterList.clear()
        val presenters = searchFilterState!!.filter(filter, presenterLoader, bookmarkFilterOn)
        val criteria = PresentationFilter()
        criteria.orderBy = String.format("%s COLLATE NOCASE", "posterTitleSorting")

        criteria.putParam("buildCodeFilter", scheduleCodeApp)
        criteria.addFieldValue("posterPresenterLastname")
        criteria.putParam("appClientID", conference!!.clientId)
        criteria.putParam("appEventID", conference!!.account.appEventID)
        val participations = posterLoader!!.v(criteria)
        try {
            // If either the presenters or the poster records are empty, the returned list stays
            // empty.
            if (!presenters!!.isEmpty()) {
                if (!participations!!.isEmpty()) {
                    for (data in participations as List<PosterData>) {
                        for (presenter in presenters as List<PosterPresenter>) {
                            if (data!!.harvPresenterID.equals(presenter.presenterData.harvesterId)) {
                                presenterList.add(presenter)
                            }
                        }
                    }
                }
            }
        } catch (n: Exception) {
            n.printStackTrace()
        }


        return presenterList
    }

    override fun onFilterResults(results: List<*>) {
        val adapter = SectionIndexAdapter(applicationContext, presenterList, displayOptions)
        setListAdapter(adapter)
    }

    /**
     * Handles back button press to restore previous filter state
     */
    override fun onBackPressed() {
        // Restores only while a search is active and a prior state is saved; the restored state
        // becomes the listener again and the current text is filtered anew.
        if (searchFilterState!!.isSearching && previousFilterState != null) {
            searchFilterState = previousFilterState!!
            previousFilterState = null
            searchFilterState!!.setListener(this)
            applyFilter(filterText)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Detaches the old state before saving it as previous, so only the new state reports here; the
     * bookmark toggle then follows the new state.
     */
    override fun attachFilter(newSearchFilterState: ListFilter) {
        searchFilterState!!.setListener(null)
        previousFilterState = searchFilterState
        searchFilterState = newSearchFilterState
        newSearchFilterState.setListener(this)

        if (searchFilterState!!.hasBookmark()) {
            showBookmarkFilter()
        } else {
            hideBookmarkFilter()
        }
        clearEmptyFilter()

        applyFilter(filterText)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy, on whichever state is current at that point.
        searchFilterState!!.clear2()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        // The row must hold a PosterPresenter with a non-null harvesterId, or the cast or !!
        // throws.
        val presenter = dataAdapter!!.getItem(position) as PosterPresenter
        AppNavigator.openPosterSpeakerDetails(this, presenter.presenterData.harvesterId!!)
    }

    /**
     * Clears the current state and builds a new one from the checked button's String tag, setting
     * this activity as owner instead of calling setListener. Tag "0" matches the state made in
     * onCreate and clears the saved previous state, so back then leaves the screen.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        searchFilterState!!.clear2()

        val tag = group.findViewById<View>(checkedId).tag as String
        val newFilter = android.support.v4.media.session.g_2.k(tag, getConference().eventId)
        searchFilterState = newFilter
        if (tag == "0") previousFilterState = null
        selectedFooter = tag
        newFilter!!.owner = this@BrowsePosterSpeakersByBcf

        if (searchFilterState!!.hasBookmark()) {
            showBookmarkFilter()
        } else {
            hideBookmarkFilter()
        }

        clearEmptyFilter()

        applyFilter(filterText)
    }

    override fun onResume() {
        super.onResume()
        sideIndexEnabled = true
    }
}
