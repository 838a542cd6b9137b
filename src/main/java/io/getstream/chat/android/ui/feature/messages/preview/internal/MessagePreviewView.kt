/*
 * A vertical LinearLayout of three TextViews built in code: a bold one-line title, a message body
 * capped at two lines and a one-line time. Callers bind a result with a and colour the rows with
 * applyStyle. The two calls touch different properties and may run in either order.
 */
package io.getstream.chat.android.ui.feature.messages.preview.internal

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.results.ListItem
import app.style.MessageStyle

/**
 * One message search result: the sender (and channel, when known) on the first line, the message
 * text below it, and when it was sent.
 */
class MessagePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val textView = TextView(context)
    private val timeView = TextView(context)

    init {
        orientation = VERTICAL
        // 12 dp is turned into pixels by the screen density and truncated; for example, density
        // 2.75 gives 33 px, which is applied to all four sides.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
        titleView.maxLines = 1
        textView.maxLines = 2
        timeView.maxLines = 1
        addView(titleView)
        addView(textView)
        addView(timeView)
    }

    /** Shows the result's sender, channel, text and time. */
    fun a(item: ListItem) {
        val message = item.message
        // A missing channel or channel name becomes "", so the title falls back to the sender's
        // name alone, with no trailing separator.
        val channelName = item.channel?.name.orEmpty()
        titleView.text = if (channelName.isEmpty()) message.user.name else "${message.user.name} · $channelName"
        textView.text = message.text
        val sent = message.createdAt
        // A missing creation time leaves the line empty. Otherwise the time is shown relative to
        // now, such as "5 minutes ago".
        timeView.text = if (sent == null) "" else DateUtils.getRelativeTimeSpanString(sent.time)
    }

    /** Applies the rows' colours. */
    fun applyStyle(style: MessageStyle) {
        setBackgroundColor(style.backgroundColor)
        titleView.setTextColor(style.titleColor)
        textView.setTextColor(style.textColor)
        timeView.setTextColor(style.textColor)
    }
}
