/*
 * Holds the settings for one sync run; conference and dataStore are set after construction and
 * must be in place before execute.
 */
package common

import app.executor.SingleExecutorHolder
import app.sync.SyncDataStore
import app.webview2.FailInfo
import com.velnevio.mydefaultpname.conference.Conference

/**
 * Sends the queued sync entries of a conference (the rows of its data store not yet synced) on
 * the shared sync thread. kind is handed to the queue run; flag is kept for the caller.
 */
class SyncRunner(val kind: Int, val flag: Boolean) {
    var conference: Conference? = null
    var dataStore: SyncDataStore? = null

    fun execute() {
        // The FailInfo is built on the calling thread from the current field values, so later
        // changes to the fields do not reach a queued run.
        val queue = FailInfo(kind, conference, dataStore)
        SingleExecutorHolder.executor.execute { queue.syncData() }
    }
}
