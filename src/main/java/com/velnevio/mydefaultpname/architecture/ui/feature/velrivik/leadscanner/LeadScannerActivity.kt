/*
 * Activity that reads badge codes with a camera barcode scanner view, resolves the scanned text to
 * an account id using the event's badge settings, and passes that id to the view model to save a
 * lead. onCreate injects dependencies, binds views, builds the view model and observes two
 * LiveData streams. The settings stream stores the LeadScanSession and starts the camera. The
 * submit-status stream closes the screen after a timer. onStart restarts the camera from a stored
 * session or asks for settings, and onStop releases the camera. handleResult needs leadScanSession
 * to be set; if it is null, the `!!` reads throw and the scan falls into the invalid-code path.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import access.AccessChecker

import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner

import butterknife.BindView

import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.google.zxing.Result

import org.greenrobot.eventbus.Subscribe

import events.TimeEvent

import dagger.android.AndroidInjection

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import app.leads.data.LeadScanSession

import leadscan.LeadScannerUtil
import app.checkin2.LeadScannerViewModel

import app.pool.ExecutorHolder

import me.dm7.barcodescanner.zxing.ZXingScannerView

import org.joda.time.LocalDateTime


import app.di.ViewModelFactory

/**
 * Implements ResultHandler, so the scanner view calls handleResult with each decoded code while
 * this activity is set as its handler.
 */
class LeadScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {
    override fun lifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun viewModelFactory(): ViewModelFactory {
        return this.viewModelFactory
    }

    override fun viewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

    override fun hideProgress() {
        // Both progress methods skip a destroyed or finishing activity, so late callbacks don't
        // touch its views.
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    override fun setupViews() {
        // Builds the header banner labelled "Home" from app info, a database helper on the
        // application context, the image loader and the analytics tracker.
        imageViewBinder = HeaderBannerBuilder(loadAppInfo(), app.menu.DatabaseHelper(applicationContext, 24), imageLoaderHelper, loadAnalyticsTracker()).build("Home")
    }

    override fun showProgress() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: LeadScannerViewModel


    // views
    @BindView(R.id.iv_logo) lateinit var ivLogo: ImageView
    @BindView(R.id.tv_name) lateinit var tvName: TextView
    @BindView(R.id.tv_position) lateinit var tvPosition: TextView
    @BindView(R.id.tv_organization) lateinit var tvOrganization: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.scanner_view)
    lateinit var mScannerView: ZXingScannerView

    @BindView(R.id.separator_view)
    lateinit var separatorView: View

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    lateinit var deviceName: String
    lateinit var deviceGuid: String

    @Inject
    lateinit var leadScannerUtil: LeadScannerUtil

    /**
     * Stays null until scannerDataLiveData emits; it is kept across onStop, so onStart can restart
     * the camera without loading the settings again.
     */
    var leadScanSession: LeadScanSession? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before viewModelFactory is read below; without it that lateinit field
        // would throw.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState)

