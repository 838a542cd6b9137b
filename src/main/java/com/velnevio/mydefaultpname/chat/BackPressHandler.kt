package com.velnevio.mydefaultpname.chat

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import androidx.activity.OnBackPressedCallback
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import app.navigation.AppNavigator

/** Used for [ChatActivity], [ChatListActivity] */
class BackPressHandler(val host: BaseActivity?, val mode: Int) :
    OnBackPressedCallback(true) {
    /**
     * Mode 0 expects host to be a ChatActivity; any other mode expects a ChatListActivity, so a
     * wrong host throws ClassCastException.
     */
    override fun handleOnBackPressed() {
        when (mode) {
            0 -> {
                // ChatActivity
                val activity = host as ChatActivity
                // The screen shows one channel's messages with no nested thread list (the Stream UI
                // list view model is not served), so back closes it.
                activity.finish()
            }
            else -> {
                // ChatListActivity
                val activity = host as ChatListActivity
                activity.finish()
                val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Assumes at least one app task; taskList[0] throws on an empty list.
                val taskList = am.appTasks
                val top: ComponentName? = taskList[0].taskInfo.topActivity
                // If nothing is left on top, or only the loading screen, home is opened so back
                // does not leave a blank or loading state.
                if (top == null || top.className == JanusLoadActivity::class.java.name) {
                    AppNavigator.openHome(activity)
                }
            }
        }
    }
}
