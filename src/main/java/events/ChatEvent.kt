package events

import java.util.Date

/**
 * One event of the chat client: its type name and when it happened.
 */
abstract class ChatEvent(val type: String, val createdAt: Date = Date())
