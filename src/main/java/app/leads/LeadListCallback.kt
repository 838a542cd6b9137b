/*
 * Pull-to-refresh and any activity result both run the same reload, which ignores the result's
 * code and data.
 */
package app.leads

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.async.AsyncAction
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import tasks.ViewModelTask

/**
 * Reloads the lead list when the user pulls it down and when a screen opened from it (a lead's
 * profile) returns, so edits made there show.
 */
class LeadListCallback(val activity: LeadListActivity) :
    ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(result: ActivityResult) {
        reload()
    }

    override fun onRefresh() {
        reload()
    }

    private fun reload() {
        // Runs the load asynchronously and posts each result to the view model's full lead list
        // (observer tag 3). A BehaviorSubject replays its latest value, so a result that is ready
        // before the subscribe call still reaches this subscriber.
        val viewModel = activity.viewModel
        (AsyncAction(null, ViewModelTask(viewModel, 1), 5).subject as BehaviorSubject<*>)
            .subscribe(LeadObserver(viewModel, 3))
        // Clears the pull spinner as soon as the load starts, not when its result arrives.
        activity.pullToRefresh.isRefreshing = false
    }
}
