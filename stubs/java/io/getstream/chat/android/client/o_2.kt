// Stand-in for the Stream chat client's builder (the SDK is not served here; its obfuscated name
// and field names kept as the app sets them): a_3 the plugin factories, h the notification
// config, g the notification handler, e the log level; a() builds the client (p_2.d() then
// returns it).
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.logger.ChatLogLevel

class o_2(val context: Context) {
    @JvmField
    val a_3: MutableList<Any> = ArrayList()

    @JvmField
    var h: Any? = null

    @JvmField
    var g: Any? = null

    @JvmField
    var e: ChatLogLevel = ChatLogLevel.NOTHING

    /**
     * The built client ignores these fields; the SDK's builder applies them.
     */
    fun a(): q_2 = q_2().also { p_2.set(it) }
}
