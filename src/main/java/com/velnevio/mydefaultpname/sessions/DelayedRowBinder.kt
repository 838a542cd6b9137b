/*
 * Binds a row's secondary text view by posting a RowTextUpdater to the main thread 100 ms later
 * instead of writing text at once, so the update runs after the current binding pass. A
 * presentation whose id is null or empty gets the session-start constructor. Any other
 * presentation gets the room-and-authors one.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding.ViewBinder
import com.velnevio.mydefaultpname.presentations.PresentationData

class DelayedRowBinder : ViewBinder {
    override fun bind(view: View, item: Any, position: Int) {
        val presentation: PresentationData = item as PresentationData
        val textView: TextView = view as TextView

        if (presentation.id.isNullOrEmpty()) {
            val updater = RowTextUpdater(textView, presentation)
            Handler(Looper.getMainLooper()).postDelayed(updater, 100L)
        } else {
            val updater = RowTextUpdater(presentation, textView)
            Handler(Looper.getMainLooper()).postDelayed(updater, 100L)
        }
    }

    override fun bound(view: View) {
        view as TextView
    }
}
