package io

import java.util.Date

/**
 * The row that starts a new day in a chat message list.
 */
data class DateSeparatorItem(val date: Date) : MessageListItem()
