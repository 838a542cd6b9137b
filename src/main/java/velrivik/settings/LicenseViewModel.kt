package velrivik.settings

import androidx.lifecycle.MutableLiveData
import app.leads.actions.LeadActionFunction
import app.quavezo.RepositoryHolderP as GetScanModeUseCase
import app.quavezo.LicenseFetcher
import app.quavezo.RepositoryHolderS as RelinquishLicenseUseCase
import app.quavezo.RepositoryHolderO as SavedLicenseUseCase
import app.quavezo.RepositoryHolderW as SetScanModeUseCase
import app.slideshow.BaseViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.async.AsyncAction
import access.AccessChecker
import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.SyncResult
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.SyncState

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
    /** The event's lead retrieval config, for the settings controls, the licence row and the scan mode row. */
    val leadSettings: MutableLiveData<ConfigInfo> = MutableLiveData()
    val licenseSettings: MutableLiveData<ConfigInfo> = MutableLiveData()
    val scanModeSettings: MutableLiveData<ConfigInfo> = MutableLiveData()

    /** Posts the config to the settings observers and loads the saved licence. */
    fun load() {
        val config = EventScribeApplication.getConfigInfo()
        leadSettings.postValue(config)
        licenseSettings.postValue(config)
        scanModeSettings.postValue(config)
        loadLicense()
    }

    fun getConfId(): String = EventScribeApplication.getAppInfo().eventID ?: ""

    fun getAttendeeId(): String = EventScribeApplication.getAccountDetails().accountID ?: ""

    /** The saved scan mode: 1 continuous scan, 0 scan to profile, -1 when none is saved yet. */
    fun getLeadScanModePreferenceValue(): Int {
        val preferences = android.support.v4.media.session.g_2.p()
        if (!preferences.contains("velriVikScanMode")) {
            return -1
        }
        return if (preferences.getBoolean("velriVikScanMode", false)) 1 else 0
    }

    /** Saves the scan mode (1 continuous scan) for the event's signed-in account. */
    fun updateScanMode(confId: String, attendeeId: String, scanMode: Int) {
        setScanMode(scanMode == 1)
    }

    /** Requests this device's licence for the event (LeadActionFunction 19), as SettingsClickListener 2 does. */
    fun updateLicense(confId: String) {
        val deviceGuid = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
        val request = Triple(confId, deviceGuid, AccessChecker.getDeviceName())
        AsyncAction(request, LeadActionFunction(19, this, request), 4).subject.subscribe(StatusEventConsumer(this, 0))
    }

    /** The check of the event's lead settings against the saved scan mode. */
    val syncResult: MutableLiveData<SyncResult> = MutableLiveData()

    /**
     * Posts the event's settings to the observers, then reports whether the event's scan mode
     * differs from the one saved on the device (none saved counts as no change).
     */
    fun subscribeToUpdates() {
        syncResult.postValue(SyncResult(SyncState.RUNNING, false))
        load()
        val saved = getLeadScanModePreferenceValue()
        val eventScanMode = EventScribeApplication.getConfigInfo().velriVik?.settings?.scanMode
        syncResult.postValue(SyncResult(SyncState.COMPLETE, saved != -1 && eventScanMode != null && eventScanMode != saved))
    }

    fun setScanMode(value: Boolean) {
        // The request is built before the action so the chosen value is fixed at call time.
        val request = value
        (AsyncAction(null, LeadActionFunction(20, this, request), 5).subject as BehaviorSubject<*>)
            .subscribe(StatusEventConsumer(this, 4))
    }
}
