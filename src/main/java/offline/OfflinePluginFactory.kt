package offline

import android.content.Context
import plugins.PluginFactory

/** Keeps channels and messages on the device so the chat works offline. */
class OfflinePluginFactory(override val context: Context) : PluginFactory
