/*
 * Routes Firebase push data to the chat client. Tokens become push devices, and messages from the
 * chat service become local notifications through GcmIntentService. Both entry points require
 * p_2.e() to hold first.
 */
package push

import com.google.firebase.messaging.RemoteMessage
import com.velnevio.mydefaultpname.GcmIntentService
import com.velnevio.mydefaultpname.chat.ChatHelper
import io.getstream.chat.android.client.p_2
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.PushProvider

/**
 * Hands Firebase's tokens and messages to the chat client. Both throw IllegalStateException while
 * no chat client has been built, so the caller can build it first.
 */
object PushDelegate {
    /** Registers [token] as this install's push device under [providerName]. */
    @JvmStatic
    fun registerToken(token: String, providerName: String) {
        check(p_2.e()) { "The chat client is not built yet." }
        // enqueue sends the device asynchronously, and its result is not observed here.
        ChatHelper.chatClient.addDevice(Device(token, PushProvider.FIREBASE, providerName)).enqueue()
    }

    /**
     * Shows a chat message push ("sender" stream.chat) as a notification and returns true; any
     * other message is left to the caller (false).
     */
    @JvmStatic
    fun handleRemoteMessage(message: RemoteMessage): Boolean {
        // The check runs before the sender test, so even a push not meant for chat throws while
        // the check fails.
        check(p_2.e()) { "The chat client is not built yet." }
        val data = message.data
        if (data["sender"] != "stream.chat") {
            return false
        }
        val context = com.velnevio.mydefaultpname.EventScribeApplication.instance
        // Missing keys fall back to empty text; for data {sender: stream.chat, message: Hi} the
        // title is empty and, because body is missing, the text is Hi.
        GcmIntentService.showNotification(context, data["title"] ?: "", data["body"] ?: data["message"] ?: "")
        return true
    }
}
