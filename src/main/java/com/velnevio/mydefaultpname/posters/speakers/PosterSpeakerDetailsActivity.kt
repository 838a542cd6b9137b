/*
 * Shows one poster presenter's details in a list header, with the posters they presented listed
 * below it. onCreate first looks the presenter up through SessionDao by the "posterPresenterID"
 * intent extra. If that finds nothing, it sets useLocalPresenter and reads PosterPresenterData
 * from the local database instead, falling back to an empty record. Every later step branches on
 * that flag: the header fields, photo, share action and menus read either posterSpeaker or
 * presenterData, and filterItems queries posters by presenter name or by a harvest PID taken from
 * the schedule table. filterItems stores its result in posterList, which onFilterResults then
 * wraps in the adapter that onItemClick reads.
 */
package com.velnevio.mydefaultpname.posters.speakers

import app.schedule.ActionHandler
import app.schedule.SecondaryMenuParams
import app.ui.adapters.DataStoreHelper
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.BaseStore
import asyncactions.AsyncAction
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.base.BaseSearchActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PosterPresenterShareable
import com.velnevio.mydefaultpname.sessions.SessionDao
import app.contact.Contact
import tasks.ContactSaveTask
import app.database.EventDatabaseHelper
import app.images.ImageLoadListener
import java.sql.SQLException
import taskrows.StringResources
import app.menu.DatabaseHelper
import location.LocationFormatter
import app.menu3.ActionState
import app.menu3.TextUtil
import app.navigation.AppNavigator
import poster.speaker.bio.ContentItem
import views.ChannelUtils
import app.ui.style.ViewUtils

/**
 * Combined details screen for a poster presenter. Displays demographic info
 * related to the presenter on a header, while supplying a data-driven list
 * of all the posters presented by this speaker. If no poster speaker matches
 * the posterPresenterID, the presenter is looked up in the local poster
 * presenter data instead.
 */
class PosterSpeakerDetailsActivity : BaseSearchActivity(), ActionHandler {

    /**
     * Remote presenter record, set in onCreate. A null value switches the screen to the local
     * path, so each !! on it sits behind a false useLocalPresenter check or, in handle, an
     * explicit null check.
     */
    var posterSpeaker: ContentItem? = null

    /**
     * Filled by filterItems and read back by onFilterResults when it builds the adapter.
     */
    var posterList: List<*>? = null
    /**
     * Assigned only in onFilterResults; as a lateinit, reading it in onItemClick before that
     * assignment throws.
     */
    lateinit var posterAdapter: DataStoreHelper
    /**
     * Built in onCreate with argument 11; filterItems queries through it and onFilterResults hands
     * it to the adapter, so both depend on onCreate having reached that assignment.
     */
    lateinit var posterLoader: DatabaseHelper
    /**
     * Assigned before super.onCreate from the config labels; setupViews reads labels 2 and 24 from
     * it.
     */
    lateinit var labelProvider: StringResources
    /**
     * Does the initial presenter lookup and, in handle, persists the addedToContacts flag.
     */
    lateinit var sessionManager: SessionDao

    /**
     * Set once in onCreate when posterSpeaker is null; when true, presenterData supplies every
     * header field, the share target and the menu data.
     */
    var useLocalPresenter: Boolean = false
    /**
     * Never null once useLocalPresenter is true: onCreate substitutes an empty record on a miss or
     * an SQLException, and in every case stamps it with the conference client and event IDs.
     */
    var presenterData: PosterPresenterData? = null

