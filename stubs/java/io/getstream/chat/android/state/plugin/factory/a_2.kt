// Stand-in for the Stream chat state plugin's factory (the SDK is not served here; its obfuscated
// name kept as the app calls it): holds the config and, in c, the context.
package io.getstream.chat.android.state.plugin.factory

import android.content.Context
import plugins.PluginFactory
import stateplugin.StatePluginConfig

class a_2(@JvmField val config: StatePluginConfig, @JvmField val c: Context) : PluginFactory {
    override val context: Context
        get() = c
}
