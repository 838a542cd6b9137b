/*
 * Handles the outcome of a permission request for a BaseActivity, and kind chooses what happens
 * once it is granted. Every kind returns request code 1, and every denial shows the
 * camera-disabled message. On grant with kind 0, it gets a LicenseViewModel from the activity's
 * store, gives it fresh live data observed through LeadResultObserver, and then fetches all leads
 * in the background into licenseLiveData. Any other kind opens the simple scanner instead.
 */
package app.qr.scan

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import app.checkin2.LeadResultObserver
import app.async.AsyncAction
import app.home.listeners.LicenseViewModel
import app.navigation.AppNavigator
import app.velrivik.LeadRepository
import androidx.lifecycle.ViewModelProvider
import app.webview2.FailInfo
import com.velnevio.mydefaultpname.base.BaseActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import la.ImageLoadingCallback
import androidx.lifecycle.Observer

class PermissionCallback(
    private val host: BaseActivity,
    private val kind: Int,
) : ImageLoadingCallback {

    /**
     * Both branches give 1, so every kind uses request code 1.
     */
    override fun requestCode(): Int =
        when (kind) {
            0 -> 1
            else -> 1
        }

    override fun onDenied() {
        when (kind) {
            0 -> host.showCameraDisabled()
            else -> host.showCameraDisabled()
        }
    }

    override fun onGranted() {
        when (kind) {
            0 -> {
                val r = FailInfo(host)
                val owner = host.viewModelStoreOwner()
                val factory = host.viewModelFactory()
                // If either the owner or the factory is null, nothing is set up and a kind 0 grant
                // has no effect.
                if (owner != null && factory != null) {
                    val provider = ViewModelProvider(
                        owner.viewModelStore,
                        factory,
                        (owner as ComponentActivity).defaultViewModelCreationExtras
                    )
                    // The key has the default-key form, so this finds the same instance that a
                    // plain get of LicenseViewModel returns from this store; the owner must be a
                    // ComponentActivity or the cast throws.
                    r.secondary = provider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" +
                            (requireNotNull(LicenseViewModel::class.qualifiedName) {
                                "Local and anonymous classes can not be ViewModels"
                            }),
                        LicenseViewModel::class.java
                    ) as LicenseViewModel
                    (r.secondary as LicenseViewModel).licenseLiveData = MutableLiveData()
                    (r.secondary as LicenseViewModel).licenseLiveData.observe(host.lifecycleOwner()!!, LeadResultObserver(r, 0) as Observer<Any?>)
                    (r.secondary as LicenseViewModel).errorLiveData = MutableLiveData()
                    (r.secondary as LicenseViewModel).errorLiveData.observe(host.lifecycleOwner()!!, LeadResultObserver(r, 1) as Observer<Exception?>)
                    // The live data are replaced and observed before the fetch starts, so posted
                    // results reach observers tied to host.lifecycleOwner(), which must not be
                    // null or the !! throws.
                    val vm = (r.secondary as LicenseViewModel)
                    // Loads the saved licence off the main thread; each result goes to licenseLiveData.
                    AsyncAction(null, { (vm.savedLicenseUseCase.repository as LeadRepository).fetchAllLeads() }, 5)
                        .subject.subscribe { vm.licenseLiveData.postValue(it) }
                }
            }
            else -> {
                // Any nonzero kind skips view-model setup and goes straight to the simple scanner.
                AppNavigator.openSimpleScanner(host)
            }
        }
    }
}
