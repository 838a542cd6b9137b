/*
 * formatDateTime needs a date, while the other three accept null and must still return a string.
 */
package dateformat

import java.util.Date

/** How the message list writes dates and times (a message's time, a day separator...). */
interface DateFormatter {
    fun formatDateTime(date: Date): String

    fun formatDate(date: Date?): String

    fun formatTime(date: Date?): String

    fun formatRelativeTime(date: Date?): String
}
