/*
 * Meets the DateFormatter interface by routing every request, whether date, time, date-time or
 * relative time, to ChatHelper.formatTime, so all chat timestamps read alike.
 */
package com.velnevio.mydefaultpname.chat

import java.util.Date
import dateformat.DateFormatter

class ChatDateFormatter : DateFormatter {
    override fun formatDateTime(date: Date): String {
        return ChatHelper.formatTime(date)
    }

    override fun formatDate(date: Date?): String {
        return ChatHelper.formatTime(date)
    }

    override fun formatTime(date: Date?): String {
        return ChatHelper.formatTime(date)
    }

    /**
     * No relative wording is produced; the result matches the absolute formats.
     */
    override fun formatRelativeTime(date: Date?): String {
        return ChatHelper.formatTime(date)
    }
}
