/*
 * Scans QR codes with the same lifecycle as the simple scanner but handles decoded text
 * differently. Badge texts go to BadgeManager with a conference built either from the stored app
 * user for the "accountId" extra or from loadConference(). Every other text is cut down to a
 * token, posted on EventBus as a ScanPayload, and the activity finishes. scannerView is nullable
 * and set only in onCreate, so the !! calls in onPause and onResume rely on onCreate having found
 * the view.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.dispatch3.ActionDispatcher
import observers.ChangeCallback
import app.conference.util.BadgeManager
import booth.BoothFragment
import app.chat.callbacks.FunctionObserver
import handlers.SettingsProgressHandler
import app.checkin3.ScanPayload

import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.badges.QRBadgeViewModel
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder

import features.FeatureFlags

import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TaskScannerActivity : BaseActivity(), SettingsProgressHandler {
	var scannerView: ZXingScannerView? = null
	lateinit var viewModel: QRBadgeViewModel
	lateinit var progressbar: ProgressBar

	override fun setupViews() {
		imageViewBinder = HeaderBannerBuilder(appInfo, appDataHelper, imageLoaderHelper, analyticsTracker).build("Home")
	}

	override fun handleResult(rawResult: Result) {
		val taskId = rawResult.text
		if (!d_2.y(intent.getStringExtra("taskid"))) {
			FeatureFlags.resolve(rawResult.text)
		}
		if (rawResult.text.contains("badging")) {
			val conference: Conference
			// With an "accountId" extra, the conference is built from that account's stored app
			// user and the loaded event id; the non-null cast throws if queryFirst returns null.
			if (intent.getStringExtra("accountId") != null) {
				val appUserDaoSource = AppUserDaoSource(applicationContext)

				val accountid = intent.getStringExtra("accountId")

				val filter = PresentationFilter()
				filter.putParam("accountID", accountid)
				filter.putParam("appEventID", loadConference()!!.eventId)

				val appuser = appUserDaoSource.queryFirst(filter) as AppUser

				val accountDetails = AccountDetails()
				accountDetails.accountID = appuser.accountID
				accountDetails.accountEmail = appuser.email
				accountDetails.appEventID = loadConference()!!.eventId

				// Only account details are supplied; the other three constructor arguments are
				// null.
				conference = Conference(accountDetails, null, null, null)
			}
			else {
				conference = loadConference()!!
			}
			BadgeManager(14).handle(this, rawResult.text, conference)
		}
		else {
			loadConference()
			// The token sits between the first "=" and the next "&" after it; with no such "&"
			// it runs to the end of the text.
			val eventResult = if (rawResult.text.contains("shfp")) {
				// Example: for "x=T1&y=2" the first "=" is at 1 so start is 2, the "&" is at 4,
				// and the token is "T1"; with no "=" start is 0.
				val start = taskId.indexOf("=") + 1
				val end = taskId.indexOf("&", start)
				taskId.substring(
					start,
					if (end < 0) taskId.length else end
				)
			}
			else {
				// Other texts keep everything after the last "=": "a=1=Z9" gives "Z9", and text
				// without "=" is kept whole because lastIndexOf gives -1.
				taskId.substring(taskId.lastIndexOf("=") + 1)
			}
			EventBus.getDefault().post(ScanPayload().also { it.text = eventResult })
			finish()
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		EventBus.getDefault().post(BoothFragment())
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.qrscan)
		viewModel = ViewModelProvider(this)[QRBadgeViewModel::class.java]
		scannerView = findViewById(R.id.scanner_view)
		scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

		progressbar = findViewById(R.id.progressbar)

		intent.getStringExtra("titleExtra")?.let {
			findViewById<TextView>(R.id.status_view).text = it
		}

		// Each change creates a new ActionDispatcher for this activity and invokes it with the new
		// value.
		viewModel.responseLiveData.observe(this, FunctionObserver(ChangeCallback { ActionDispatcher(this, 27).invoke(it) }, 0))
	}

	override fun onPause() {
		super.onPause()
		scannerView!!.stopCamera()
		scannerView!!.setResultHandler(null)
	}

	override fun onResume() {
		super.onResume()
		scannerView!!.setResultHandler(this)
		scannerView!!.startCamera()
	}

	@Subscribe(priority = 1)
	fun onEvent(data: QRBadgeScannedEvent) {
		progressbar.visibility = View.VISIBLE
		viewModel.sendBadgeQrData(data)
	}

	// Scan payloads are deliberately ignored in this activity.
	@Subscribe(priority = 1)
	override fun onEvent(scan: ScanPayload) {}
}
