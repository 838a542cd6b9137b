/*
 * Runs a camera QR scanner for check-ins: each decoded code is checked, stripped of line breaks
 * and whitespace, Base64-encoded and sent through CheckInCallable on an IO thread, with
 * CheckInResultHandler and CheckInErrorHandler receiving the outcome on the main thread. onCreate
 * reads the intent extras. When checkInMode is not 1, it fills the presentation header from the
 * local database, starts a BatchSaveTask and shows a tinted status bar that opens check-in details
 * through handle. presentationId is shared state: it comes from the intent or, in mode 1, from
 * each scanned URL, and findPresentation, updateHeader, onEvent and handle all read it. The camera
 * and result handler are attached in onResume and released in onPause, and a secondary menu built
 * from a bundled JSON asset uses this activity as its ActionHandler.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.bumptech.glide.DialogUtils
import com.bumptech.glide.StringUtils
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.appusers.ui.BatchSaveTask
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.google.gson.Gson
import com.google.zxing.Result

import access.AccessChecker
import app.menu3.ActionState
import app.checkin.CheckInCallable
import colors.ColorUtils
import app.database.EventDatabaseHelper
import app.schedule.ActionHandler
import app.schedule.SecondaryMenuParams
import app.model.Marker
import app.pool.ExecutorHolder
import app.checkin3.CheckInErrorHandler
import app.checkin3.CheckInResultHandler
import app.dialogs.CheckInDialog
import app.ui.style.ViewUtils

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.sql.SQLException
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.Subscribe

class CheckInScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler, ActionHandler {
    /**
     * Set from the intent extra and, in mode 1, overwritten by the presentation query parameter of
     * each scanned code; findPresentation matches it against harvPresID.
     */
    var presentationId: String? = null
    var checkInOption: String? = null
    /**
     * Defaults to 1 here and in onCreate when the extra is missing; in mode 1 scanned codes must
     * contain presentation=, and any other value shows the presentation header and status bar.
     */
    var checkInMode: Int = 1
    var accountId: Int? = 0
    /**
     * Assigned by createResultDialog; setDialogBackground reads it, so calling that first throws
     * on the uninitialised lateinit.
     */
    lateinit var dialog: Dialog
    var checkInDialog: CheckInDialog? = null
    private var checkInSucceeded = false

    @BindView(R.id.status_view)
    lateinit var statusView: TextView

    @BindView(R.id.scanner_view)
    lateinit var scannerView: ZXingScannerView

    @BindView(R.id.scannerBottomText)
    lateinit var scannerBottomText: TextView

    @BindView(R.id.scannerBottomLayout)
    lateinit var scannerBottomLayout: LinearLayout

    /**
     * Builds the header banner binder for the "Home" screen from the app info, data helper, image
     * loader and analytics tracker.
     */
    override fun setupViews() {
        imageViewBinder = HeaderBannerBuilder(loadAppInfo(), appDataHelper, imageLoaderHelper, loadAnalyticsTracker()).build("Home")
    }
    @BindView(R.id.presentationHeaderContainer)
    lateinit var presentationHeaderContainer: RelativeLayout

    @BindView(R.id.tvPresentationTitle)
    lateinit var tvPresentationTitle: TextView

    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView

    @BindView(R.id.tvTime)
    lateinit var tvTime: TextView

    @BindView(R.id.tvRoom)
    lateinit var tvRoom: TextView

    @BindView(R.id.tvSlideCount)
    lateinit var tvSlideCount: TextView

    @BindView(R.id.ivThumbnail)
    lateinit var ivThumbnail: ImageView

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    /**
     * Looks up the PresentationData rows whose harvPresID equals presentationId within the current
     * conference's event and client. Anything other than exactly one row raises SQLException,
     * which is rethrown as a RuntimeException, so callers either get one Presentation or an
     * unchecked exception.
     */
    fun findPresentation(): Presentation {
        val c = getConference()
        val presentationDao = EventDatabaseHelper.getInstance(this).getDao(PresentationData::class.java)
        val presentationId = presentationId
        try {
            val qb = presentationDao.queryBuilder()

            qb.where().eq("harvPresID", presentationId).and().eq("appEventID",
                    c.eventId).and().eq("appClientID", c.clientId)
            val results = presentationDao.query(qb.prepare())

            // Example: no row for the ID, or two rows for the same event and client, both reach
            // this throw.
            if (results.size == 0 || results.size > 1) {
                throw SQLException("Invalid number of rows returned: " + results.size + ".  Should be one")
            }
            return Presentation(results[0], c)
        } catch (e: SQLException) {
            throw  RuntimeException()
        }

    }

    /**
     * Tints the rounded_layout drawable green on success and red otherwise; SRC_IN keeps the
     * shape's alpha but replaces its colour. The result becomes the window background of dialog.
     */
    fun setDialogBackground(success: Boolean) {
        val background = ContextCompat.getDrawable(this, R.drawable.rounded_layout)

        if (success) {
            background?.colorFilter = PorterDuffColorFilter(getColor(R.color.deep_green), PorterDuff.Mode.SRC_IN)
        } else {
            background?.colorFilter = PorterDuffColorFilter(getColor(R.color.deep_red), PorterDuff.Mode.SRC_IN)
        }

        dialog.window?.setBackgroundDrawable(background)
    }


    /** Records whether the last check-in succeeded; the result dialog is tinted by it. */
    fun setCheckInSuccess(success: Boolean) {
        checkInSucceeded = success
    }

    /** Shows the message in a snackbar over the scanner, on the given background colour. */
    fun showScanMessage(color: Int, message: String) {
        val snackbar = com.google.android.material.snackbar.Snackbar.make(scannerView, message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(color)
        snackbar.show()
    }

    /**
     * The check-in dialog becomes the shared result dialog, on a background tinted for the
     * recorded outcome. checkInDialog must be set first.
     */
    fun createResultDialog(): Dialog {
        dialog = checkInDialog!!
        setDialogBackground(checkInSucceeded)
        return dialog
    }

    /**
     * Acts only when presentationId is set: it hides the status text, shows the header and fills
     * title, thumbnail, slide count, date, time and room from the matching presentation.
     * Exceptions from findPresentation reach the caller, and onCreate catches them.
     */
    fun updateHeader() {
        if (presentationId != null) {
            //If it is a presentation scan
            statusView.visibility = View.GONE
            presentationHeaderContainer.visibility = View.VISIBLE

            val presentation = findPresentation()
            val pd = presentation.presentationData


            //Update Title
            if (StringUtils.hasText(pd.title)) {
                tvPresentationTitle.text = pd.title
            } else {
                tvPresentationTitle.visibility = View.GONE
            }


            //Retrieve thumbnail
            if (pd.hasSlides(getConference()) && URLUtil.isValidUrl(presentation.thumbnailURL)) {
                imageLoaderHelper!!.displayImage(ivThumbnail, presentation.thumbnailURL)
            } else {
                ivThumbnail.visibility = View.GONE
            }

            val eJSON = EventScribeApplication.getConfigInfo().also { configInfo = it }.eventJson
            // The slide count is shown only for slide format "3"; any other format hides it.
            if (EventScribeApplication.getConfigInfo().also { configInfo = it }.slideFmt == "3") {
                tvSlideCount.visibility = View.VISIBLE
                // Hidden when both the enabled and the disabled slide counts are zero.
                if (presentation.getSlidesCount(false) == 0 && presentation.getSlidesCount(true) == 0) tvSlideCount.visibility = View.GONE
                else {
                    val slidesEnabled = presentation.getSlidesCount(true)
                    val slidesDisabled = presentation.getSlidesCount(false)

                    // For a locked presentation the user has unlocked, the enabled count is shown,
                    // falling back to the disabled count; e.g. 0 enabled and 3 disabled gives "3
                    // Slides", and 1 gives "1 Slide".
                    if (AccessChecker.isLocked(presentation) && presentation.userHasCorrectUnlockCode()) {
                        if (slidesEnabled != 0) {
                            tvSlideCount.text = "${slidesEnabled}${if (slidesEnabled == 1) " Slide" else " Slides"}"
                        } else {
                            tvSlideCount.text = "${slidesDisabled}${if (slidesDisabled == 1) " Slide" else " Slides"}"
                        }
                    } else {
                        // Counts slideSpeakerData entries whose third component is positive; e.g.
                        // components 2, 0 and 5 give 2.
                        val activeResources = presentation.presentationData.slideSpeakerData!!.map { it.component3() }.filter { it > 0 }.size
                        if (activeResources > 0) tvSlideCount.text = "${activeResources} Slides" else tvSlideCount.text = "${activeResources} Slide"
                    }
                }
            } else {
                tvSlideCount.visibility = View.GONE
            }

            // Date and time are collapsed to zero size only when the settings exist and turn them
            // off; missing event JSON or settings fall through to showing them.
            if (eJSON != null && eJSON.presentationSettings != null && !eJSON.presentationSettings.showDateTime()) {
                ViewUtils.setZeroSize(tvDate)
                ViewUtils.setZeroSize(tvTime)
            } else {
                // When timeDisplay is true, only the time length is shown, in tvDate; otherwise
                // tvDate gets the date and tvTime the start-to-end range.
                if (presentation.timeDisplay()) {
                    tvTime.visibility = View.GONE
                    tvDate.text = presentation.timeLength
                } else {
                    tvDate.text = presentation.displayDate
                    tvTime.text = getString(R.string.start_to_end_time, presentation.startTime, presentation.endTime)
                }
            }

            val room = pd.room
            if (room != null && room.isNotEmpty()) {
                // Labels arrive as one string split on "@@@", and the room label is the seventh
                // entry. If the list is shorter, the exception is swallowed and the label stays
                // empty, giving text such as ": Room A".
                val labels = EventScribeApplication.getConfigInfo().also { configInfo = it }.labels.split("@@@")
                var roomLabel = ""
                try {
                    roomLabel = labels[6].trim()
                } catch (e: Exception) {
                }

                val roomText = "%s: %s".format(roomLabel, presentation.room)
                tvRoom.text = roomText
                tvRoom.visibility = View.VISIBLE
            } else {
                tvRoom.visibility = View.GONE
            }
        }
    }



    /**
     * Called by the scanner with each decoded code. In mode 1, text without presentation= gets an
     * error dialog and is dropped. Otherwise, its presentation query parameter replaces
     * presentationId before the code is cleaned, encoded and checked in.
     */
    override fun handleResult(rawResult: Result) {
        val clientId = getConference().clientId
        val eventId = getConference().eventId
        var myResult = rawResult.text
        if (checkInMode == 1) {
            if (!(myResult.contains("presentation="))) {
                val error = getString(R.string.unrecognized_presentation_qr_error)
                DialogUtils.showMessage(this, error)
                return

            }
        }
        if (checkInMode == 1) {
            val uri = Uri.parse(myResult)
            // getQueryParameter returns null if presentation is not a query parameter of the URI,
            // so presentationId can become null here.
            presentationId = uri.getQueryParameter("presentation")
        }

        myResult = myResult.replace("\r", "").replace("\n", "")
        myResult = myResult.trim()
        // Base64.DEFAULT wraps the output every 76 characters and ends it with a newline, so the
        // encoded payload carries line breaks.
        myResult = Base64.encodeToString(myResult.toByteArray(), Base64.DEFAULT)
        Single.fromCallable(CheckInCallable(this, eventId, clientId, myResult, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckInResultHandler(this, 0), CheckInErrorHandler)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentViewAndBind(R.layout.check_in_scanner_activity)
        presentationId = intent.getStringExtra("presentationIDExtra")
        checkInOption = intent.getStringExtra("checkInOption")
        checkInMode = intent.getIntExtra("checkInMode", 1)
        accountId = intent.getIntExtra("accountID", ZERO)
        val title = intent.getStringExtra("titleExtra")


        // Outside mode 1, a failure while filling the header is caught and shuts down
        // ExecutorHolder instead of crashing. BatchSaveTask runs on an IO thread, with
        // CheckInResultHandler instances built with 1 and 2 taking its result and its error.
        if (checkInMode != 1) {
            try {
                updateHeader()
            } catch (e: Exception) {
                ExecutorHolder.shutdown()
            }

            Single.fromCallable(BatchSaveTask(this, 7) as java.util.concurrent.Callable<Any>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CheckInResultHandler(this, 1), CheckInResultHandler(this, 2))

            scannerBottomLayout.visibility = View.VISIBLE

            //Handle background color
            val alpha = 0.6f
            // Color.parseColor throws unless navBgColor is a form it accepts, such as #RRGGBB; the
            // colour is then passed with alpha 0.6 to ColorUtils.applyAlpha for the bar.
            val color = Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor)
            val dialogColor = ColorUtils.applyAlpha(alpha, color)

            scannerBottomLayout.setBackgroundColor(dialogColor)

            // The check-in status bar opens the presentation's check-in details.
            scannerBottomLayout.setOnClickListener { handle("121") }
        }


        EventScribeApplication.getConfigInfo().also { configInfo = it }.checkInRuleSetting.equals("Global")

        // Registers this activity as the menu state's ActionHandler, along with the conference,
        // account and analytics tracker.
        val data = ActionState(this)
        val action: ActionHandler = this
        data.action = action

        data.conference = getConference()
        data.accountDetails = getConference().account
        data.sponsor = loadAnalyticsTracker()

        val secondaryMenuParams = SecondaryMenuParams()
        // The bundled menu JSON is parsed so the Instructions button, matched case-insensitively
        // by label, becomes a popup. Only the first match is changed, and the edited menu is
        // serialised back into secondaryMenuParams.title.
        val st = applicationContext.assets.open("CheckInScannerMenu.json").bufferedReader().use { it.readText() }
        val gson = Gson()
        val menu = gson.fromJson<SecondaryMenuJson>(st, SecondaryMenuJson::class.java)
        for (m in menu.hsMenuBtns) {
            if (m.accessibilityLabel.equals(resources.getString(R.string.instructions), true)) {
                m.popUpStyle = 1
                m.popUpTitle = m.accessibilityLabel
                // eventJson and presentationSettings may be null, as in updateHeader; the body is
                // then empty.
                m.popUpBody = EventScribeApplication.getConfigInfo().also { configInfo = it }.eventJson?.presentationSettings?.checkinInstructions ?: ""
                break
            }
        }

        secondaryMenuParams.activity = this
        secondaryMenuParams.imageCache = imageLoaderHelper
        secondaryMenuParams.conference = getConference()
        secondaryMenuParams.title = gson.toJson(menu)
        secondaryMenuParams.imageView = secondaryMenuBackground
        secondaryMenuParams.headerLayout = secondaryMenuLayout
        secondaryMenuParams.buttonContainer = secondaryMenuIconLayout
        secondaryMenuParams.menuData = data
        secondaryMenuParams.buildMenu().populateMenu()
        // A titleExtra replaces the status text; when updateHeader has found a presentationId,
        // that view is already hidden.
        if (title != null) {
            statusView.text = title
        }
    }

    /**
     * On each Marker event, shows a centred toast with the current America/New_York time and the
     * whole days from the presentation's date to now. hh gives a 12-hour clock with no AM/PM
     * marker. The date must match the pattern, or parse throws. TimeUnit conversion truncates: 36
     * hours gives 1 day.
     */
    @Subscribe
    fun onEvent(event: Marker) {

        val dtf = DateTimeFormatter.ofPattern("hh:mm:ss")
        val now = LocalTime.now(ZoneId.of("America/New_York"))

        val displayTime = dtf.format(now) + "\n"

        val eventDate = SimpleDateFormat("EEEEE, MMMMM dd, yyyy").parse(findPresentation().date)
        val currentDate = Calendar.getInstance().time

        val diff = currentDate.time - eventDate.time
        val diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)

        val toastMessage = displayTime + diffInDays + " days after event end time"
        val toast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG)

        // To center the text
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    /**
     * Stops the camera and detaches the handler so no results arrive while paused; onResume
     * attaches the handler before starting the camera.
     */
    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        scannerView.setResultHandler(null)
    }


    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    /**
     * Handles only "121", which the status bar sends: it builds the check-in details URL from the
     * account's event, client and account IDs plus presentationId and opens it in WebviewActivity.
     * Other identifiers do nothing.
     */
    override fun handle(identifier: String) {
        when (identifier) {
            "121" -> {
                val uri = "%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&AccountID=%s&version=%s&os=android&presentationID=%s"
                        .format("https://www.events.example",
                                EventScribeApplication.getAccountDetails().accountEventID,
                                EventScribeApplication.getAccountDetails().accountClientID,
                                EventScribeApplication.getAccountDetails().accountID,
                                "225a5098b",
                                presentationId
                        )

                startActivity(WebviewActivity.createIntent(this, uri, true, false))
            }
        }
    }

    companion object {
        const val ZERO = 0
    }

}
