/*
 * Runs one task, picked by kind, as an Rx Action. Every task reads its two inputs from the untyped
 * first and second fields and casts them to the types it needs. The tasks are: open the chat
 * screen for a list item, dismiss the check-in dialog and start the scanner, save one or many lead
 * entities through the repository's DAO, and give the buttons of a filter radio group equal
 * widths. Any other kind fetches event info and stores its update intervals in shared preferences.
 * A kind that does not match its argument types only fails with ClassCastException when run is
 * called.
 */
package com.velnevio.mydefaultpname.chat

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.support.v4.media.session.g_2
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.background.BackgroundTask
import app.checkin2.CheckinDialog
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.json.model.eventinfo.EventInfoResponse
import data.license.LeadRepository
import filter.FilterRadioPopulator
import api.ApiClient
import io.reactivex.rxjava3.functions.Action

class ChatTaskAction(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : Action {
    /**
     * Kinds 0 to 4 are named here; every other value falls through to the event-info branch.
     */
    companion object {
        private val CHAT_TASK_OPEN_CHAT = 0
        private val CHAT_TASK_DISMISS_CHECKIN_FRAGMENT = 1
        private val CHAT_TASK_SAVE_LEAD_ENTITY = 2
        private val CHAT_TASK_SAVE_LEAD_ENTITIES = 3
        private val SET_FILTER_VIEW_WIDTH = 4
    }
    override fun run() {
        val first = first
        val second = second
        when (kind) {
            CHAT_TASK_OPEN_CHAT -> {
                val context: Context = first as ChatListActivity
                val chatItem = second as ChatListItem

                val intent = Intent(context, ChatActivity::class.java)
                // The item travels under the "model" extra, so the receiving screen must read that
                // key.
                intent.putExtra("model", chatItem)
                context.startActivity(intent)
            }
            CHAT_TASK_DISMISS_CHECKIN_FRAGMENT -> {
                @Suppress("UNCHECKED_CAST")
                val checkinFragment = first as CheckinDialog
                @Suppress("UNCHECKED_CAST")
                val fragment = second as LeadScannerActivity

                // The dialog is dismissed first, then the scanner is started.
                checkinFragment.dismiss()
                fragment.startScanner()
            }
            CHAT_TASK_SAVE_LEAD_ENTITY -> {
                @Suppress("UNCHECKED_CAST")
                val leadRepository = first as LeadRepository
                @Suppress("UNCHECKED_CAST")
                val leadEntity = second as LeadEntity

                val dao = leadRepository.database.getDao(LeadEntity::class.java)
                dao.createOrUpdate(leadEntity)
            }
            CHAT_TASK_SAVE_LEAD_ENTITIES -> {
                @Suppress("UNCHECKED_CAST")
                val leadRepository = first as LeadRepository
                @Suppress("UNCHECKED_CAST")
                val leadEntityList = second as List<LeadEntity>

                val dao = leadRepository.database.getDao(LeadEntity::class.java)

                val task = BackgroundTask(
                    3,
                    leadEntityList,
                    dao
                )
                // The entity list goes inside a single callBatchTasks call instead of one
                // createOrUpdate per entity.
                dao.callBatchTasks(task)
            }
            SET_FILTER_VIEW_WIDTH -> {
                val radioPopulator = first as FilterRadioPopulator
                val radioGroup = second as RadioGroup

                var radioButton: RadioButton
                // The first pass finds the widest button and the second gives every button that
                // width. For example, widths 80, 120 and 95 all become 120. Widths are measured
                // values, so they read 0 until the group has been laid out.
                var maxWidth = 0
                for (i in 0 until radioGroup.childCount) {
                    radioButton = radioGroup.getChildAt(i) as RadioButton
                    if (maxWidth < radioButton.width) {
                        maxWidth = radioButton.width
                    }
                }
                for (i in 0 until radioGroup.childCount) {
                    radioButton = radioGroup.getChildAt(i) as RadioButton
                    val layoutParams = radioButton.layoutParams as RadioGroup.LayoutParams
                    layoutParams.width = maxWidth
                    // Equal weight and full height make the buttons share the row evenly.
                    layoutParams.weight = 1.0f
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    radioButton.layoutParams = layoutParams
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val eventId = first as String
                @Suppress("UNCHECKED_CAST")
                val clientId = second as String

                val webUrl = "https://api.mobile.example/api/v1/event/$eventId/info"

                // execute() is Retrofit's blocking call, so this branch has to run off the main
                // thread. A missing body yields null, and then all three defaults apply.
                val response = ApiClient.getService().getEventInfoDetails(
                    clientId,
                    webUrl
                ).execute().body() as EventInfoResponse?

                val default15Minutes = 900000L
                val default5Minutes = 300000L
                val default1Hour = 3600000L

                // Defaults are in milliseconds: 900000 is 15 minutes, 300000 is 5 minutes and
                // 3600000 is 1 hour. Each one also covers a single null field in an otherwise
                // present response.
                val updateFrequency = response?.updateFrequency ?: default15Minutes
                val appUserFrequency = response?.appUsersUpdateFrequency ?: default5Minutes
                val exhibitorFrequency = response?.exhibitorsUpdateFrequency ?: default1Hour

                val settings: SharedPreferences = g_2.p()
                val editor = settings.edit()

                editor.putLong("updateFrequency", updateFrequency)
                editor.putLong("appUsersUpdateFrequency", appUserFrequency)
                editor.putLong("exhibitorsUpdateFrequency", exhibitorFrequency)
                // apply() commits to memory at once and writes to disk asynchronously.
                editor.apply()
            }
        }
    }
}
