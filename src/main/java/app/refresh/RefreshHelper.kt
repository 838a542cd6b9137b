/*
 * Posts on EventBus's default bus without sticky delivery, so only screens subscribed at that
 * moment rebuild.
 */
package app.refresh

import app.home.listeners.JanusRefreshEvent
import org.greenrobot.eventbus.EventBus

/** Asks the open screens to show the event data that was just downloaded again. */
object RefreshHelper {
    /** The tile wall rebuilds its grid on the posted JanusRefreshEvent. */
    @JvmStatic
    fun refresh() {
        EventBus.getDefault().post(JanusRefreshEvent())
    }
}
