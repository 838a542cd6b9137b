package app.home.listeners

import androidx.lifecycle.MutableLiveData
import app.quavezo.LicenseFetcher
import app.quavezo.RepositoryHolderO as SavedLicenseUseCase
import app.slideshow.BaseViewModel
import com.velnevio.mydefaultpname.EventScribeApplication

internal class LicenseViewModel(val savedLicenseUseCase: SavedLicenseUseCase, private val getLicenseFromServerUseCase: LicenseFetcher) :
    BaseViewModel() {
    /**
     * The license value has no fixed type here, so any fetched result fits.
     */
    var licenseLiveData = MutableLiveData<Any?>()

    /**
     * Errors get their own live data, separate from the license value.
     */
    var errorLiveData = MutableLiveData<Exception?>()

    /**
     * Asks the server for this device's licence of the event (the "get licence" button of the
     * no-licence dialog); the licence goes to licenseLiveData, a failure to errorLiveData.
     */
    fun signoutInRecord(deviceId: String?, deviceName: String) {
        // Both observers (LeadResultObserver 0 and 1) read ApiResults: a failure goes to errorLiveData.
        app.async.AsyncAction(null, { getLicenseFromServerUseCase.fetchLicense(Triple(EventScribeApplication.getAppInfo().eventID, deviceId ?: "", deviceName)) }, 4)
            .subject.subscribe { if (it.status == com.velnevio.mydefaultpname.architecture.domain.util.Result.Status.ERROR)
                (errorLiveData as MutableLiveData<Any?>).postValue(it) else licenseLiveData.postValue(it) }
    }
}
