package notifications

/** Callbacks of the chat notification handler; [kind] selects which behaviour it stands for. */
class NotificationCallbacks(@JvmField val kind: Int)
