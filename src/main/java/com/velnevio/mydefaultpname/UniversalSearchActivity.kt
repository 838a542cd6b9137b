/*
 * Runs one text search across many event data sources and shows the hits as sections of an
 * expandable list. onCreate reads the config and account details, creates a repository and a
 * section header (ListEntry) for each feature the event turns on, and fills the category radio
 * footer. filterItems runs a query for each enabled source and records non-empty results in
 * sectionKeys and sectionResults. onFilterResults builds the adapter from those two fields.
 * Choosing a radio button sets the category flags and runs applyFilter again, so every search
 * re-reads them.
 */
package com.velnevio.mydefaultpname

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import app.attendees.AttendeeDaoHolder
import app.booths.BoothSearchStore
import app.slideshow.SearchResultClickListener
import app.contact.ColorScheme
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.base.BaseSearchActivity
import com.velnevio.mydefaultpname.base.ListFilter
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.MoreInfoData
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.DocumentDataSource
import com.velnevio.mydefaultpname.feed.FeedFilterCache
import com.velnevio.mydefaultpname.feed.FeedSettings
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.PosterPresenterStore
import com.velnevio.mydefaultpname.presenters.PresenterDataSource
import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter
import com.velnevio.mydefaultpname.sessions.SessionDao
import app.menu.DatabaseHelper
import org.greenrobot.eventbus.Subscribe
import common.BaseFilter
import app.feed.binding.FeedRecyclerConfig
import filter.FilterRadioPopulator
import app.cache.ImageCache
import imaging.ImageLoaderProvider
import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
import taskrows.StringResources
import app.background.ListenerBundle
import app.logging.AppLog
import app.conference.util.BadgeManager
import posters.PosterFilter
import app.sections.ListEntry
import app.poster.ui.PosterCallbacks
import staff.BoothStaffSearch
import tasks.SearchTask
import app.booth.list.ClickHandler
import app.booth.list.RecordComparator
import app.galnomex.WhoDataStore
import java.sql.SQLException
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Registers itself as the footer radio group's checked listener during onCreate, so category
 * changes arrive in onCheckedChanged.
 */
