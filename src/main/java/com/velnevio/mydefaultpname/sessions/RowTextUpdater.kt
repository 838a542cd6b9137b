/*
 * A Runnable that fills a row's text view from a presentation when it runs. Its mode is fixed by
 * which public constructor is used: the (TextView, PresentationData) argument order picks mode 0,
 * and the reverse order picks mode 1. DelayedRowBinder posts it to the main thread after binding a
 * row.
 */
package com.velnevio.mydefaultpname.sessions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.presentations.PresentationData
import app.dispatch.ValueUtils
import app.menu3.TextUtil

class RowTextUpdater private constructor(
    val mode: Int,
    val textView: TextView,
    val presentation: PresentationData
) : Runnable {

    /** Mode 0: shows the session start when the row title fits on one line. */
    constructor(textView: TextView, presentation: PresentationData) : this(0, textView, presentation)

    /** Mode 1: shows the room and the authors. */
    constructor(presentation: PresentationData, textView: TextView) : this(1, textView, presentation)

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0 assumes the text view's parent also holds the row title with id
                // row_title_tv. A title not yet laid out reports lineCount 0, so it counts as
                // fitting on one line.
                val parentGroup = textView.parent as ViewGroup
                val titleTextView: TextView = parentGroup.findViewById(R.id.row_title_tv)
                if (titleTextView.lineCount <= 1) {
                    textView.text = presentation.sessionHeaderStart
                    textView.visibility = View.VISIBLE
                    textView.setTextColor(Color.parseColor("#7c7a7e"))
                } else {
                    textView.visibility = View.GONE
                }
            }

            else -> {
                val data: PresentationData = presentation
                // Mode 1 hides the view when the room is null or empty. Authors are appended only
                // when present, so a room with no authors shows just the room part.
                if (data.room.isNullOrEmpty()) {
                    textView.visibility = View.GONE
                } else {
                    var s: String = ValueUtils.concatPair("Room: ", data.room!!)
                    if (!data.authorsDisplay.isNullOrEmpty()) {
                        s = TextUtil.concat3(s, ": ", data.authorsDisplay!!)
                    }
                    textView.text = s
                    textView.visibility = View.VISIBLE
                    textView.setTextColor(-0x1)
                }
            }
        }
    }
}
