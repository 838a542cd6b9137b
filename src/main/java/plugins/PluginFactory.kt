package plugins

import android.content.Context

/** A plugin of the chat client (offline storage, state), registered on the client builder. */
interface PluginFactory {
    /** The context the plugin works in. */
    val context: Context
}