class UniversalSearchActivity : BaseSearchActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Replaced with a new adapter on each onFilterResults call; dataChangedEvent only refreshes
     * whichever adapter is current.
     */
    var adapter: UniversalSearchAdapter? = null
    var feedRepository: DatabaseHelper? = null
    /**
     * Section headers in display order; filterItems rebuilds it on each search, and the order of
     * the source blocks there is the order the sections appear.
     */
    var sectionKeys: ArrayList<Any?>? = null
    /**
     * Maps each header in sectionKeys to its list of hits; keys are the ListEntry objects
     * themselves, so lookups depend on ListEntry identity or equality.
     */
    var sectionResults: HashMap<Any?, Any?>? = null
    /**
     * Built once at construction with disk and memory caching and EXIF handling on; the same
     * instance goes to the adapter, the b_2 helper and the feed row presenter.
     */
    val imageOptions: ImageCache = run {
        val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)
        builder.considerExifParams(true)
        builder.cacheInMemory(true)
        val cache = ImageCache()
        cache.options = builder.build()
        cache
    }
    var presenterRepository: PosterPresenterStore? = null
    var presentationRepository: PresentationRepository? = null
    var posterRepository: DatabaseHelper? = null
    var exhibitorRepository: BoothSearchStore? = null
    var sessionRepository: SessionDao? = null
    var presenterSearch: PresenterDataSource? = null
    var appUserRepository: AppUserDaoSource? = null
    var attendeeRepository: AttendeeDaoHolder? = null
    var galnoMexRepository: WhoDataStore? = null
    var documentRepository: DocumentDataSource? = null
    var teamMemberRepository: DatabaseHelper? = null
    var leadRepository: DatabaseHelper? = null
    var labelHelper: StringResources? = null
    var posterSpeakerLabel: String? = null
    var presentationLabel: String? = null
    var presenterLabel: String? = null
    var exhibitorLabel: String? = null
    var posterLabel: String? = null
    var friendsLabel: String? = null
    var attendeeLabel: String? = null
    var galnoMexLabel: String? = null
    var teamMembersLabel: String? = null
    var sessionsLabel: String? = null
    var boothStaffLabel: String? = null
    var activityFeedLabel: String? = null
    var leadsLabel: String? = null
    var presentationSection: ListEntry? = null
    var presenterSection: ListEntry? = null
    var exhibitorSection: ListEntry? = null
    var posterSection: ListEntry? = null
    var posterSpeakerSection: ListEntry? = null
    var appUserSection: ListEntry? = null
    var attendeeSection: ListEntry? = null
    var galnoMexSection: ListEntry? = null
    var documentSection: ListEntry? = null
    var teamMemberSection: ListEntry? = null
    var feedSection: ListEntry? = null
    var sessionSection: ListEntry? = null
    var boothStaffSection: ListEntry? = null
    var leadsSection: ListEntry? = null
    var loaded = false
    /**
     * While false, every category flag below is ignored and all enabled sources are searched;
     * onCreate sets it to false.
     */
    var filterActive = false
    /**
     * The four category flags are nullable but only ever compared with == true, so null acts like
     * false.
     */
    var peopleFilter: Boolean? = false
    var presentationFilter: Boolean? = false
    var posterFilter: Boolean? = false
    var exhibitorFilter: Boolean? = false
    /**
     * Set in onCreate only when presentations are enabled; onFilterResults builds an equivalent
     * b_2 when it is null.
     */
    var syncStateRepository: b_2? = null
    /**
     * Built in onCreate from the account role and boost settings; filterItems and
     * searchPresentations use it with !!, so onCreate must run before any search.
     */
    var accountPermissions: BoostRoleChecker? = null

    // Reads the current app configuration and keeps it in the base activity's config field.
    private fun refreshConfig(): ConfigInfo {
        configInfo = EventScribeApplication.getConfigInfo()
        return configInfo!!
    }

    fun getSearchHint(): String {
        return ""
    }

    /**
     * Builds the action bar menu for the loaded conference and a header banner titled "Search";
     * loadConference() must not be null here.
     */
    override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(
            23,
            loadConference()!!
        )
        conferenceMenu.c = ""
        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
            loadAppInfo(),
            app.menu.DatabaseHelper(applicationContext, 24),
            imageLoaderHelper,
            loadAnalyticsTracker()
        )
            .build("Search")
    }

    /**
     * Redraws current results when a FeedRecyclerConfig event is posted; it needs an adapter from
     * onFilterResults, since adapter!! throws before the first results.
     */
    @Subscribe
    fun dataChangedEvent(event: FeedRecyclerConfig) {
        adapter!!.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.universal_search
    }

    /**
     * Resets sectionKeys and sectionResults, then tries each source in a fixed order and adds a
     * section only when it has hits. A source runs when its config feature is on and either no
     * category filter is active or the matching flag is set. It returns the list of hit lists, or
     * null when d_2.y rejects the text, and in that case the section fields keep their previous
     * values.
     */
    override fun filterItems(sequence: CharSequence?): List<Any>? {
        if (d_2.y(sequence)) {
            val s = sequence.toString()
            val list = ArrayList<Any>()
            sectionKeys = ArrayList()
            sectionResults = HashMap()
            // The session and presentation blocks both need presentations enabled; the sessions
            // block also needs d_2.x to accept sessionProfilePage.
            if (refreshConfig().hasPresentations()) {
                if ((!filterActive || presentationFilter == true) && d_2.x(
                        refreshConfig().sessionProfilePage
                    )
                ) {
                    // Sessions are found through presentations: every presentation is loaded
                    // unfiltered, then kept by session name and session ID.
                    var sessions: ArrayList<PresentationData?>
                    try {
                        val map = HashMap<String?, Any?>()
                        map["appEventID"] = refreshConfig().getAppEventID()
                        val strictSessionHandling = refreshConfig().enforceStrictSessions()
                        val presentations = presentationRepository!!.searchBookmarkedPresentations(
                            "", "", loadConference()!!, map, strictSessionHandling
                        )
                        sessions = ArrayList()
                        for (presentation in presentations as AbstractCollection<Presentation>) {
                            // Matching ignores case in the default locale, for example s "keyn"
                            // matches session name "Keynote Hall" because "KEYNOTE HALL" contains
                            // "KEYN"; a null session name becomes an empty string and never
                            // matches non-empty text.
                            if (d_2.y(presentation.presentationData.sessionID) && presentation.presentationData.sessionName.orEmpty().uppercase(
                                    Locale.getDefault()
                                )
                                    .contains(s.uppercase(Locale.getDefault()))
                            ) {
                                sessions.add(presentation.presentationData)
                            }
                        }
                        sessions.sortWith(RecordComparator(22))
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        sessions = ArrayList()
                    }
                    if (sessions.size > 0) {
                        list.add(sessions)
                        sectionKeys!!.add(sessionSection as Any?)
                        sectionResults!!.put(sessionSection, sessions)
                    }
                }
                val presentations = searchPresentations(s)
                // When the session profile page is on, results are first narrowed with the "M"
                // build code; in every case the list then passes through withoutPrivateBuildCodes
                // with the config and current account.
                val presentationList: ArrayList<PresentationData?> =
                    io.getstream.chat.android.ui.utils.PresentationListHelpers.withoutPrivateBuildCodes(
                        if (d_2.x(
                                refreshConfig().sessionProfilePage
                            )
                        ) io.getstream.chat.android.ui.utils.PresentationListHelpers.withBuildCodes(
                            searchPresentations(
                                s
                            ), Collections.singletonList<String>("M")
                        ) else presentations, refreshConfig(),
                        EventScribeApplication.getAccountDetails()
                    ) as ArrayList<PresentationData?>
                // On-demand presentations are listed ahead of the sorted scheduled ones.
                val ondemand = ArrayList<PresentationData?>()
                for (i in presentationList.indices) {
                    if (presentationList[i]!!.date != null && !presentationList[i]!!.date!!.isEmpty() && presentationList[i]!!.date!!.contains(
                            "On Demand"
                        )
                    ) {
                        ondemand.add(presentationList[i])
                    }
                }
                // For example, with [A "On Demand", B, C], A is removed, B and C are sorted by
                // RecordComparator(10), and the list is rebuilt as A, B, C; without any on-demand
                // items the sorted list is used as is.
                presentationList.removeAll(ondemand)
                presentationList.sortWith(RecordComparator(10))
                if (ondemand.size > 0) {
                    val newPresList = ArrayList<Any?>()
                    newPresList.addAll(ondemand)
                    newPresList.addAll(presentationList)
                    presentationList.clear()
                    presentationList.addAll(newPresList as List<PresentationData?>)
                }
                // The presentation search runs even when a category filter would hide it; the flag
                // only decides whether the section is added.
                if ((!filterActive || presentationFilter == true) && presentationList.size > 0) {
                    list.add(presentationList)
                    sectionKeys!!.add(presentationSection as Any?)
                    sectionResults!!.put(presentationSection, presentationList as Any?)
                }
            }
            // Exhibitors come from a ListenerBundle set up with the booth store, event ID and
            // text; load() returns the hits.
            if (refreshConfig().hasExhibitors() && (!filterActive || exhibitorFilter == true)) {
                val eventId = loadConference()!!.eventId
                val exhibitorDao = exhibitorRepository
                val exhibitorSearch = ListenerBundle(16, false)
                exhibitorSearch.query = PresentationFilter()
                exhibitorSearch.dao = exhibitorDao
                exhibitorSearch.eventId = eventId
                exhibitorSearch.searchText = s
                val exhibitors = exhibitorSearch.load()
                if (exhibitors.size > 0) {
                    list.add(exhibitors)
                    sectionKeys!!.add(exhibitorSection as Any?)
                    sectionResults!!.put(exhibitorSection, exhibitors)
                }
            }
            // All posters for the event are read in title order, ignoring case, and PosterFilter
            // then matches the text in memory.
            if (refreshConfig().hasPosters() && (!filterActive || posterFilter == true)) {
                val eventId = loadConference()!!.eventId
                val posterDao = posterRepository
                val query = PresentationFilter()
                query.reset()
                query.putParam("appEventID", eventId)
                query.orderBy = "posterTitleSorting COLLATE NOCASE"
                val posters = PosterFilter(16).filter(posterDao!!.v(query), s)
                if (posters.size > 0) {
                    list.add(posters)
                    sectionKeys!!.add(posterSection as Any?)
                    sectionResults!!.put(posterSection, posters)
                }
            }
            // The presenter section also shows under the People filter, not only under
            // Presentation.
            if (refreshConfig().hasPresentations() && (!filterActive || presentationFilter == true || peopleFilter == true)) {
                val isARSSpeaker = accountPermissions!!.isSpeaker()
                // Text equal to "vip" in any case, from a speaker account, selects the
                // PosterCallbacks(18) filter; anything else uses BadgeManager(17).
                val filter: ListFilter? =
                    if (s != null && "vip".equals(s.toString(), ignoreCase = true) && isARSSpeaker) {
                        PosterCallbacks(
                            18
                        )
                    } else {
                        BadgeManager(17)
                    }
                val query = PresentationFilter()
                query.putParam("appEventID", loadConference()!!.eventId)
                query.orderBy = "presenterLastName COLLATE NOCASE"
                val presenters: List<*>
                // Three cases: when d_2.v accepts the text, presenters are fetched with an empty
                // notes session parameter; when d_2.r accepts it with the permissions, the
                // isARSSpeaker flag is set; in both cases they are filtered with empty text, not
                // the typed text.
                if (d_2.v(s)) {
                    accountPermissions!!.isSpeaker()
                    val notesFilter = BadgeManager(17)
                    query.putSessionParam("notes", "")
                    presenters = notesFilter.filter(
                        presenterSearch!!.v(query), ""
                    )
                } else if (d_2.r(
                        s, accountPermissions
                    )
                ) {
                    accountPermissions!!.isSpeaker()
                    val arsFilter = BadgeManager(17)
                    query.addFlag("isARSSpeaker")
                    presenters = arsFilter.filter(
                        presenterSearch!!.v(query), ""
                    )
                } else {
                    // Only this branch applies the typed text, through the filter chosen above.
                    presenters = filter!!.filter(presenterSearch!!.v(query), s)
                }
                if (presenters.size > 0) {
                    list.add(presenters)
                    sectionKeys!!.add(presenterSection as Any?)
                    sectionResults!!.put(presenterSection, presenters as Any?)
                }
            }
            // Poster speakers use presenterRepository when it exists; an event with posters but no
            // presentations never sets it, so a new PosterPresenterStore is made on each search.
            if (refreshConfig().hasPosters() && (!filterActive || posterFilter == true || peopleFilter == true)) {
                val filter = PosterCallbacks(17)
                val query = PresentationFilter()
                query.putParam("appEventID", loadConference()!!.eventId)
                query.orderBy = "presenterLastName COLLATE NOCASE"
                val posters = filter.filter(
                    (presenterRepository ?: PosterPresenterStore(applicationContext, loadConference()!!)).v(query),
                    s
                )
                if (posters != null && posters.size > 0) {
                    list.add(posters)
                    sectionKeys!!.add(posterSpeakerSection as Any?)
                    sectionResults!!.put(posterSpeakerSection, posters as Any?)
                }
            }
            // App-user access is checked again on each search against the current account details,
            // not just once in onCreate.
            if (EventScribeApplication.getAccountDetails().hasAppUserAccess(refreshConfig().appUserAccessLevels) && (!filterActive || peopleFilter == true)) {
                val eventId = loadConference()!!.eventId
                val appUserDao = appUserRepository
                val permissions = accountPermissions
                val appUserSearch = b_2(13)
                appUserSearch.c = PresentationFilter()
                appUserSearch.e = appUserDao
                appUserSearch.f = eventId
                appUserSearch.h_2 = s
                appUserSearch.j = permissions
                val appUsers = appUserSearch.l()
                if (appUsers.size > 0) {
                    list.add(appUsers)
                    sectionKeys!!.add(appUserSection as Any?)
                    sectionResults!!.put(appUserSection, appUsers)
                }
            }
            // Attendees come from a SearchTask with the attendee DAO, event ID and text; load()
            // runs the query.
            if (refreshConfig().hasAttendees() && (!filterActive || peopleFilter == true)) {
                val attendeeDao = attendeeRepository
                val eventId = loadConference()!!.eventId
                val attendeeSearch = SearchTask()
                attendeeSearch.query = PresentationFilter()
                attendeeSearch.dao = attendeeDao
                attendeeSearch.eventId = eventId
                attendeeSearch.searchText = s
                val attendees = attendeeSearch.load()
                if (attendees.size > 0) {
                    list.add(attendees)
                    sectionKeys!!.add(attendeeSection as Any?)
                    sectionResults!!.put(attendeeSection, attendees)
                }
            }
            // The galnoMex block is skipped whenever any category filter is active, since no flag
            // enables it.
            if (refreshConfig().hasGalnoMex() && !filterActive) {
                val eventId = loadConference()!!.eventId
                val galnoMexDao = galnoMexRepository
                val query = PresentationFilter()
                query.reset()
                query.putParam("appEventID", eventId)
                query.addScheduleCodes("id", "bookmarked", "firstName", "lastName", "photo")
                // When the text passes d_2.y, it is added as a field parameter for the name,
                // organization, country and specialty columns; otherwise the query has only the
                // event ID and the selected columns.
                if (d_2.y(s)) {
                    val text = s.toString()
                    query.putFieldParam("firstName", text)
                    query.putFieldParam("lastName", text)
                    query.putFieldParam("organization", text)
                    query.putFieldParam("country", text)
                    query.putFieldParam("specialty", text)
                }
                query.orderBy = "lastName, firstName COLLATE NOCASE"
                val galnoMex = galnoMexDao!!.v(query)
                if (galnoMex.size > 0) {
                    list.add(galnoMex)
                    sectionKeys!!.add(galnoMexSection as Any?)
                    sectionResults!!.put(galnoMexSection, galnoMex)
                }
            }
            // Documents are always queried, whatever the config, and limited to the client, the
            // event and the status "Active".
            val documentQuery = PresentationFilter()
            documentQuery.putParam("appClientID", loadConference()!!.clientId)
            documentQuery.putParam("appEventID", loadConference()!!.eventId)
            documentQuery.putParam("status", "Active")
            if (d_2.y(s)) {
                documentQuery.putFieldParam("title", s)
                documentQuery.putFieldParam("details", s)
                documentQuery.putFieldParam("group", s)
            }
            val documents = documentRepository!!.v(documentQuery)
            Collections.sort(documents, RecordComparator(6))
            // The query and sort run before this check, so Documents shows only with no filter
            // active or under People.
            if ((!filterActive || peopleFilter == true) && documents.size > 0) {
                list.add(documents)
                sectionKeys!!.add(documentSection as Any?)
                sectionResults!!.put(documentSection, documents as Any?)
            }
            // Team members are read by client and event in last-name order, and the
            // BadgeManager(28) filter is applied only when d_2.y accepts the text.
            if (EventScribeApplication.getAccountDetails()
                    .hasTeamMemberAccess(refreshConfig().eventJson.boostSettings.boostTeamMemberRoles) && (!filterActive || peopleFilter == true)
            ) {
                val teamQuery = PresentationFilter()
                teamQuery.putParam("appClientID", loadConference()!!.clientId)
                teamQuery.putParam("appEventID", loadConference()!!.eventId)
                teamQuery.orderBy = "lastName,firstName"
                var teamMembers: List<*> = teamMemberRepository!!.v(teamQuery)
                if (d_2.y(s)) {
                    teamMembers = BadgeManager(28).filter(
                        teamMembers as List<Any?>, s
                    )
                }
                if (teamMembers.size > 0) {
                    list.add(teamMembers)
                    sectionKeys!!.add(teamMemberSection as Any?)
                    sectionResults!!.put(teamMemberSection, teamMembers)
                }
            }
            // The feed reads through feedRepository!!, which onCreate creates only when this same
            // feed setting is on; FeedFilterCache(0) then matches the text.
            if (refreshConfig().eventJson.feedSettings.isHasUniversalSearch() && !filterActive) {
                val feedTask = ListenerBundle(
                    feedRepository!!, appUserRepository ?: AppUserDaoSource(applicationContext), loadConference()!!.eventId, null
                )
                val feedFilter = FeedFilterCache(0)
                val feeds = feedFilter.filter(
                    feedTask.get() as List<Any>, s
                )
                if (feeds.size > 0) {
                    list.add(feeds)
                    sectionKeys!!.add(feedSection as Any?)
                    sectionResults!!.put(feedSection, feeds as Any?)
                }
            }
            // Each more-info group whose elements match gets its own header, created here with
            // type 13 rather than in onCreate.
            if (refreshConfig().moreInfo != null && !filterActive) {
                val mids: MutableList<MoreInfoData> = refreshConfig().moreInfo.moreInfoDataList!!
                for (i in mids.indices) {
                    val mid = mids[i]
                    val elements: ArrayList<MoreInfoElement?> =
                        mid!!.getAllElementsFiltered(s)
                    if (elements.size != 0) {
                        val header = ListEntry(
                            mid.title, 13, R.layout.event_more_info_row, 0
                        )
                        // These headers go only into sectionKeys and sectionResults, not into the
                        // returned list, so the returned list can hold fewer entries than there
                        // are sections.
                        sectionKeys!!.add(header as Any)
                        sectionResults!!.put(header, elements as Any)
                    }
                }
            }
            // The booth staff search starts with no exhibitor and an empty results list, so it
            // covers staff across all booths for the event.
            if (refreshConfig().hasExhibitors() && (!filterActive || exhibitorFilter == true || peopleFilter == true)) {
                val eventId = loadConference()!!.eventId
                val exhibitorDao = exhibitorRepository
                val staffSearch = BoothStaffSearch(5)
                staffSearch.query = PresentationFilter()
                staffSearch.exhibitor = null
                staffSearch.results = ArrayList()
                staffSearch.dao = exhibitorDao
                staffSearch.eventId = eventId
                staffSearch.searchText = s
                val boothStaff = staffSearch.load()
                if (boothStaff.size > 0) {
                    list.add(boothStaff)
                    sectionKeys!!.add(boothStaffSection as Any?)
                    sectionResults!!.put(boothStaffSection, boothStaff)
                }
            }
            // Leads are read by event ID only; the search text is not applied, so every lead for
            // the event is listed once the section shows.
            if (hasLeadAccess() && (!filterActive || peopleFilter == true)) {
                val query = PresentationFilter()
                val leadDao = leadRepository!!
                val eventId = loadConference()!!.eventId
                query.reset()
                query.putParam("appEventID", eventId)
                val leads = leadDao.v(query)
                if (leads.size > 0) {
                    list.add(leads)
                    sectionKeys!!.add(leadsSection as Any?)
                    sectionResults!!.put(leadsSection, leads as Any?)
                }
            }
            // Holds one list per section that had hits, in the same order as sectionKeys, except
            // that more-info groups are left out.
            return list
        } else {
            return null
        }
    }

    override fun isBookmarkEnabled(): Boolean {
        return false
    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun hasSessionInfoBar(): Boolean {
        return false
    }

    /**
     * When d_2.y accepts filterText, shows the loading spinner and hides the list and help text;
     * otherwise it hides the list and spinner and shows the help text. The list becomes visible
     * again in buildSideIndex.
     */
    override fun showLoadingState() {
        if (d_2.y(filterText)) {
            findViewById<View>(R.id.loading).visibility =
                View.VISIBLE
            listView.visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility =
                View.GONE
        } else {
            findViewById<View>(R.id.loading).visibility =
                View.GONE
            listView.visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility =
                View.VISIBLE
        }
    }

    /**
     * Builds the adapter from sectionKeys and sectionResults rather than from the results
     * argument, so filterItems must have filled them; a null sectionKeys fails the cast to
     * ArrayList. A new adapter and a new child-click listener are set on each call.
     */
    override fun onFilterResults(results: List<Any?>?) {
        val sections = sectionKeys
        val sectionResults = this.sectionResults
        val fiRecyclerListener = ImageLoaderProvider.getLoader(0)
        val conference: Conference = loadConference()!!
        // Uses the b_2 built in onCreate when there is one, or makes one with the same arguments,
        // then takes M() from it for the adapter.
        val moveHandler = (syncStateRepository ?: b_2(
            refreshConfig(),
            accountPermissions,
            imageLoaderHelper!!,
            imageOptions,
            conference,
            4
        )).M()
        val downloadHelper = DatabaseHelper(
            applicationContext, 9
        )
        val feedConfig: FeedSettings =
            refreshConfig().eventJson.feedSettings
        val navigationForegroundColor = refreshConfig().navigationForegroundColor
        val navigationBackgroundColor = refreshConfig().navigationBackgroundColor
        val adminConfig = ColorScheme(navigationForegroundColor, navigationBackgroundColor)
        // The feed row presenter gets the navigation colors, the feed settings, the shared image
        // options and a download helper, so feed hits look like the feed screen's rows.
        val pictureHelper = BaseFilter(
            this,
            feedConfig,
            imageLoaderHelper!!,
            imageOptions,
            adminConfig,
            loadConference()!!,
            EventScribeApplication.getAccountDetails(),
            downloadHelper
        ).buildFeedRowPresenter()
        // The listView must be an ExpandableListView; the casts below throw for any other list
        // type.
        adapter = UniversalSearchAdapter(
            this,
            sections as ArrayList<ListEntry>,
            sectionResults as HashMap<Any, List<Any>>,
            fiRecyclerListener,
            conference,
            imageOptions,
            moveHandler,
            pictureHelper
        )
        (listView as ExpandableListView).setAdapter(adapter)
        (listView as ExpandableListView).setOnChildClickListener(
            SearchResultClickListener(
                this,
                0
            )
        )
    }

    /**
     * The tapped button's tag picks the category, so tags must match the keys from
     * buildFilterOptions exactly.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val selection = group.findViewById<View>(checkedId).tag.toString()
        // The chained assignment clears all four flags before one is set, so only one category is
        // ever on.
        presentationFilter = false
        peopleFilter = presentationFilter
        exhibitorFilter = peopleFilter
        posterFilter = exhibitorFilter
        // An unknown tag leaves all four flags false; with filterActive true, every section is
        // then hidden, because each block needs its flag or an inactive filter.
        when (selection) {
            "People" -> peopleFilter = true
            "Exhibitors" -> exhibitorFilter = true
            "Posters" -> posterFilter = true
            "Presentation" -> presentationFilter = true
        }
        // Runs the search again with the current text so the new category takes effect at once.
        applyFilter(filterText)
    }

    /**
     * Order matters: labels and accountPermissions come first, then each feature's repository and
     * header, then the radio footer. buildFilterOptions decides which categories to offer by
     * checking which repositories exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val labels = refreshConfig().labels
        labelHelper = StringResources(labels)
        presenterLabel = labelHelper!!.getLabel(1)
        // Falls back to "Speaker" only for the presenter label; other labels may stay empty or
        // null.
        if (TextUtils.isEmpty(presenterLabel)) presenterLabel = "Speaker"
        exhibitorLabel = labelHelper!!.getLabel(10)
        posterLabel = labelHelper!!.getLabel(12)
        posterSpeakerLabel = labelHelper!!.getLabel(2)
        galnoMexLabel =
            refreshConfig().galnoMexLabel
        presentationLabel =
            refreshConfig().labelPresentationSection
        attendeeLabel = labelHelper!!.getLabel(15)
        friendsLabel =
            refreshConfig().labelFriends
        teamMembersLabel = "Team Members"
        sessionsLabel = "Sessions"
        accountPermissions = BoostRoleChecker(EventScribeApplication.getAccountDetails().role,
            refreshConfig().eventJson.boostSettings)
        boothStaffLabel = "Exhibitor Booth Staff"
        activityFeedLabel = "Activity Feed"
        leadsLabel = "Leads"
        // The presentation, session and presenter headers and their repositories exist only when
        // presentations are enabled, matching the checks in filterItems.
        if (refreshConfig().hasPresentations()) {
            presentationRepository =
                PresentationRepository(applicationContext, loadConference()!!)
            presenterSearch = PresenterDataSource(
                applicationContext, loadConference()!!
            )
            presenterRepository = PosterPresenterStore(
                applicationContext, loadConference()!!
            )
            syncStateRepository = b_2(
                refreshConfig(),
                accountPermissions,
                imageLoaderHelper!!,
                imageOptions,
                loadConference()!!,
                4
            )
            // prefBits starts at 0, is set to 13 or 1024 depending on presNumberFormat when
            // presentation numbers are shown, and always gets the two constants ORed in below;
            // presentations and sessions share the resulting value.
            var prefBits: Int = 0
            if (refreshConfig().hasPresentationNumbers()) {
                prefBits = if ("2" == refreshConfig().presNumberFormat) 13 else 1024
            }

            prefBits = prefBits or 4194304 or 8388608

            // Set to 33554432 when speaker photos are shown, otherwise 0, and used only by the
            // presenter header.
            val speakerBits = if (refreshConfig().showSpeakerPhotos()) 33554432 else 0

            presentationSection = ListEntry(
                presentationLabel,
                1,
                R.layout.universal_presentation_row,
                prefBits
            )
            presenterSection = ListEntry(
                presenterLabel,
                2,
                R.layout.universal_presenter_row,
                speakerBits
            )
            sessionSection = ListEntry(
                sessionsLabel,
                12,
                R.layout.universal_session_row,
                prefBits
            )
        }
        // The poster flag creates sessionRepository, which filterItems never reads;
        // buildFilterOptions uses it to decide whether to offer People and Presentation.
        if (refreshConfig().hasPosters()) {
            posterRepository =
                DatabaseHelper(applicationContext, 11)
            sessionRepository =
                SessionDao(
                    applicationContext, loadConference()!!, 1
                )
            posterSection = ListEntry(
                posterLabel,
                3,
                R.layout.universal_poster_row,
                (1 shl 27)
            )
            posterSpeakerSection = ListEntry(
                posterSpeakerLabel,
                4,
                R.layout.universal_speaker_row,
                (1 shl 27)
            )
        }
        if (refreshConfig().hasExhibitors()) {
            exhibitorRepository =
                BoothSearchStore(applicationContext)
            // 8192 is replaced outright, not ORed, by 67117056 when the conference config hides
            // exhibitor logos.
            var bits = 8192

            if (this.loadConference()!!.config
                    .hideExLogos()
            )
                bits = 67117056

            exhibitorSection = ListEntry(
                exhibitorLabel, 5, R.layout.universal_exhibitor_row, bits
            )
        }
        // The header and DAO are created only when account details exist and grant app-user
        // access; filterItems checks access again on each search.
        if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails()
                .hasAppUserAccess(refreshConfig().appUserAccessLevels)
        ) {
            var bits = 0
            if ("1" == refreshConfig().appUserImageFlag) {
                bits = bits or 33554432
            }
            appUserSection =
                ListEntry(friendsLabel, 6, R.layout.universal_app_user_row, bits)
            appUserRepository =
                AppUserDaoSource(applicationContext)
        }
        // Attendee rows get the 1073741824 bit only when showAttendeeOrg is on.
        if (refreshConfig().hasAttendees()) {
            attendeeRepository =
                AttendeeDaoHolder(applicationContext)
            var userBits = 0
            if (refreshConfig().showAttendeeOrg()) {
                userBits = userBits or 1073741824
            }
            attendeeSection =
                ListEntry(attendeeLabel, 7, R.layout.universal_attendee_row, userBits)
        }
        // galnoMex hits use the presenter row layout with no bits set.
        if (refreshConfig().hasGalnoMex()) {
            galnoMexRepository = WhoDataStore(
                applicationContext, loadConference()!!
            )
            galnoMexSection =
                ListEntry(galnoMexLabel, 8, R.layout.universal_presenter_row, 0)
        }

        // The documents repository and header are always created, matching the unconditional
        // document query in filterItems.
        documentRepository = DocumentDataSource(
            applicationContext
        )
        documentSection =
            ListEntry("Documents", 9, R.layout.universal_document_row, 0)

        // When exhibitors are enabled, a second BoothSearchStore replaces the one made above, and
        // the booth staff header is created.
        if (refreshConfig().hasExhibitors()) {
            exhibitorRepository =
                BoothSearchStore(applicationContext)
            boothStaffSection = ListEntry(
                boothStaffLabel, 14, R.layout.universal_booth_staff_row, 0
            )
        }
        // A team-member header and repository exist only when account details are present and the
        // role is among the boost team-member roles.
        if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails()
                .hasTeamMemberAccess(
                    refreshConfig().eventJson.boostSettings.boostTeamMemberRoles
                )
        ) {
            teamMemberRepository =
                DatabaseHelper(applicationContext, 17)
            teamMemberSection = ListEntry(
                teamMembersLabel, 10, R.layout.team_member_universal_search_row, 0
            )
        }
        // feedRepository is created only under this setting, and filterItems uses it with !! under
        // the same setting.
        if (refreshConfig().eventJson.feedSettings.isHasUniversalSearch()) {
            feedRepository =
                DatabaseHelper(applicationContext, 9)
            feedSection = ListEntry(
                activityFeedLabel, 11, R.layout.feed_row, 0
            )
        }
        // leadRepository and its header depend on hasLeadAccess, the same check filterItems uses.
        if (hasLeadAccess()) {
            leadRepository =
                DatabaseHelper(applicationContext, 29)
            leadsSection = ListEntry(
                leadsLabel, 15, R.layout.universal_leads_row, 0
            )
        }

        val filter = findViewById<ImageView>(R.id.universal_search_filter)
        // Any exception while building the footer is logged through AppLog and leaves the footer
        // unpopulated; the rest of onCreate still runs.
        try {
            val rbm = FilterRadioPopulator()
            rbm.colorSecondary = -1
            rbm.buttonLayoutId = R.layout.filter_footer_radio_button
            rbm.checkedListener = this
            rbm.colorAccent = resources.getColor(R.color.ios_actionbar_button)
            rbm.colorPrimary = resources.getColor(R.color.actionbar_background)
            rbm.styleId = 2
            // Each color override is tried in turn, and a parse failure quietly keeps the earlier
            // value, either from resources or the -1 default.
            if (d_2.y("#FFFFFF")) {
                try {
                    rbm.colorAccent = Color.parseColor("#FFFFFF")
                } catch (iae: IllegalArgumentException) {
                }
            }
            if (d_2.y("#00FFFFFF")) {
                try {
                    rbm.colorPrimary = Color.parseColor("#00FFFFFF")
                } catch (iae: IllegalArgumentException) {
                }
            }
            // The navigation background color from config becomes colorSecondary when d_2.y
            // accepts it and it parses.
            val navBGColor: String? = refreshConfig().navBgColor
            if (d_2.y(navBGColor)) {
                try {
                    rbm.colorSecondary = Color.parseColor(navBGColor)
                } catch (iae: IllegalArgumentException) {
                }
            }
            rbm.buttonLayoutId = R.layout.filter_footer_radio_button
            rbm.activity = this
            // Needs the repository fields set above, since the offered categories depend on which
            // of them are non-null.
            rbm.options = buildFilterOptions()
            val footerView = findViewById<ViewGroup>(R.id.include2)
            val radioGroup = findViewById<RadioGroup>(R.id.footer_filter_group)
            FilterRadioPopulator(
                rbm
            ).populate(footerView, radioGroup)
        } catch (e: Exception) {
            // Only the error is logged, so the screen still opens without category buttons.
            AppLog.registerError()
        }

        // The screen opens with no category filter and the radio switch background hidden;
        // ClickHandler(24) on the filter icon handles later taps.
        filterActive = false
        findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background)
            .visibility = View.INVISIBLE
        filter.setOnClickListener(ClickHandler(
            24,
            this,
            filter
        ))
        // Focuses the search box so typing can start right away.
        findViewById<View>(R.id.search_box).requestFocus()
    }

    /**
     * Shows the result list and hides the spinner and help text in the same filterText case where
     * showLoadingState showed the spinner.
     */
    override fun buildSideIndex() {
        if (d_2.y(filterText)) {
            findViewById<View>(R.id.loading).visibility =
                View.GONE
            this.listView.visibility = View.VISIBLE
            findViewById<View>(R.id.universalSearchHelpTV).visibility =
                View.GONE
        }
    }

    /**
     * Returns the label-to-tag map for the radio buttons; LinkedHashMap keeps the order People,
     * Presentation, Posters, Exhibitors. For example, an event with only exhibitors enabled gets
     * People and Exhibitors.
     */
    fun buildFilterOptions(): LinkedHashMap<String?, String?> {
        val map: LinkedHashMap<String?, String?> = LinkedHashMap()

        // A non-null exhibitor repository alone is enough to offer People, since booth staff count
        // as people here.
        if (appUserRepository != null || attendeeRepository != null || sessionRepository != null || presenterSearch != null || teamMemberRepository != null || leadRepository != null || exhibitorRepository != null) {
            map.put("People", "People")
        }
        if (presentationRepository != null || sessionRepository != null) {
            map.put("Presentation", "Presentation")
        }
        if (posterRepository != null || presenterRepository != null) {
            map.put("Posters", "Posters")
        }
        if (exhibitorRepository != null) {
            map.put("Exhibitors", "Exhibitors")
        }

        return map
    }

    /**
     * Has three outcomes: when d_2.r accepts the text with the permissions, it loads every
     * presentation with empty text and keeps those with hasArs; when d_2.v accepts it, it keeps
     * those with non-empty notes; otherwise it runs the normal text search.
     */
    fun searchPresentations(text: String?): List<Any?> {
        val baseSearch =
            io.getstream.chat.android.offline.repository.domain.reaction.internal.PresentationSearchQuery(3)
        baseSearch.eventId = loadConference()!!.eventId
        baseSearch.text = text
        baseSearch.repository = presentationRepository
        val defaultStack = baseSearch.withMode(1)
        if (d_2.r(text, accountPermissions)) {
            val baseSearchARS =
                io.getstream.chat.android.offline.repository.domain.reaction.internal.PresentationSearchQuery(3)
            baseSearchARS.eventId = loadConference()!!.eventId
            baseSearchARS.text = ""
            baseSearchARS.repository = presentationRepository
            val defaultStackARS = baseSearchARS.withMode(1)
            val arsPresentations =
                ArrayList<PresentationData?>()
            for (p in defaultStackARS.load() as List<PresentationData>) {
                if (p.hasArs) {
                    arsPresentations.add(p)
                }
            }
            return arsPresentations
        } else if (d_2.v(text)) {
            val baseSearchARS =
                io.getstream.chat.android.offline.repository.domain.reaction.internal.PresentationSearchQuery(3)
            baseSearchARS.eventId = loadConference()!!.eventId
            baseSearchARS.text = ""
            baseSearchARS.repository = presentationRepository
            val defaultStackARS = baseSearchARS.withMode(1)
            val arsPresentations =
                ArrayList<PresentationData?>()
            for (p in defaultStackARS.load() as List<PresentationData>) {
                if (!TextUtils.isEmpty(p.notes)) {
                    arsPresentations.add(p)
                }
            }
            return arsPresentations
        } else {
            // Only this default branch passes the typed text to the repository search; the other
            // two load everything and filter in memory.
            return defaultStack.load()
        }
    }

    /** Lead results are offered to accounts that carry lead retrieval data. */
    private fun hasLeadAccess(): Boolean =
        d_2.y(EventScribeApplication.getAccountDetails()?.leadJson)

    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {

    }
}
