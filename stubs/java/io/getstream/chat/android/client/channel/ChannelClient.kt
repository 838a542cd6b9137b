// Stand-in for the Stream chat SDK's channel client (the SDK is not served here): the client of
// one channel, "type:id". subscribeFor keeps the listener for the channel's events of the given
// types until the returned handle is disposed. The stand-in server sends no events, so a listener
// kept here is not called.
package io.getstream.chat.android.client.channel

import events.ChatEvent
import io.getstream.chat.android.client.r_2
import io.getstream.chat.android.client.utils.observable.Disposable
import java.util.concurrent.CopyOnWriteArrayList

class ChannelClient(val cid: String) {
    private val listeners = CopyOnWriteArrayList<Pair<Array<Class<out ChatEvent>>, r_2>>()

    fun subscribeFor(eventTypes: Array<Class<out ChatEvent>>, listener: r_2): Disposable {
        val entry = Pair(eventTypes, listener)
        listeners.add(entry)
        return object : Disposable {
            @Volatile
            override var isDisposed: Boolean = false

            override fun dispose() {
                isDisposed = true
                listeners.remove(entry)
            }
        }
    }
}
