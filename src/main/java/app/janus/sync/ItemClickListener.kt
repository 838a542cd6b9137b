/*
 * Reads the tapped row's event id from one of two result lists and enqueues container work for it
 * under the unique name containerWork, replacing any earlier request. Mode 0 indexes
 * appLists.first. Any other mode indexes appLists.second and also shows the activity's progress
 * indicator.
 */
package app.janus.sync

import android.view.View
import android.widget.AdapterView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment
import app.webview2.AccountUpdaterWorkRequestBuilder
import androidx.work.WorkManager
import app.search.SearchResults

class ItemClickListener(
    @JvmField val fragment: JanusMyAppsSearchFragment,
    @JvmField val appLists: SearchResults,
    @JvmField val mode: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (mode) {
            0 -> {
                // position must be a valid index into appLists.first, or get throws
                // IndexOutOfBoundsException; the cast fails if first is not a list.
                val inputData = Data(
                    hashMapOf<String, Any?>(
                        "containerEventIdExtra" to ((appLists.first as List<JanusAppData>).get(
                            position
                        ).getEventId())
                    )
                )
                Data.toByteArrayInternal(inputData)

                val containerWorkRequest =
                    AccountUpdaterWorkRequestBuilder(ContainerWorkService::class.java)
                        .setInputData(inputData)
                        .build()

                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                WorkManager.getInstance(fragment.requireActivity())
                    .enqueueUniqueWork(
                        "containerWork", ExistingWorkPolicy.REPLACE,
                        containerWorkRequest
                    )
            }

            else -> {
                // Builds the same work request as the mode 0 branch, but keyed by the row in
                // appLists.second.
                val inputData = Data(
                    hashMapOf<String, Any?>(
                        "containerEventIdExtra" to (appLists.second as List<JanusAppData>).get(
                            position
                        ).getEventId()
                    )
                )
                Data.toByteArrayInternal(inputData)

                val containerWorkRequest =
                    AccountUpdaterWorkRequestBuilder(ContainerWorkService::class.java)
                        .setInputData(inputData)
                        .build()

                // The host activity must be a JanusLoadActivity, or the cast before showProgress
                // throws ClassCastException after the work is already enqueued.
                WorkManager.getInstance(fragment.requireActivity())
                    .enqueueUniqueWork(
                        "containerWork", ExistingWorkPolicy.REPLACE,
                        containerWorkRequest
                    )
                (fragment.requireActivity() as JanusLoadActivity).showProgress()
            }
        }
    }
}
