package velrivik.settings

import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.o1_2
import app.leads.actions.LeadActionFunction
import app.quavezo.RepositoryHolderP as GetScanModeUseCase
import app.quavezo.LicenseFetcher
import app.quavezo.RepositoryHolderS as RelinquishLicenseUseCase
import app.quavezo.RepositoryHolderO as SavedLicenseUseCase
import app.quavezo.RepositoryHolderW as SetScanModeUseCase
import app.slideshow.BaseViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.async.AsyncAction

class LicenseViewModel(
    val savedLicenseUseCase: SavedLicenseUseCase,
    val getLicenseFromServerUseCase: LicenseFetcher,
    val relinquishLicenseUseCase: RelinquishLicenseUseCase,
    val getScanModeUseCase: GetScanModeUseCase,
    val setScanModeUseCase: SetScanModeUseCase,
) :
    BaseViewModel() {
    /**
     * All four holders are untyped, so observers must cast whatever the consumers post.
     */
    val licenseState: MutableLiveData<Any?> = MutableLiveData()
    val errorEvent: MutableLiveData<Any?> = MutableLiveData()
    val scanModeState: MutableLiveData<Any?> = MutableLiveData()
    val navigationEvent: MutableLiveData<Any?> = MutableLiveData()
    fun loadLicense() {
        (AsyncAction(null, SettingsSyncSupplier(this, 0), 5).subject as BehaviorSubject<*>)
            .subscribe(StatusEventConsumer(this, 1))
    }
    fun setScanMode(value: Boolean) {
        // The request is built before the action so the chosen value is fixed at call time.
        val request = o1_2(value, 6)
        (AsyncAction(null, LeadActionFunction(20, this, request), 5).subject as BehaviorSubject<*>)
            .subscribe(StatusEventConsumer(this, 4))
    }
}
