/*
 * Binds one key of the registry to an owner's lifecycle: on start it puts a BaseFragment of the
 * contract and callback into e, then delivers anything held for the key; on stop it takes that
 * entry out again.
 */
package activityresult

import androidx.activity.result.a_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver as x_2
import androidx.lifecycle.LifecycleOwner as z_2
import compat.LocationFormatter
import contract.ResultContract

/**
 * Lifecycle observer for [key]: on start it installs the [callback] and delivers any
 * stored result, on stop it removes the callback and on destroy it calls [a_2.f] for the key.
 */
class ActivityResultLifecycleObserver(
    val registry: a_2,
    val key: String,
    val callback: ScanCallback,
    val contract: ResultContract
) : x_2 {
    override fun onStateChanged(source: z_2, event: Lifecycle.Event) {

        when (event) {
            Lifecycle.Event.ON_START -> {
                registry.run {
                    val listeners = this.e
                    val pendingResults = this.f
                    val storedResults = this.g

                    // The entry is installed before any delivery, so it is already present when
                    // the callback runs.
                    listeners[key] = BaseFragment(contract, callback)

                    if (pendingResults.containsKey(key)) {
                        val pendingResult = pendingResults[key]
                        // The value is removed before the callback runs, so a later start does not
                        // hand it over a second time.
                        pendingResults.remove(key)
                        // This value reaches the callback as stored, without going through
                        // contract.parseResult.
                        callback.onActivityResult(pendingResult)
                    }
                    // The cast yields null when no ScanResult is stored under the key, and
                    // delivery is then skipped.
                    val activityResult = LocationFormatter.getParcelable(key, storedResults) as ScanResult?
                    if (activityResult != null) {
                        storedResults.remove(key)
                        callback.onActivityResult(contract.parseResult(activityResult.resultCode, activityResult.data))
                    }
                }
            }
            Lifecycle.Event.ON_STOP -> {
                // Only the e entry is dropped here; f and g keep whatever they hold for the key.
                registry.e.remove(key)
            }
            Lifecycle.Event.ON_DESTROY -> {
                registry.f(key)
            }
            else -> {
                // Do nothing
            }
        }
    }
}
