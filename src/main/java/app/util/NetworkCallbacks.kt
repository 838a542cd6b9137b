package app.util

import android.net.ConnectivityManager
import r5.NetworkCallbackRegistrar

object NetworkCallbacks {

    /**
     * Registers [networkCallback] on [manager].
     */
    @JvmStatic
    fun registerNetworkCallback(
        manager: ConnectivityManager,
        networkCallback: ConnectivityManager.NetworkCallback
    ) {
        // Delegates to the registrar, and any failure it raises reaches the caller unchanged.
        NetworkCallbackRegistrar.register(manager, networkCallback)
    }
}
