/*
 * Runs a camera scanner limited to QR codes and hands each decoded text to a handler chosen from
 * the text and the launching intent. onCreate inflates the layout, gets the view model, shows any
 * "titleExtra" as status and observes the view model's responses. A QRBadgeScannedEvent shows the
 * progress bar and forwards the event to the view model, whose answers reach that observer.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.conference.util.BadgeManager
import booth.BoothFragment
import handlers.SettingsProgressHandler

import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.badges.QRBadgeViewModel
import com.velnevio.mydefaultpname.base.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder

import features.FeatureFlags

import java.util.Arrays

import me.dm7.barcodescanner.zxing.ZXingScannerView

import app.checkin2.LeadResultObserver

import app.velrivik.LeadFilter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class SimpleScannerActivity : BaseActivity(), SettingsProgressHandler {
    lateinit var scannerView: ZXingScannerView
    lateinit var viewModel: QRBadgeViewModel
    lateinit var progressBar: ProgressBar

    final override fun setupViews() {
        imageViewBinder = HeaderBannerBuilder(loadAppInfo(), appDataHelper, imageLoaderHelper, loadAnalyticsTracker()).build("Home")
    }

    final override fun handleResult(result: Result) {
        // Texts containing "badging" return early, so only this path leaves the activity open;
        // loadConference() must be non-null or the !! throws.
        if (result.text.contains("badging")) {
            BadgeManager(14).handle(this, result.text, loadConference()!!)
            return
        }
        val text = result.text
        // The check on the "presenterId" extra picks the handler: if it passes, a LeadFilter built
        // with that id handles the text, otherwise the one from FeatureFlags.resolve does.
        val presenterId = intent.getStringExtra("presenterId")
        (if (d_2.y(presenterId)) LeadFilter(presenterId, 9, false) else FeatureFlags.resolve(text))
            .handle(this, result.text, loadConference()!!)
        finish()
    }

    final override fun onBackPressed() {
        super.onBackPressed()
        // After normal back handling, a new BoothFragment is posted on the default EventBus.
        EventBus.getDefault().post(BoothFragment())
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.qrscan)
        viewModel = ViewModelProvider(this)[QRBadgeViewModel::class.java]
        scannerView = findViewById(R.id.scanner_view)
        scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE))

        progressBar = findViewById(R.id.progressbar)

        intent.getStringExtra("titleExtra")?.let {
            findViewById<TextView>(R.id.status_view).text = it
        }

        viewModel.responseLiveData.observe(this, LeadResultObserver(this, 2))
    }

    final override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        // Clearing the handler after stopping the camera keeps results from reaching a paused
        // activity; onResume attaches it before restarting the camera.
        scannerView.setResultHandler(null)
    }

    final override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    @Subscribe(priority = 1)
    open fun onEvent(data: QRBadgeScannedEvent) {
        progressBar.visibility = View.VISIBLE
        viewModel.sendBadgeQrData(data)
    }
}
