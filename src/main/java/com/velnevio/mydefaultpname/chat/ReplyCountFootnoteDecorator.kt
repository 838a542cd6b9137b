/*
 * Adds a time label to the footer of messages that have replies, for each message view holder type
 * the list decorates. Each decorate override takes that holder's footer ViewGroup from its binding
 * and passes it to updateReplyCountFootnote. That method creates, updates or removes one TextView,
 * which it finds by a fixed tag. Because of the tag, a recycled holder reuses its label instead of
 * gaining a second one.
 */
package com.velnevio.mydefaultpname.chat

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.MessageItemData
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.a_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.b_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.c_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.d_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.impl.e_2
import messagelist.BaseDecorator
import viewholder.MessageViewHolder

class ReplyCountFootnoteDecorator : BaseDecorator() {
    /**
     * One id is generated per decorator instance and shared by every label that instance creates.
     */
    val footnoteViewId: Int = View.generateViewId()
    val footnoteTag: String = "messageTimeViewId"

    override fun decorate(
        viewHolder: a_2,
        data: MessageItemData
    ) {
        val messageFooterView = viewHolder.T.c
        updateReplyCountFootnote(
            messageFooterView,
            data
        )
    }

    override fun decorate(
        viewHolder: b_2,
        data: MessageItemData
    ) {
        val messageFooterView = viewHolder.S.c
        updateReplyCountFootnote(
            messageFooterView,
            data
        )
    }

    override fun decorate(
        viewHolder: MessageViewHolder,
        data: MessageItemData
    ) {
        val footnoteView = viewHolder.binding.c
        updateReplyCountFootnote(
            footnoteView,
            data
        )
    }

    override fun decorate(
        viewHolder: c_2,
        data: MessageItemData
    ) {
        val footnoteView = viewHolder.T.c
        updateReplyCountFootnote(
            footnoteView,
            data
        )
    }

    override fun decorate(
        viewHolder: d_2,
        data: MessageItemData
    ) {
        val footnoteView = viewHolder.T.d
        updateReplyCountFootnote(
            footnoteView,
            data
        )
    }

    override fun decorate(
        viewHolder: e_2,
        data: MessageItemData
    ) {
        val footnoteView = viewHolder.S.c
        updateReplyCountFootnote(
            footnoteView,
            data
        )
    }

    fun updateReplyCountFootnote(
        footnoteView: ViewGroup,
        data: MessageItemData
    ) {
        val message = data.message
        val isMine = data.isMine
        // A label is shown only when the message has at least one reply, the footer is visible and
        // thread mode is off. Otherwise any tagged label is removed, so a recycled row that no
        // longer qualifies drops it.
        if (message.replyCount > 0 && data.showFooter && !data.isThreadMode) {
            // Looking up the tag first lets repeated binds update the same TextView.
            var timeView = footnoteView.findViewWithTag<TextView>(footnoteTag)
            if (timeView == null) {
                timeView = TextView(footnoteView.context)
            }
            timeView.id = footnoteViewId
            timeView.tag = footnoteTag
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // Own messages align to the end. Others align to the start and get three leading
            // spaces, for example "   " followed by the formatted time.
            if (!isMine) {
               timeView.gravity = Gravity.START
            } else {
                timeView.gravity = Gravity.END
            }
            timeView.text = buildString {
                if (!isMine) {
                    append("   ")
                }
                append(
                    ChatHelper.formatTime(data.message.createdAt))
            }

            // The label is attached only if the footer lacks it, so a reused label is updated in
            // place; a new label with empty text stays detached.
            if (footnoteView.findViewWithTag<TextView>(footnoteTag) == null && !timeView.text.isNullOrEmpty()) {
                footnoteView.addView(timeView)
            }
        } else {
            footnoteView.removeView(footnoteView.findViewWithTag<TextView>(footnoteTag))
        }
    }
}