    /**
     * Builds the conference menu with type 15 and a title made of labels 2 and 24 joined by one
     * space, then the header banner built with "Default".
     */
    override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(15, getConference())
        conferenceMenu.c = labelProvider.getLabel(2) + " " + labelProvider.getLabel(24)
        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
            loadAppInfo(),
            appDataHelper,
            imageLoaderHelper,
            loadAnalyticsTracker()
        ).build("Default")
    }

    override fun getLayoutResId(): Int {
        return R.layout.speaker_view
    }

    /**
     * Ignores the keyword and builds the poster query from presenter identity plus the account's
     * client and event IDs. The remote path matches by presenter name; the local path matches by
     * harvest PID.
     */
    override fun filterItems(keywordFilter: CharSequence?): List<*>? {
        var filter = PresentationFilter()
        // The field named date carries the ordering clause; COLLATE NOCASE sorts titles such as
        // "apple" and "Banana" as a then B, regardless of case.
        filter.date = "posterTitleSorting COLLATE NOCASE"

        if (!useLocalPresenter) {
            filter.putParam("posterPresenterName", posterSpeaker!!.posterData.posterPresenterName)
        } else {
            // look up the presenter's schedule entry to find the harvest PID
            val data = presenterData
            val scheduleDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                .daoFor(PosterPresenterScheduleData::class.java)
            // Stays at its initial value when the presenter has no harvesterId, no schedule row
            // matches, or the query fails, and is put into the filter either way.
            var harvestPID: String? = ""
            if (data!!.harvesterId != null) {
                val harvesterId = data.harvesterId
                var scheduleData: PosterPresenterScheduleData?
                try {
                    val queryBuilder = scheduleDao.queryBuilder()
                    // Selects the schedule row with the lowest "order" value for this harvSID;
                    // with rows ordered 2 and 1, the row ordered 1 supplies the PID.
                    queryBuilder.where().eq("harvSID", harvesterId)
                    queryBuilder.orderBy("order", true)
                    scheduleData = scheduleDao.queryForFirst(queryBuilder.prepare()) as PosterPresenterScheduleData?
                } catch (e: SQLException) {
                    // A query failure is treated the same as no matching row.
                    e.printStackTrace()
                    scheduleData = null
                }
                if (scheduleData != null) {
                    harvestPID = scheduleData.harvestPID
                }
            }
            filter.putParam("posterHarvesterPID", harvestPID)
        }

        // Results are always scoped to the signed-in account's client and event.
        filter.putParam("appClientID", EventScribeApplication.getAccountDetails().appClientID)
        filter.putParam("appEventID", EventScribeApplication.getAccountDetails().appEventID)
        // The result is kept in posterList as well as returned, because onFilterResults builds the
        // adapter from this field.
        posterList = posterLoader.query(filter)

        return posterList
    }

    /**
     * This screen turns off the base screen's bookmark, search and session info bar features.
     */
    override fun isBookmarkEnabled(): Boolean {
        return false
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun hasSessionInfoBar(): Boolean {
        return false
    }

    override fun onFilterResults(results: List<*>?) {
        // Rereads the config so the adapter gets the current showPosterImages value, converted by
        // d_2.x.
        configInfo = EventScribeApplication.getConfigInfo()
        // Set the adapter
        posterAdapter = DataStoreHelper(
            this,
            posterList,
            posterLoader,
            imageLoaderHelper,
            d_2.x(configInfo!!.showPosterImages),
            getConference()
        )
        // The adapter wraps posterList, the same list filterItems just stored, rather than the
        // results argument.
        setListAdapter(posterAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and labels are loaded before super.onCreate so that labelProvider is already set
        // for anything the base setup reaches.
        configInfo = EventScribeApplication.getConfigInfo()
        labelProvider = StringResources(configInfo!!.labels)

        super.onCreate(savedInstanceState)

        sessionManager = SessionDao(applicationContext, getConference(), 1)
        // A null result here selects the local-presenter path for the rest of the screen.
        posterSpeaker = sessionManager.getPosterById(intent.getStringExtra("posterPresenterID"))
        if (posterSpeaker == null) {
            // try to query it last minute from the local persistence
            useLocalPresenter = true
            val helper = EventDatabaseHelper.getInstance(applicationContext)
            val posterDao =
                helper.daoFor(PosterPresenterData::class.java)

            val localPresenterId = intent.getStringExtra("posterPresenterID")

            try {
                var queryBuilder = posterDao.queryBuilder()
                // Matches the extra against either harvesterId or presenterID, so either kind of
                // ID finds the row.
                queryBuilder.where().eq("harvesterId", localPresenterId).or()
                    .eq("presenterID", localPresenterId)

                presenterData = posterDao.queryForFirst(queryBuilder.prepare()) as PosterPresenterData?
                if (presenterData != null) {
                    // The found row gets the current conference's client and event IDs.
                    presenterData!!.appClientID = getConference().clientId
                    presenterData!!.appEventID = getConference().eventId
                }

                // couldn't find in matching DB data, so make a dummy
                if (presenterData == null) {
                    // An empty record keeps presenterData non-null, so the later !! reads on the
                    // local path do not throw here; only the client and event IDs are filled in.
                    presenterData = PosterPresenterData()
                    presenterData!!.appClientID = getConference().clientId
                    presenterData!!.appEventID = getConference().eventId
                }
            } catch (ignored: SQLException) {
                // couldn't find in matching DB data, so make a dummy
                presenterData = PosterPresenterData()
                presenterData!!.appClientID = getConference().clientId
                presenterData!!.appEventID = getConference().eventId
            }

        }

        // Created after the lookup but before the header and menus are built.
        posterLoader = DatabaseHelper(applicationContext, 11)

        // populate the listview header info
        val info = layoutInflater.inflate(R.layout.speaker_bio_list_header, null)
        val ivPic = info.findViewById<View>(R.id.bio_pic) as ImageView

        // Photo choice: d_2.u on showPosterPhotos hides it outright; otherwise a remote speaker
        // with a photo file name, or a local presenter with a non-empty photo, is loaded; anything
        // else hides the view.
        if (d_2.u(EventScribeApplication.getConfigInfo()!!.showPosterPhotos)) {
            ivPic.visibility = View.GONE
        } else if (!useLocalPresenter && d_2.y(
                posterSpeaker!!.posterData.presenterPhotoFileName
            )
        ) {

            // INVISIBLE keeps the view's layout space while the image loads, unlike GONE.
            ivPic.visibility = View.INVISIBLE

            // Caches the photo on disk and in memory and honours EXIF orientation.
            val photoOptions = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            photoOptions.cacheOnDisk(true)
            photoOptions.considerExifParams(true)
            photoOptions.cacheInMemory(true)

            val circleOptions = photoOptions.build()

            imageLoaderHelper!!.imageLoader.displayImage(
                posterSpeaker!!.resolvePhotoUrl(),
                ivPic,
                circleOptions,
                ImageLoadListener()
            )
        } else if (useLocalPresenter && presenterData!!.photo != null && !presenterData!!.photo!!.isEmpty()) {
            ivPic.visibility = View.INVISIBLE

            val photoOptions = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            photoOptions.cacheOnDisk(true)
            photoOptions.considerExifParams(true)
            photoOptions.cacheInMemory(true)

            val circleOptions = photoOptions.build()

            // The URL is photoUrl followed directly by the photo file name, with no separator
            // added.
            imageLoaderHelper!!.imageLoader.displayImage(
                presenterData!!.photoUrl + presenterData!!.photo,
                ivPic,
                circleOptions,
                ImageLoadListener()
            )
        } else {
            ivPic.visibility = View.GONE
        }

        val nameTV = info.findViewById<View>(R.id.name) as TextView
        if (!useLocalPresenter) {

            // Looks up an app user by event, client, first and last name only to get pronouns;
            // with no matching user the pronouns are empty.
            val userSource: BaseStore = AppUserDaoSource(this)
            val userFilter = PresentationFilter()
            userFilter.putParam("appEventID", getConference().eventId)
            userFilter.putParam("appClientID", getConference().clientId)
            userFilter.putParam("firstName", posterSpeaker!!.posterData.posterPresenterFirstName)
            userFilter.putParam("lastName", posterSpeaker!!.posterData.posterPresenterLastname)
            val user = userSource.i(userFilter) as AppUser?
            val pronouns = if (user != null) user.pronouns else ""

            val fullName =
                g_2.m(posterSpeaker!!.posterData.presenterFullName, pronouns, nameTV.textSize)
            nameTV.text = fullName
        } else {
            // The local record supplies its own pronouns, with no app-user lookup.
            val pronouns = presenterData!!.pronouns

            val fullName = g_2.m(presenterData!!.fulln, pronouns, nameTV.textSize)
            nameTV.text = fullName
        }

        val arsNotes = info.findViewById<View>(R.id.ars_notes) as TextView
        // Collapses the notes field to zero height on this screen.
        ViewUtils.setHeight(0, arsNotes)

        val posTV = info.findViewById<View>(R.id.position) as TextView
        if (!useLocalPresenter) {
            ChannelUtils.setTextOrHide(
                posTV,
                posterSpeaker!!.posterData.presenterPosition,
                posterSpeaker!!.posterData.presenterPosition,
                View.GONE
            )
        } else {
            ChannelUtils.setTextOrHide(
                posTV,
                presenterData!!.pos,
                presenterData!!.pos,
                View.GONE
            )
        }


        val orgTV = info.findViewById<View>(R.id.organization) as TextView
        if (!useLocalPresenter) {
            orgTV.text = posterSpeaker!!.posterData.presenterOrganization
        } else {
            orgTV.text = presenterData!!.org
        }

        val cityStateTV = info.findViewById<View>(R.id.city_state_tv) as TextView
        if (!useLocalPresenter) {
            // City and state are formatted from the two separate fields; the local path uses the
            // record's own getCityState.
            val posterData = posterSpeaker!!.posterData
            val cityState = LocationFormatter.formatCityState(
                posterData.posterPresenterCity,
                posterData.posterPresenterState
            )
            ChannelUtils.setTextOrHide(cityStateTV, cityState, cityState, View.GONE)
        } else {
            val cityState = presenterData!!.getCityState()
            ChannelUtils.setTextOrHide(cityStateTV, cityState, cityState, View.GONE)
        }

        val countryTV = info.findViewById<View>(R.id.country_tv) as TextView
        val country = if (!useLocalPresenter) {
            posterSpeaker!!.posterData.country
        } else {
            presenterData!!.country
        }
        // Only the exact strings "United States" and "US" hide the country, so "USA" or "united
        // states" would still be shown.
        if ("United States" == country || "US" == country) {
            countryTV.visibility = View.GONE
        } else {
            ChannelUtils.setTextOrHide(countryTV, country, country, View.GONE)
        }

        val bioTV = info.findViewById<View>(R.id.bio) as TextView
        if (!useLocalPresenter) {
            // A remote biography is always rendered as HTML; on the local path a null or empty bio
            // hides the view instead.
            bioTV.text = Html.fromHtml(posterSpeaker!!.posterData.presenterBiography)
        } else if (presenterData!!.bio == null || presenterData!!.bio!!.isEmpty()) {
            bioTV.visibility = View.GONE
        } else {
            bioTV.text = Html.fromHtml(presenterData!!.bio)
        }

        // Added as non-selectable, this header still takes list position 0, which onItemClick
        // adjusts for.
        getListView().addHeaderView(info, null, false)

        // remove the list divider
        getListView().divider = null
        getListView().dividerHeight = 0

        // only show the secondary menu for home screen versions above 1

        configInfo = EventScribeApplication.getConfigInfo()
        // The secondary menu is built only when d_2.y accepts speakerJson and homeScreenVersion is
        // above 1; with version 1 this whole block is skipped.
        if (d_2.y(configInfo!!.speakerJson) && configInfo!!.homeScreenVersion > 1) {
            val appAccountRole = EventScribeApplication.getAccountDetails().role
            val boostSettings = configInfo!!.eventJson.boostSettings
            // Built from the account role and boost settings with argument 9; it supplies the menu
            // ticket for either presenter type.
            val ticketFactory = ImageLoadListener(
                BoostRoleChecker(appAccountRole, boostSettings),
                9
            )

            // gather presenter info
            var lin: String?
            var Twitter: String?
            var fb: String?

            if (!useLocalPresenter) {
                lin = posterSpeaker!!.posterData.lin
                Twitter = posterSpeaker!!.posterData.twitter
                fb = posterSpeaker!!.posterData.getFB()
            } else {
                lin = presenterData!!.lin
                Twitter = presenterData!!.twitter
                fb = presenterData!!.fb
            }

            // set up the menu actions
            val menuSetup = ActionState(this)
            menuSetup.conference = getConference()
            menuSetup.account = AsyncAction(this, 9)
            menuSetup.action = this
            menuSetup.accountDetails = EventScribeApplication.getAccountDetails()
            // The three social handles go into the location, body and subject fields of the menu
            // data.
            menuSetup.location = lin
            menuSetup.body = Twitter
            menuSetup.subject = fb

            // Sharing and ticketing use the remote speaker or the local presenter, matching the
            // path chosen in onCreate.
            if (!useLocalPresenter) {
                menuSetup.shareable = PosterSpeakerShareable(posterSpeaker!!.posterData, getConference().config.eventName)
                menuSetup.ticket = ticketFactory.ticketForSpeaker(posterSpeaker!!)
            } else {
                menuSetup.shareable = PosterPresenterShareable(presenterData!!, getConference().config.eventName)
                menuSetup.ticket = ticketFactory.ticketForPresenter(presenterData!!)
            }


            val backgroundIv = findViewById<View>(R.id.secondary_menu_background_iv) as ImageView
            val buttonContainer = findViewById<View>(R.id.secondary_menu_icons) as LinearLayout
            val headerLayout = findViewById<View>(R.id.secondary_menu) as RelativeLayout

            val menuParams = SecondaryMenuParams()
            menuParams.activity = this
            menuParams.imageCache = imageLoaderHelper
            menuParams.conference = getConference()
            // The secondary menu is described by the conference's speakerJson.
            menuParams.title = getConference().config.speakerJson
            menuParams.imageView = backgroundIv
            menuParams.headerLayout = headerLayout
            menuParams.buttonContainer = buttonContainer
            menuParams.menuData = menuSetup

            val menuBuilder = menuParams.buildMenu()
            menuBuilder.populateMenu()
        }

        configInfo = EventScribeApplication.getConfigInfo()

        // Tertiary menu JSON is used only when the account role is listed in boostPresenterRoles;
        // otherwise the empty string goes to the check below.
        val tertiaryMenu = if (configInfo!!.eventJson.boostSettings.boostPresenterRoles.contains(
                EventScribeApplication.getAccountDetails().role
            )
        ) {
            configInfo!!.meetingPlannerSpeakerSecondaryMenuJson
        } else {
            ""
        }

        // check to see if the meeting planner tabs json is there. If so, setup
        val backgroundIv = findViewById<View>(R.id.tertiary_menu_background_iv) as ImageView
        val buttonContainerTertiary =
            findViewById<View>(R.id.tertiary_menu_icons) as LinearLayout
        val headerLayoutTertiary = findViewById<View>(R.id.tertiary_menu) as RelativeLayout

        if (d_2.y(tertiaryMenu)) {
            val appAccountRole = EventScribeApplication.getAccountDetails().role
            val boostSettings = configInfo!!.eventJson.boostSettings
            val ticketFactory = ImageLoadListener(
                BoostRoleChecker(appAccountRole, boostSettings),
                9
            )

            // set up the menu actions
            val menuSetup = ActionState(this)
            menuSetup.conference = getConference()
            // The ActionState here gets no social handles, unlike the secondary menu's.
            menuSetup.account = AsyncAction(this, 9)
            menuSetup.action = this
            menuSetup.accountDetails = EventScribeApplication.getAccountDetails()

            if (!useLocalPresenter) {
                menuSetup.shareable = PosterSpeakerShareable(posterSpeaker!!.posterData, getConference().config.eventName)
                menuSetup.ticket = ticketFactory.ticketForSpeaker(posterSpeaker!!)
            } else {
                menuSetup.shareable = PosterPresenterShareable(presenterData!!, getConference().config.eventName)
                menuSetup.ticket = ticketFactory.ticketForPresenter(presenterData!!)
            }

            val menuParams = SecondaryMenuParams()
            menuParams.activity = this
            menuParams.imageCache = imageLoaderHelper
            menuParams.conference = getConference()
            menuParams.title = tertiaryMenu
            menuParams.imageView = backgroundIv
            menuParams.headerLayout = headerLayoutTertiary
            menuParams.buttonContainer = buttonContainerTertiary
            menuParams.menuData = menuSetup
            // Only the tertiary menu sets useCustomBar.
            menuParams.useCustomBar = true

            val menuBuilder = menuParams.buildMenu()
            menuBuilder.populateMenu()

            val lv = findViewById<View>(android.R.id.list)
            // Adds bottom padding of twice the secondary menu height; if that dimension resolves
            // to 48 px, the list gets 96 px.
            lv.setPadding(0, 0, 0, 2 * resources.getDimensionPixelSize(R.dimen.json_secondary_menu_height))
        } else {
            // Without a tertiary menu, its header layout is collapsed to zero height.
            ViewUtils.setHeight(0, headerLayoutTertiary)
        }
    }

    override fun onItemClick(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
        // Subtracts one for the header row, so tapping position 1 opens adapter item 0.
        AppNavigator.openPosterDisplay(this, (posterAdapter.getItem(position - 1) as PosterData))
    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here and consumed by returning true; other items go to
        // the base class.
        return when (item.itemId) {
            R.id.share -> {
                // posterSpeaker is null on the local-presenter path, so presenterData is shared
                // there instead.
                if (!useLocalPresenter) {
                    AppNavigator.openShareable(this, PosterSpeakerShareable(posterSpeaker!!.posterData, getConference().config.eventName))
                } else {
                    AppNavigator.openShareable(this, PosterPresenterShareable(presenterData!!, getConference().config.eventName))
                }
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    /**
     * Only action "39" is handled, and only when posterSpeaker exists, so on the local-presenter
     * path it does nothing.
     */
    override fun handle(action: String) {
        when (action) {
            "39" -> if (posterSpeaker != null) {
                // An addedToContacts flag accepted by d_2.x stops a second save and shows a notice
                // instead.
                if (d_2.x(posterSpeaker!!.posterData.addedToContacts)) {
                    Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // The contact name is the first name, a space, then the last name.
                    val name = TextUtil.concat(
                        posterSpeaker!!.posterData.posterPresenterFirstName, " ",
                        posterSpeaker!!.posterData.posterPresenterLastname
                    )
                    val cellNumber = posterSpeaker!!.posterData.cellPhone
                    val imagePath = posterSpeaker!!.resolvePhotoUrl()
                    val location = LocationFormatter.formatCityState(
                        posterSpeaker!!.posterData.posterPresenterCity,
                        posterSpeaker!!.posterData.posterPresenterState
                    )
                    val organization = posterSpeaker!!.posterData.presenterOrganization
                    val position = posterSpeaker!!.posterData.presenterPosition
                    // The third and fifth arguments are passed as null; the rest come from the
                    // speaker record and its resolved photo URL.
                    val contact = Contact(
                        name,
                        cellNumber,
                        null,
                        imagePath,
                        null,
                        location,
                        organization,
                        position
                    )

                    try {
                        val c = io.getstream.chat.android.ui.utils.f_2(contact, 10)
                        val add = ContactSaveTask()
                        add.callback = c
                        add.photoUrl = imagePath
                        // On failure this shows a toast and returns without touching the flag. On
                        // success it sets addedToContacts to "1" and writes it through the session
                        // DAO; an SQLException there is ignored, so the flag may be set in memory
                        // only.
                        add.onDone = done@{ saved ->
                            if (!saved) {
                                Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                                return@done
                            }
                            Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()

                            posterSpeaker!!.posterData.addedToContacts = "1"

                            try {
                                sessionManager.dao.update(posterSpeaker!!.posterData)
                            } catch (ignored: SQLException) {
                            }
                        }
                        // Any exception thrown while building or starting the task shows the
                        // failure toast and leaves the flag unchanged.
                        add.execute()
                    } catch (e: Exception) {
                        Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG)
                            .show()
                        return
                    }

                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
