package events

/**
 * The user read every channel; unreadCount is the user's new total (0).
 */
class MarkAllReadEvent(val unreadCount: Int = 0) : ChatEvent("notification.mark_read")
