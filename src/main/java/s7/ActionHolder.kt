package s7

/**
 * The users of one user-list response page.
 */
data class ActionHolder(val users: List<SettingsProgressHandler>)
