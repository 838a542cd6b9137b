/*
 * Registers a callback for changes to the system's default network.
 */
package app.util

import android.net.ConnectivityManager

object NetworkCallbacks {

    /**
     * Registers [networkCallback] on [manager].
     */
    @JvmStatic
    fun registerNetworkCallback(
        manager: ConnectivityManager,
        networkCallback: ConnectivityManager.NetworkCallback
    ) {
        // Needs API level 24 or higher.
        manager.registerDefaultNetworkCallback(networkCallback)
    }
}
