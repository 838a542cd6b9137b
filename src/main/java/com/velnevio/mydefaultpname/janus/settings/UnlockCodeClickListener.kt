/*
 * Handles the submit click of the unlock popup. The typed code is lowercased and used as an
 * "unlockCode" filter for a database lookup. When a JanusAppData comes back, its event id starts a
 * unique container work job, the keyboard and popup close, and UnlockCompletedEvent is posted on
 * the default EventBus. When no data comes back, or the first check on the code fails, the popup's
 * message view shows an error instead.
 */
package com.velnevio.mydefaultpname.janus.settings

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.media3.common.BaseStore
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import app.menu.DatabaseHelper
import events.UnlockCompletedEvent
import java.util.Locale

class UnlockCodeClickListener(val popup: UnlockCodePopup) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val uCode = popup.unlockCode.text.toString()
        if (d_2.y(uCode)) {
            val dbHelper: BaseStore = DatabaseHelper(
                popup.applicationContext,
                2
            )
            val filter = PresentationFilter()
            // Lowercasing with the default locale means "ABC1" and "abc1" give the same filter
            // value.
            filter.putParam("unlockCode", uCode.lowercase(Locale.getDefault()))
            val appData = dbHelper.i(filter) as JanusAppData?
            if (appData != null) {
                val workRequest =
                    OneTimeWorkRequestBuilder<ContainerWorkService>()
                        .setInputData(
                            workDataOf(
                                "containerEventIdExtra" to appData.eventId
                            )
                        ).build()
                // REPLACE under the fixed name "containerWork" means a second unlock replaces a
                // job still pending from the first one instead of queueing beside it.
                WorkManager.getInstance(popup)
                    .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)

                val inputManager =
                    popup.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden while the code field's window token is still valid,
                // before finish() takes the popup down.
                inputManager.hideSoftInputFromWindow(popup.unlockCode.windowToken, 0)
                popup.finish()
                org.greenrobot.eventbus.EventBus.getDefault().post(UnlockCompletedEvent())
            } else {
                // The rejected code is put into the message so the user sees exactly what was
                // looked up.
                popup.messageView.text = popup.getString(R.string.invalid_unlock_code, uCode)
            }
        } else {
            popup.messageView.text = popup.getString(R.string.no_event_code_entered)
        }
    }
}
