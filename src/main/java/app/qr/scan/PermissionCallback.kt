package app.qr.scan

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import app.checkin2.LeadResultObserver
import app.dispatch4.AsyncAction
import app.home.listeners.LicenseViewModel
import app.home.listeners.Observer
import app.navigation.AppNavigator
import app.task.DispatchTask
import androidx.lifecycle.ViewModelProvider
import app.webview2.FailInfo
import com.velnevio.mydefaultpname.base.BaseActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import la.ImageLoadingCallback

class PermissionCallback(
    private val host: BaseActivity,
    private val kind: Int,
) : ImageLoadingCallback {

    /**
     * Both branches return 1, so the type does not depend on kind.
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
                // Without both owner and factory, the secondary action does nothing for kind 0.
                if (owner != null && factory != null) {
                    val provider = ViewModelProvider(
                        owner.viewModelStore,
                        factory,
                        (owner as ComponentActivity).defaultViewModelCreationExtras
                    )
                    // The key is the default-key prefix plus the qualified class name; local or
                    // anonymous classes have no such name, hence requireNotNull.
                    r.secondary = provider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" +
                            (requireNotNull(LicenseViewModel::class.qualifiedName) {
                                "Local and anonymous classes can not be ViewModels"
                            }),
                        LicenseViewModel::class.java
                    ) as LicenseViewModel
                    // New LiveData instances replace any earlier ones before observing, so
                    // observers attached to the old instances get no further values.
                    (r.secondary as LicenseViewModel).licenseLiveData = MutableLiveData()
                    (r.secondary as LicenseViewModel).licenseLiveData.observe(host.lifecycleOwner()!!, LeadResultObserver(r, 0))
                    (r.secondary as LicenseViewModel).errorLiveData = MutableLiveData()
                    (r.secondary as LicenseViewModel).errorLiveData.observe(host.lifecycleOwner()!!, LeadResultObserver(r, 1))
                    val vm = (r.secondary as LicenseViewModel)
                    // The cast is unchecked; it assumes wrapped holds a BehaviorSubject of this
                    // response type.
                    val subject = AsyncAction(null, DispatchTask(vm, 29), 5)
                        .wrapped as BehaviorSubject<LicenseCheckInResponse>
                    subject.subscribe(Observer(vm, 1))
                }
            }
            else -> {
                // Any kind other than 0 opens the simple scanner instead.
                AppNavigator.openSimpleScanner(host)
            }
        }
    }
}