        setContentViewAndBind(R.layout.activity_lead_scanner)

        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadScannerViewModel::class.java)

        // The device id and name are read once here and sent with every lead submitted from this
        // screen.
        deviceGuid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        deviceName = AccessChecker.getDeviceName()

        viewModel.scannerDataLiveData.observe(this, { scanData: LeadScanSession ->
            leadScanSession = scanData
            // Each settings emission replaces the stored session and starts the camera again.
            startScanner()
        })
        // "did we save a lead result?"
        viewModel.submitStatusLiveData.observe(this, { result: Boolean ->
            if (result) {
                // A saved lead closes the activity after a 4400 ms timer on the main thread.
                Completable.timer(4400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe { finish() }
            } else {
                // A rejected submission shows the invalid-code message on the nav bar colour, then
                // closes the screen after 4 seconds.
                showMessage(
                    Color.parseColor(EventScribeApplication.getConfigInfo().navBgColor),
                    getString(R.string.lr_invalid_qr_code_error)
                )
                Completable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { finish() }
            }
        })
    }

    public override fun onStart() {
        super.onStart()
        val scanData = leadScanSession
        // A session that is already loaded means the settings arrived earlier, so only the camera
        // needs to restart; otherwise the load's result arrives through scannerDataLiveData.
        if (scanData != null) {
            startScanner()
        } else {
            viewModel.loadLeadScannerSettings()
        }
    }

    public override fun onStop() {
        super.onStop()
        // The handler is detached as well as the camera stopped, so no result can arrive while
        // stopped; startScanner attaches it again.
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
    }

    fun startScanner() {
        // The handler is attached before the camera starts, so the first decoded frame is
        // delivered.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    override fun handleResult(rawResult: Result) {
        // Scanning stops at the first result, and each outcome below ends in finish(), so only one
        // code is handled per visit.
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)

        try {
            // trim that whitespace
            var rawString = rawResult.text?.trim()

            // Reads the badge settings and also stores the config in configInfo.
            val badgeSettings = EventScribeApplication.getConfigInfo().also { configInfo = it }.eventJson.badgeSettings
            if (badgeSettings
                    .findReplaceList != null
            ) {
                // The first find/replace pass uses only items marked beforeDecode that have both
                // strings set, in list order and case-sensitive; for example, find "-" with
                // replace "|" turns "12-34" into "12|34".
                for (item in badgeSettings.findReplaceList) {
                    if (item.beforeDecode && item.find != null && item.replace != null) {
                        // replace
                        rawString = rawString?.replace(item.find, item.replace, false)
                    }
                }
            }
            // Apply decoding
            if (badgeSettings.decode == "1") {
                // Decoding runs only when the decode setting is exactly "1".
                rawString = AccessChecker.decode(rawString)
            }
            if (badgeSettings
                    .findReplaceList != null
            ) {
                // The second pass applies the remaining items, those not marked beforeDecode, to
                // the decoded text.
                for (item in badgeSettings.findReplaceList) {
                    if (!item.beforeDecode && item.find != null && item.replace != null) {
                        // replace
                        rawString = rawString?.replace(item.find, item.replace, false)
                    }
                }
            }

            // A "+" in the lookup field selects the combined name/email lookup below; otherwise a
            // single field identifies the account.
            val lookupField = (badgeSettings.lookupField?.lowercase())
            var accountID = -1
            // position of the scanned item within the format tokens
            var index = 0

            //Lookup item
            val rawStringFormantted = rawString?.split(badgeSettings.delimination!!)
            val formatTokens = badgeSettings.stringFormat?.split(badgeSettings.delimination!!)
            if (formatTokens != null && rawStringFormantted != null) {
                if (lookupField != null && !lookupField.contains("+")) {
                    for (item in rawStringFormantted) {
                        // Scanned fields beyond the number of format tokens are ignored.
                        if (formatTokens.size > index) {
                            val formatToken = formatTokens[index].lowercase()
                            if (formatToken.contains("@" + lookupField + "@")) {
                                // An accountid field is parsed directly, and a non-number throws
                                // into the catch; memberid, email and regid go through
                                // leadScannerUtil, and any other name is logged and leaves -1.
                                when (lookupField) {
                                    "accountid" -> accountID = Integer.parseInt(item)
                                    "memberid" -> accountID = leadScannerUtil!!.lookupByMemberId(item)
                                    "email" -> accountID = leadScannerUtil!!.lookupByEmail(item)
                                    "regid" -> accountID = leadScannerUtil!!.lookupByRegId(item)
                                    else -> {
                                        ExecutorHolder.logError()
                                        accountID = -1
                                    }
                                }
                                // -1 is the not-found value; it is logged here and rejected before
                                // submission.
                                if (accountID == -1) {
                                    ExecutorHolder.logError()
                                }
                            }
                        }
                        index++
                    }
                } else if (lookupField != null) {
                    // Each key scans every field with index starting at 0; for example,
                    // "firstname+lastname" makes two passes over the fields.
                    val keys = lookupField.split("+")
                    var firstName: String? = null
                    var lastName: String? = null
                    var email: String? = null

                    // Step through each piece of the lookup
                    for (key in keys) {
                        println("AAAAA" + " field : " + key + ")")
                        // For each scanned item
                        var foundToken = false
                        for (item in rawStringFormantted) {
                            println("AAAAA" + "    item : " + item)
                            if (formatTokens.size > index) {
                                print(
                                    "AAAAA" + " formatToken : " + formatTokens[index]
                                        .lowercase()
                                )
                                // Does the lookup token match the field name we're looking for?
                                if (formatTokens[index].lowercase().contains("@$key@")) {
                                    when (key) {
                                        "firstname" -> {
                                            print("AAAAA" + " firstname = " + key)
                                            firstName = item
                                            foundToken = true
                                        }

                                        "lastname" -> {
                                            print("AAAAA" + " lastname = " + key)
                                            lastName = item
                                            foundToken = true
                                        }

                                        "email" -> {
                                            print("AAAAA" + " email = " + key)
                                            email = item
                                            foundToken = true
                                        }

                                        else -> ExecutorHolder.logError()
                                    }
                                }
                            }
                            index++
                        }
                        index = 0
                        // A key that matches no token wipes the values gathered so far. With keys
                        // firstname+lastname and a format holding only @firstname@, the firstname
                        // is cleared by the lastname pass and no lookup happens.
                        if (!foundToken) {
                            // Reset and try again
                            firstName = null
                            lastName = null
                            email = null
                        }
                    }
                    // The contact lookup runs when at least one of the three values was found;
                    // otherwise accountID stays -1.
                    if (!(firstName == null && lastName == null && email == null)) {
                        accountID = leadScannerUtil!!.lookupByContact(email, firstName, lastName)
                        if (accountID == -1) {
                            ExecutorHolder.logError()
                        }
                    }
                }
            }

            var regDate = UUID.randomUUID().toString()
            var dateString = LocalDateTime.now().toString("yyyy-MM-dd h:mm:ss a")
            // Session and lead values are read with `!!`, so a scan before the settings have
            // loaded throws into the invalid-code path.
            val eventId = leadScanSession!!.eventId
            val formCategoryId = leadScanSession!!.lead.leadJsonObject.field.categoryId
            val accountId = leadScanSession!!.lead.accountID
            val formSourceID = leadScanSession!!.lead.leadJsonObject.field.sourceId
            // Takes the license id from the launching intent, or -1 when the extra is absent.
            val licenseId = intent.getIntExtra("LICENSE_ID", -1)

            // Throwing here sends an unresolved badge through the same message-and-close handling
            // as a parse failure.
            if (accountID == -1) {
                throw Exception()
            } else {
                // accountId comes from the session's lead, while accountID is the scanned badge's
                // resolved id; the outcome returns through submitStatusLiveData.
                viewModel.submitLead(
                    eventId,
                    formCategoryId,
                    accountId!!,
                    formSourceID,
                    deviceGuid,
                    deviceName,
                    accountID,
                    licenseId,
                    regDate,
                    dateString!!
                )
            }
        } catch (e: Exception) {
            // Any exception in resolving or submitting shows the invalid-code message and closes
            // the screen after 4 seconds.
            showMessage(
                Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor),
                getString(R.string.lr_invalid_qr_code_error)
            )
            Completable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe { finish() }
        }
    }

    /**
     * EventBus handler: formats the current time in the America/New_York zone as hh:mm:ss and
     * passes it with this activity to e_2.v.
     */
    @Subscribe
    fun onEvent(ev: TimeEvent) {
        val sBDtf = DateTimeFormatter.ofPattern("hh:mm:ss")
        val sNow = sBDtf.format(LocalTime.now(ZoneId.of("America/New_York")))
        e_2.v(this, sNow)
    }

    /** Shows the message in a snackbar over the scanner, on the given background colour. */
    fun showMessage(color: Int, message: String) {
        // The snackbar is anchored on the scanner view and shown for the long duration.
        val snackbar = com.google.android.material.snackbar.Snackbar.make(mScannerView, message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(color)
        snackbar.show()
    }
}
