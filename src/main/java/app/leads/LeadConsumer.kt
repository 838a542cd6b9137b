/*
 * Reacts to a value emitted into an RxJava Consumer in one of two ways, chosen by kind. With kind
 * 0 the value is a lead tapped in the lead list. The tap either opens that lead's profile or
 * narrows the list to leads that share the tapped row's grouping text, reading and writing the
 * list activity's search state as it goes. Any other kind ignores the value and works from the
 * event-info work service: it starts a conference sync on the shared pool, starts the analytics
 * foreground service, requests a refresh and posts the conference id on the default EventBus.
 */
package app.leads

import android.content.Intent
import androidx.core.content.ContextCompat
import app.executor.PoolExecutor
import app.model.EventIdMessage
import app.refresh.RefreshHelper
import app.sync.ConferenceSyncTask
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.service.Analytics
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LeadConsumer(val kind: Int, val owner: Any, val extra: Any) : Consumer<Any> {
    override fun accept(data: Any) {
        when (kind) {
            0 -> {
                var launcher = owner as LeadListActivity
                var adapter = extra as LeadListAdapter
                var lead = data as Lead
                var resultLauncher = launcher.resultLauncher
                // Without an active drill-down, only the filter key stored under "0" opens the
                // profile directly; any other selected filter turns the tap into a drill-down on
                // that row's value.
                if (!launcher.searchActive) {
                    if (launcher.selectedFilterKey.equals(launcher.filterKeys["0"])) {
                        var accountID = lead.accountID
                        var intent = Intent(launcher, LeadProfileActivity::class.java)
                        intent.putExtra("LeadAccountID", accountID)
                        resultLauncher.launch(intent)
                    } else {
                        launcher.secondaryKey = launcher.searchText
                        var filterKeys = launcher.filterKeys
                        launcher.sortKey = filterKeys["0"]!!
                        // searchActive is set before the search field is cleared, and
                        // SearchTextWatcher kind 0 branches on this flag, so a watcher fired by
                        // the clear takes its drill-down path.
                        launcher.searchActive = true
                        // For example, with the adapter grouping by "State" and the lead's state
                        // "Ohio", currentTag becomes "Ohio" and the leads are filtered by that
                        // same value.
                        launcher.currentTag = adapter.getFilterText(lead)
                        launcher.edtSearch.editableText.clear()
                        var leadListViewModel = launcher.viewModel
                        leadListViewModel.filterLeads(launcher.selectedFilterKey!!, launcher.leads, adapter.getFilterText(lead))
                    }
                } else {
                    // Inside a drill-down every tap opens the profile, whatever filter is
                    // selected.
                    var accountID = lead.accountID
                    var intent = Intent(launcher, LeadProfileActivity::class.java)
                    intent.putExtra("LeadAccountID", accountID)
                    resultLauncher.launch(intent)
                }
            } else -> {
                var conferenceSyncTask = owner as RetrieveEventInfoRxWorkService
                var context = conferenceSyncTask.applicationContext
                var eventList = conferenceSyncTask.conference
                // The data argument is unused in this branch; the sync is handed to the pool
                // instead of running on the caller's thread.
                var task: Runnable = ConferenceSyncTask(context, 10, eventList, false)
                var poolExecutor = PoolExecutor.instance
                poolExecutor.execute(task)
                var context2 = conferenceSyncTask.applicationContext
                var configInfo = extra as ConfigInfo
                var appEventID = configInfo.getAppEventID()
                var intent = Intent(context2, Analytics::class.java)
                intent.putExtra("eventId", appEventID)
                ContextCompat.startForegroundService(context2, intent)
                RefreshHelper.refresh()
                var eventBus = EventBus.getDefault()
                // conferenceId!! throws if it is null, but only after the sync, the analytics
                // service and the refresh have already been started.
                eventBus.post(EventIdMessage(conferenceSyncTask.conferenceId!!))
            }
        }
    }
}
