/*
 * Construction posts the first run at once; each run sets the badge from the shared count and
 * re-posts itself 1000 ms later, all on the main looper. dispose stops the loop by setting the
 * flag and removing the pending post.
 */
package com.velnevio.mydefaultpname.base

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.velnevio.mydefaultpname.chat.ChatHelper
import io.getstream.chat.android.client.utils.observable.Disposable

/**
 * Kind 0: keeps the chat icon's badge of a screen's action bar at the unread count that ChatHelper
 * polls from the chat service, checking once a second until disposed (the menu disposes it when
 * it is rebuilt).
 */
class ChatEventHandler(val kind: Int, val activity: BaseActivity, val badge: TextView) : Disposable, Runnable {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Volatile so a dispose from another thread is seen by run; the check in run also stops a run
     * that was already dequeued when dispose came.
     */
    @Volatile
    override var isDisposed: Boolean = false
        private set

    init {
        handler.post(this)
    }

    override fun run() {
        if (isDisposed) {
            return
        }
        activity.updateBadge(badge, ChatHelper.PENDING_COUNT)
        handler.postDelayed(this, 1000L)
    }

    override fun dispose() {
        isDisposed = true
        handler.removeCallbacks(this)
    }
}
