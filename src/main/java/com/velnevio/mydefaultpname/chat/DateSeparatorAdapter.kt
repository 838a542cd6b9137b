/*
 * Extends e_2 so that date separator items get their own row. f returns the private constant 1001
 * for them, c inflates chat_date_view into a MessageDateViewHolder for that value, and e returns
 * 1001 for such holders. Every other item, holder and value falls back to the superclass.
 */
package com.velnevio.mydefaultpname.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnevio.avacme.R
import io.DateSeparatorItem
import io.MessageListItem
import io.MessageViewHolder
import io.getstream.chat.android.offline.repository.domain.reaction.internal.e_2

class DateSeparatorAdapter(flags: Int) : e_2(flags) {

    // 🔹 Override für benutzerdefinierte Date Separator Items
    override fun f(item: MessageListItem): Int {
        // Only DateSeparatorItem maps to 1001; every other item keeps the superclass result.
        return if (item is DateSeparatorItem) {
            DATE_SEPARATOR_TYPE
        } else {
            super.f(item)
        }
    }

    // 🔹 Override für die Erkennung des eigenen ViewHolder-Typs
    override fun e(viewHolder: MessageViewHolder): Int {
        return if (viewHolder is MessageDateViewHolder) {
            DATE_SEPARATOR_TYPE
        } else {
            super.e(viewHolder)
        }
    }

    // 🔹 Override für ViewHolder-Erstellung
    override fun c(parentView: ViewGroup, viewType: Int): MessageViewHolder {
        // All three overrides must agree on 1001: the holder built here is the one that e maps
        // back to it.
        return if (viewType == DATE_SEPARATOR_TYPE) {
            // Inflated with attachToRoot false, so the parent only supplies layout params and the
            // view is not added to it here.
            val view: View =
                LayoutInflater.from(parentView.context).inflate(
                    R.layout.chat_date_view,
                    parentView,
                    false,
                )
            MessageDateViewHolder(view)
        } else {
            super.c(parentView, viewType)
        }
    }

    companion object {
        // Eigene Konstante für den Date-Separator-Typ
        private const val DATE_SEPARATOR_TYPE = 1001
    }
}
