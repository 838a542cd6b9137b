/*
 * Sends a scanned badge QR payload to the API and publishes either the response or a synthesized
 * error response on responseLiveData.
 */
package com.velnevio.mydefaultpname.badges

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.velrivik.SyncTask
import app.slideshow.BaseViewModel

class QRBadgeViewModel : BaseViewModel() {

    val responseLiveData = MutableLiveData<QRBadgeResponse>()

    fun sendBadgeQrData(data: QRBadgeScannedEvent) {
        // SyncTask(5) runs first on the io scheduler, the API call starts only after it completes,
        // and results arrive on the main thread as setValue needs.
        Completable.fromCallable(SyncTask(5))
            .andThen(apiService.sendBadgeQRData(data.badging, data.appTurbo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QRBadgeResponseConsumer(this, 0), QRBadgeResponseConsumer(this, 1))
    }
}
