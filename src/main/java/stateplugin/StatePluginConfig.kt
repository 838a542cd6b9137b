package stateplugin

/** Settings of the chat client's state plugin. */
data class StatePluginConfig(
    /** Syncs unsent messages in the background once the network is back. */
    val backgroundSyncEnabled: Boolean = true,
    /** Follows the online state of the channels' members. */
    val userPresence: Boolean = true,
)
