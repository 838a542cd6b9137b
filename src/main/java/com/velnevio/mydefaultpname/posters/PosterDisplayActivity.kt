/*
 * Shows the detail screen for one poster. onCreate loads the poster row that matches the current
 * event and the posterId intent extra, then fills in the coloured message labels, track, room,
 * title, date and time, thumbnail, badges, audio flag, abstract and one inflated row per
 * presenter. Presenter data comes from the presenterRows getter, which matches the poster's
 * presenter schedules with presenter records by harvester id and orders them by sort order.
 * Display choices follow poster settings and app config flags, and each config read also updates
 * the inherited configInfo field. onResume reloads the poster and rebuilds the secondary action
 * menu, and a finishing destroy posts a PosterViewClosedEvent on the default EventBus.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.ProfileSubmitTask
import com.velnevio.mydefaultpname.badges.BadgeActionListener
import com.velnevio.mydefaultpname.badges.Badges
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.PreparedQuery
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.makeramen.roundedimageview.RoundedImageView

import app.background.ListenerBundle
import app.contact.DateFormatter
import app.database.EventDatabaseHelper
import app.events.PosterViewClosedEvent
import app.imageloader.ImageLoaderFactory
import app.images.ImageLoadListener
import app.menu.DatabaseHelper
import app.menu3.ActionState
import app.menu3.TextUtil
import org.greenrobot.eventbus.EventBus
import app.navigation.AppNavigator
import app.schedule.SecondaryMenuParams
import app.ui.style.ViewUtils
import app.webview2.FileNames

import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.sql.SQLException

class PosterDisplayActivity : BaseActivity() {
    @BindView(R.id.red_label_tv)
    protected lateinit var redLabelTv: TextView

    @BindView(R.id.yellow_label_tv)
    protected lateinit var yellowLabelTv: TextView

    @BindView(R.id.blue_label_tv)
    protected lateinit var blueLabelTv: TextView

    @BindView(R.id.poster_thumbnail_iv)
    protected lateinit var posterThumbnail: ImageView

    @BindView(R.id.secondary_menu_background_iv)
    protected lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu_icons)
    protected lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.progress_bar)
    protected lateinit var progressBar: ProgressBar

    @BindView(R.id.date_time_tv)
    protected lateinit var dateTime: TextView

    @BindView(R.id.poster_date_tv)
    protected lateinit var posterDate: TextView

    @BindView(R.id.poster_time_tv)
    protected lateinit var posterTime: TextView

    /**
     * Unlike the other bound views, track and room are nullable, so the code below either
     * dereferences them with !! or passes them to ViewUtils.setHeight as they are.
     */
    @BindView(R.id.track_tv)
    @JvmField
    protected var track: TextView? = null

    @BindView(R.id.room_tv)
    @JvmField
    protected var room: TextView? = null

    @BindView(R.id.title_tv)
    protected lateinit var title: TextView

    @BindView(R.id.primary_presenter_label_tv)
    protected lateinit var primaryPresenterLabel: TextView

    @BindView(R.id.primary_presenter_name_tv)
    protected lateinit var primaryPresenterName: TextView

    @BindView(R.id.badge_holder_gl)
    protected lateinit var badgeHolder: GridLayout

    @BindView(R.id.has_audio_tv)
    protected lateinit var audio: TextView

    @BindView(R.id.poster_abstract_wv)
    protected lateinit var posterAbstract: WebView

    @BindView(R.id.poster_author_holder_ll)
    protected lateinit var posterAuthorHolder: LinearLayout

    @BindView(R.id.secondary_menu)
    protected lateinit var secondaryMenuLayout: RelativeLayout

    /**
     * The lambda reads poster when the click happens, not when the listener is built. It is only
     * attached after onCreate has assigned poster, so the lateinit property is set by the time it
     * runs.
     */
    val posterClickListener = View.OnClickListener { AppNavigator.openPoster(this, poster, EventScribeApplication.getAccountDetails()) }

    lateinit var poster: PosterData

    lateinit var posterSettings: PosterSettings

    lateinit var posterRepository: DatabaseHelper

    /**
     * Assigns the inherited image loader helper. onCreate dereferences it with !! when it shows
     * the thumbnail, and onResume hands it to the secondary menu, so it must be set before either
     * runs.
     */
    fun initImageCache() {
        this.imageLoaderHelper = ImageLoaderFactory.create(0)
    }

    /**
     * Left empty because every view is filled in from onCreate and onResume instead.
     */
    override fun setupViews() {}

    /**
     * Each read runs the schedule lookup and one database query per schedule again, and returns a
     * new list. Schedules with a null harvestSID, or with no matching presenter record, add no
     * row, so the result can be shorter than the schedule list or empty.
     */
    val presenterRows: ArrayList<PosterPresenterModel?>
        get() {
            val posters = ArrayList<PosterPresenterModel?>()

            val posterId = poster.posterHarvesterPID

            val posterPresenterScheduleModels =
                PosterPresenterManager(EventScribeApplication.instance,
                    getConference()).getPresenterSchedules(posterId)

            if (posterPresenterScheduleModels.isNotEmpty()) {
                // The unchecked cast gives a typed DAO, so queryForFirst returns
                // PosterPresenterData without further casts.
                val presenterModelDao: Dao<PosterPresenterData, *> =
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                        .daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, *>

                var result: PosterPresenterData?

                for (posterPresenterSchedule in posterPresenterScheduleModels) {
                    if (posterPresenterSchedule.harvestSID != null) {
                        try {
                            val posterPresenterHarvestQueryBuilder: QueryBuilder<PosterPresenterData, *> =
                                presenterModelDao.queryBuilder()

                            val where: Where<PosterPresenterData, *> =
                                posterPresenterHarvestQueryBuilder.where()

                            where.eq("harvesterId", posterPresenterSchedule.harvestSID)

                            val preparedQuery: PreparedQuery<PosterPresenterData> =
                                posterPresenterHarvestQueryBuilder.prepare()

                            // queryForFirst returns null when no presenter has this harvesterId,
                            // and that schedule is then skipped below.
                            result = presenterModelDao.queryForFirst(preparedQuery)
                        } catch (caught: SQLException) {
                            caught.printStackTrace()
                            // A failed query is treated like a missing record, so one bad row does
                            // not stop the other presenters from loading.
                            result = null
                        }

                        if (result != null) {
                            // A null or empty photo field collapses to "", which later tells the
                            // row builder to show initials instead of an image.
                            val photoUrl = if (result.photo.isNullOrEmpty()) {
                                ""
                            } else {
                                result.photo ?: ""
                            }

                            // The record's photoUrl acts as a base that the file name is appended
                            // to. For example, photo "p1.jpg" with photoUrl "B/" gives "B/p1.jpg".
                            // With no file name the result stays "" rather than the bare base.
                            val photo = if (photoUrl.isEmpty()) "" else result.photoUrl + photoUrl

                            posters.add(
                                PosterPresenterModel(
                                    posterPresenterSchedule.role.trim { it <= ' ' },
                                    result.fulln,
                                    result.org,
                                    photo,
                                    result.fn,
                                    result.mi,
                                    result.ln,
                                    result.pronouns,
                                    posterPresenterSchedule.sortOrder!!.toInt()
                                )
                            )
                        }
                    }
                }
            }

            // Sort by sort order
            val presenters = posters.sortedBy { p: PosterPresenterModel? -> p!!.posterPresenterOrder }

            // sortedBy is stable, so presenters with equal sort order keep their query order. The
            // sorted copy then replaces the contents of the same list that is returned.
            posters.clear()
            posters.addAll(presenters)

            return posters
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The repository has to exist before the poster lookup below. The content view is bound
        // before any @BindView field is touched.
        posterRepository = DatabaseHelper(applicationContext, 11)
        setContentViewAndBind(R.layout.poster_display)

        // Look up the poster by event and poster id.
        val mdFilter: PresentationFilter = PresentationFilter()

        mdFilter.putParam("appEventID", EventScribeApplication.getAccountDetails().accountEventID)
        mdFilter.putParam("posterID", intent.getStringExtra("posterId"))

        // Both filter parameters must match. The first matching row becomes the poster that every
        // later step reads.
        poster = posterRepository.findFirst(mdFilter) as PosterData
        // The .also call stores the fetched config in the inherited configInfo field as a side
        // effect. This repeats on every config read below.
        posterSettings = EventScribeApplication.getConfigInfo().also { configInfo = it }.eventJson.posterSettings

        val generalSettings: EventJson.GeneralSettings? =
            EventScribeApplication.getConfigInfo().also { configInfo = it }.eventJson.generalSettings

        // The blue, yellow and red labels follow the same pattern. When the check on the label
        // text passes, the view is shown and styled with that colour's foreground and background
        // from general settings. Otherwise it is set to GONE.
        if (com.bumptech.glide.d_2.y(poster.blueText)) {
            blueLabelTv.visibility = View.VISIBLE
            android.support.v4.media.session.g_2.E(
                this, blueLabelTv, poster.blueText,
                generalSettings!!.blueMessageColorFG, generalSettings.blueMessageColorBG
            )
        } else {
            blueLabelTv.visibility = View.GONE
        }

        if (com.bumptech.glide.d_2.y(poster.yellowText)) {
            yellowLabelTv.visibility = View.VISIBLE
            android.support.v4.media.session.g_2.E(
                this, yellowLabelTv,
                poster.yellowText, generalSettings!!.yellowMessageColorFG, generalSettings.yellowMessageColorBG
            )
        } else {
            yellowLabelTv.visibility = View.GONE
        }

        if (com.bumptech.glide.d_2.y(poster.redText)) {
            redLabelTv.visibility = View.VISIBLE
            android.support.v4.media.session.g_2.E(
                this, redLabelTv,
                poster.redText, generalSettings!!.redMessageColorFG, generalSettings.redMessageColorBG
            )
        } else {
            redLabelTv.visibility = View.GONE
        }

        ProfileSubmitTask(this, 1).execute()

        if (com.bumptech.glide.d_2.y(poster.posterTrack)) {
            // Track separators "@@@" and "|" both become ", ". For example, "Bio@@@Chem|Phys"
            // becomes "Bio, Chem, Phys", placed after the configured track label.
            track!!.text = String.format(
                this.getString(R.string.poster_track),
                posterSettings.posterTrackLabel, poster.posterTrack.replace("@@@", ", ").replace("|", ", ")
            )
        } else {
            // An empty track collapses the view to zero height instead of using GONE. Room does
            // the same below.
            ViewUtils.setHeight(0, track)
        }

        if (com.bumptech.glide.d_2.y(poster.room)) {
            room!!.text = String.format(this.getString(R.string.poster_location), poster.room)
        } else {
            ViewUtils.setHeight(0, room)
        }

        if (com.bumptech.glide.d_2.y(poster.posterNumber)) {
            // With a poster number the title is prefixed in parentheses, for example number 12
            // gives "(12) " followed by the title. Either way the text is parsed as HTML.
            title.text = Html.fromHtml("(" + poster.posterNumber + ") " + poster.title)
        } else {
            title.text = Html.fromHtml(poster.posterTitle)
        }

        // The first row after sorting, the one with the lowest sort order, fills the primary
        // presenter line. With no rows, those two views keep whatever the layout gives them.
        val postRows = presenterRows
        if (postRows.isNotEmpty()) {
            val row = postRows[0]
            if (!hasText(row!!.presenterName)) {
                ViewUtils.setZeroSize(primaryPresenterLabel)
                ViewUtils.setZeroSize(primaryPresenterName)
            } else {
                // The presenter type gets a trailing colon, so a type of "Author" becomes
                // "Author:".
                val labelResult = TextUtil.appendStrings(StringBuilder(), row.presenterType, ":")
                primaryPresenterLabel.text = labelResult
                val nameSpan = android.support.v4.media.session.g_2.m(row.presenterName, row.pronouns,
                    primaryPresenterName.textSize)
                primaryPresenterName.text = nameSpan
            }
        }

        val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        val options = optionsBuilder.build()

        // See if we have a poster to display
        if (poster.bmpExists() && com.bumptech.glide.d_2.x(
                EventScribeApplication.getConfigInfo().also { configInfo = it }
                    .showPosterImages
            )
        ) {
            val url = poster.getThumbnailURL(resources.getString(R.string.thumbnail_poster_size))
            imageLoaderHelper!!.imageLoader.displayImage(
                url,
                posterThumbnail,
                options,
                ImageLoadListener(progressBar, 0))
            posterThumbnail.setOnClickListener(posterClickListener)
        } else {
            // Without an image, the spinner and the image view are both removed so no empty space
            // is left behind.
            progressBar.visibility = View.GONE
            posterThumbnail.visibility = View.GONE
        }

        // Now set up the poster time and date
        if (posterSettings.getshowDateTime().equals("True", ignoreCase = true)) {
            var showDate = true
            var showTime = true

            // A hideDateTime of "1" hides both the date and the time, and "2" hides only the time.
            // Any other value, including null, leaves both allowed.
            val hideDateTime = posterSettings.hideDateTime
            if (hideDateTime == "1") {
                showDate = false
                showTime = false
            } else if (hideDateTime == "2") {
                showTime = false
            }

            if (showDate && com.bumptech.glide.d_2.y(poster.date)) {
                // The date and time are shown together, and only when showing the time is allowed
                // and the start differs from the end. So a zero-length slot hides the date as
                // well, while a "2" setting shows the date alone.
                if (showTime && poster.startTimeUNIX != poster.endUNIX) {
                    posterDate.text = poster.date
                    posterTime.text = poster.startTime + " - " + poster.endTime

                    posterDate.visibility = View.VISIBLE
                    posterTime.visibility = View.VISIBLE
                } else if (!showTime) {
                    posterDate.text = poster.date

                    posterDate.visibility = View.VISIBLE
                    posterTime.visibility = View.GONE
                } else {
                    posterDate.visibility = View.GONE
                    posterTime.visibility = View.GONE
                }
            } else {
                posterDate.visibility = View.GONE
                posterTime.visibility = View.GONE
            }
        } else {
            posterDate.visibility = View.GONE
            posterTime.visibility = View.GONE
        }

        // A view record with the poster's event id, the poster id and the type "PosterViewsData"
        // is submitted each time onCreate runs. The poster download is then started with the
        // current account details.
        val reportingData = ReportingData()
        reportingData.appEventID = poster.appEventID
        reportingData.dataId = poster.id
        reportingData.dataType = "PosterViewsData"
        AppNavigator.submitReportingTask(reportingData)
        poster.downloadPoster(EventScribeApplication.getAccountDetails())

        // Badges
        if (poster.badges != null && poster.badges!!.isNotEmpty()) {
            badgeHolder.visibility = View.VISIBLE

            val gson = Gson()
            // These locals capture the current view and loader for the badge listener built below.
            val badgeHolder = this.badgeHolder
            val imageLoaderHelper = this.imageLoaderHelper

            val badgesResult = poster.badges
            // The badges JSON is parsed with Gson into a Badges object, and getBadges supplies the
            // list. When the check on the string fails, parsing is skipped and the list is null.
            val badgeModels = if (com.bumptech.glide.d_2.y(badgesResult)) {
                gson.fromJson(badgesResult, Badges::class.java).getBadges()
            } else {
                null
            }

            val action: BadgeActionListener = when {
                badgeModels != null && badgeModels.size > 0 -> {
                    // Collections.sort uses the badge models' natural ordering, so the grid shows
                    // the badges in that order.
                    Collections.sort(badgeModels)
                    val listenerBundle = ListenerBundle(2, false)
                    listenerBundle.context = this
                    listenerBundle.badgeModelArrayList = badgeModels
                    listenerBundle.gridLayout = badgeHolder
                    listenerBundle.imageLoaderHelper = imageLoaderHelper
                    listenerBundle
                }
                else -> {
                    // With no badge models the grid is handed to a different listener.
                    // onBadgeAction is still called on it, so the grid is always passed to some
                    // handler once the badge string is non-empty.
                    val emptyListener = ImageLoadListener(14)
                    emptyListener.gridLayout = badgeHolder
                    emptyListener
                }
            }

            action.onBadgeAction()
        } else {
            badgeHolder.visibility = View.GONE
        }

        // Show the audio indicator if the poster has audio
        if (poster.hasAudio()) {
            audio.visibility = View.VISIBLE
        } else {
            audio.visibility = View.GONE
        }

        // The abstract shows only when there is abstract text and either no embargo date parses
        // (null) or the current time is after it. A poster viewed before the embargo moment gets
        // no abstract at all.
        val dateOfDayWhenRequesting: Date = Date()
        val difference = DateFormatter.parse(posterSettings.posterEmbargoDate)

        if (com.bumptech.glide.d_2.y(poster.posterAbstract)
            // Check embargo date
            && (difference == null || dateOfDayWhenRequesting.after(difference))
        ) {
            // Set Font Size
            var size = 14

            // The xl check comes first, so a device flagged both xl and large gets 20 rather than
            // 16. Neither flag leaves the default of 14.
            if (resources.getBoolean(R.bool.isxl)) {
                size = 20
            } else if (resources.getBoolean(R.bool.islarge)) {
                size = 16
            }

            posterAbstract.settings.javaScriptEnabled = true
            posterAbstract.settings.loadWithOverviewMode = true
            // An ARGB value of all zero is fully transparent, so the page background shows through
            // the web view.
            posterAbstract.setBackgroundColor(0x00000000)

            FileNames.loadHtmlContent(
                posterAbstract,
                poster.posterAbstract,
                size)
        } else {
            posterAbstract.visibility = View.GONE
        }

        /**
         * PRESENTER ROWS
         */
        val presenterImageLoader = ImageLoaderFactory.create(0)
        // Presenter photos use their own loader and options, cached on disk and in memory, with
        // EXIF orientation applied when decoding.
        val presenterOptionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        presenterOptionsBuilder.cacheOnDisk(true)
        presenterOptionsBuilder.considerExifParams(true)
        presenterOptionsBuilder.cacheInMemory(true)
        val posterPresenterOptions = presenterOptionsBuilder.build()

        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Reading the getter here runs the presenter queries again and gives a fresh list,
        // separate from the one used for the primary presenter line.
        val presenterRows = this.presenterRows

        for (posterPresenterRow: PosterPresenterModel? in presenterRows) {
            val row = inflater.inflate(R.layout.poster_presenter_row_2, null)
            val posterPresenterThumbnailParent =
                row.findViewById<View>(R.id.thumbnail_view_group) as FrameLayout

            val presenterImage = row.findViewById<View>(R.id.poster_presenter_image) as RoundedImageView
            val presenterText = row.findViewById<View>(R.id.thumbnail_text) as TextView
            val presenterType: TextView = row.findViewById<View>(R.id.poster_presenter_type) as TextView
            val presenterName = row.findViewById<View>(R.id.poster_presenter_name) as TextView
            val presenterOrg = row.findViewById<View>(R.id.poster_presenter_org) as TextView

            val posterPresenterType = posterPresenterRow!!.presenterType
            val posterPresenterLast = posterPresenterRow.lastName
            val posterPresenterMiddle = posterPresenterRow.middleName
            val posterPresenterFirst = posterPresenterRow.firstName
            val posterPresenterImage = posterPresenterRow.presenterUrl
            val posterPresenterCity = posterPresenterRow.presenterOrg

            val posterPresenterName = posterPresenterRow.presenterName

            // Each missing presenter field hides its own view with GONE, so a row shows only the
            // parts that have text.
            if (hasText(posterPresenterType)) {
                presenterType.text = posterPresenterRow.presenterType + ":"
            } else {
                presenterType.visibility = View.GONE
            }

            if (hasText(posterPresenterName)) {
                val nameWithPronouns: CharSequence =
                    android.support.v4.media.session.g_2.m(posterPresenterName, posterPresenterRow.pronouns,
                        presenterName.textSize)
                presenterName.text = nameWithPronouns
            } else {
                presenterName.visibility = View.GONE
            }

            if (hasText(posterPresenterCity)) {
                presenterOrg.text = posterPresenterCity
            } else {
                presenterOrg.visibility = View.GONE
            }

            // The showPosterPhotos flag controls the whole thumbnail area. When it fails, the
            // frame holding both the photo and the initials is hidden.
            if (com.bumptech.glide.d_2.x(
                    EventScribeApplication.getConfigInfo().also { configInfo = it }
                        .showPosterPhotos
                )
            ) {
                if (hasText(posterPresenterImage)) {
                    presenterText.visibility = View.GONE
                    presenterImageLoader.imageLoader.displayImage(
                        posterPresenterImage, presenterImage, posterPresenterOptions,
                        ImageLoadListener())
                } else {
                    // Build the initials shown in place of a photo
                    var initials = ""
                    if (hasText(posterPresenterFirst)) {
                        initials = TextUtil.concat(
                            "",
                            posterPresenterFirst!![0].toString().uppercase(Locale.getDefault()))
                    }
                    if (hasText(posterPresenterMiddle)) {
                        initials = TextUtil.concat(
                            initials, posterPresenterMiddle!![0].toString().uppercase(Locale.getDefault()))
                    }
                    if (hasText(posterPresenterLast)) {
                        initials = TextUtil.concat(
                            initials, posterPresenterLast!![0].toString().uppercase(Locale.getDefault()))
                    }

                    // When no name part has text, there is nothing to draw, so the frame is hidden
                    // rather than left as a blank grey circle.
                    if (initials.isEmpty()) {
                        // Hide the thumbnail
                        posterPresenterThumbnailParent.visibility = View.GONE
                    } else {
                        presenterText.visibility = View.VISIBLE
                        // A flat light grey drawable fills the image view behind the initials
                        // text.
                        val color = Color.parseColor("#d3d3d3")
                        val drawable = ColorDrawable(color)
                        presenterImage.setImageDrawable(drawable)
                        presenterText.text = initials
                    }
                }
            } else {
                posterPresenterThumbnailParent.visibility = View.GONE
            }

            posterAuthorHolder.addView(row)
        }

        // When the abstract is not meant to sit below the presenter table, the author holder is
        // moved to directly after the abstract. It is removed first, so the abstract's index is
        // read after the shift and +1 is the slot right behind it.
        if (!posterSettings.abstractBelowPresenterTable) {
            val v = findViewById<ViewGroup>(R.id.parentLinearLayout)
            v.removeView(posterAuthorHolder)

            val abstractIndex = v.indexOfChild(posterAbstract)
            v.addView(posterAuthorHolder, abstractIndex + 1)
        }
    }

    override fun onDestroy() {
        // The event is posted only when the activity is really finishing. A destroy caused by
        // something like a configuration change does not post it.
        if (isFinishing) {
            EventBus.getDefault().post(PosterViewClosedEvent())
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                // The share target takes the config's suppressShareUrl value together with the
                // poster.
                val shareable = PosterShareable(
                    poster,
                    EventScribeApplication.getConfigInfo().also { configInfo = it }.suppressShareUrl()
                )
                AppNavigator.openShareable(this, shareable)

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()

        try {
            // Reloads the poster's fields from the database on each resume, so the button list
            // below reflects any changes. A failed refresh is ignored, and the fields already
            // loaded are used.
            posterRepository.getDao().refresh(poster)
        } catch (caught: SQLException) {
        }

        if (com.bumptech.glide.d_2.y(poster.posterButtons)) {
            val posterButtons: Array<String> =
                poster.posterButtons.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val listener = ImageLoadListener(this, 16)

            // The menu state gathers the poster, conference, share target, account details and
            // tracker. The secondary menu can then act on this poster when a button is used.
            val menuStateData = ActionState(this)
            menuStateData.account = listener
            menuStateData.poster = poster
            menuStateData.conference = getConference()
            menuStateData.shareable = PosterShareable(poster,
                EventScribeApplication.getConfigInfo().also { configInfo = it }.suppressShareUrl())
            menuStateData.accountDetails = EventScribeApplication.getAccountDetails()
            menuStateData.sponsor = loadAnalyticsTracker()

            val secondaryMenuParams = SecondaryMenuParams()
            secondaryMenuParams.activity = this@PosterDisplayActivity
            secondaryMenuParams.imageCache = imageLoaderHelper
            secondaryMenuParams.conference = getConference()
            secondaryMenuParams.title = getConference().config.posterJson
            secondaryMenuParams.imageView = secondaryMenuBackground
            secondaryMenuParams.headerLayout = secondaryMenuLayout
            secondaryMenuParams.buttonContainer = secondaryMenuIconLayout
            secondaryMenuParams.menuData = menuStateData
            // The button ids keep the order they have in the comma-separated setting.
            secondaryMenuParams.actionIds = ArrayList(Arrays.asList(*posterButtons))

            // The menu is built and populated again on every resume.
            secondaryMenuParams.buildMenu().populateMenu()
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0

        @JvmStatic
        fun hasText(text: String?): Boolean {
            return text != null && !text.isEmpty()
        }
    }
}
