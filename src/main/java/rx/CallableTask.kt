package rx

import com.velnevio.mydefaultpname.chat.ChatHelper
import java.util.concurrent.Callable

/** Work run on an Rx scheduler; kind 2 polls the connected chat user's unread message count. */
class CallableTask(private val kind: Int) : Callable<Any> {
    override fun call(): Any {
        return when (kind) {
            2 -> ChatHelper.chatClient.getUnreadCount().execute()
            else -> throw IllegalArgumentException("Unknown task $kind")
        }
    }
}
