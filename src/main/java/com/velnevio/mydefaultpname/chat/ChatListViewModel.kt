/*
 * loadChannels takes the id from r(), queries the channels, and hands a successful result to
 * MultiActionFunction with this view model and the conference. deleteChannel only returns the
 * call, so the caller enqueues it and reloads afterwards. highlight is a pure helper for search:
 * it builds bold-marked text that the adapter renders as HTML.
 */
package com.velnevio.mydefaultpname.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.badges.MultiActionFunction
import com.velnevio.mydefaultpname.conference.Conference
import io.getstream.chat.android.client.utils.observable.Disposable
import io.getstream.chat.android.models.Channel
import io.getstream.result.Result
import io.getstream.result.call.Call
import kotlin.jvm.internal.Ref

/**
 * The chat list's conversations: the connected user's channels, one row per other member, kept in
 * [items] and published through [chatListData]. Search publishes a filtered copy the same way.
 */
class ChatListViewModel : ViewModel() {
    @JvmField
    val items: ArrayList<ChatListItem> = ArrayList()

    @JvmField
    val channels: ArrayList<Channel> = ArrayList()

    /** One channel-event subscription per listed channel, disposed on each reload. */
    @JvmField
    val subscriptions: ArrayList<Disposable> = ArrayList()

    @JvmField
    val chatListData: MutableLiveData<List<ChatListItem>> = MutableLiveData()

    val liveData: MutableLiveData<List<ChatListItem>>
        get() = chatListData

    @JvmField
    var currentUserId: String = ""

    /** Queries the user's channels and rebuilds the rows (MultiActionFunction kind 1). */
    fun loadChannels() {
        val client = ChatHelper.chatClient
        // The id is empty when r() yields null, and that empty id is what MultiActionFunction
        // receives.
        currentUserId = client.r()?.id ?: ""
        // Ref.ObjectRef wraps the conference in the mutable holder that MultiActionFunction takes.
        val conferenceRef = Ref.ObjectRef<Conference>()
        conferenceRef.element = EventScribeApplication.getConference()
        // Copied to a local, so the callback uses the id read when this query started even if a
        // later load changes currentUserId.
        val userId = currentUserId
        client.queryChannels().enqueue { result ->
            if (result is Result.Success) {
                MultiActionFunction(userId, 1, this, conferenceRef).invoke(result.value)
            }
        }
    }

    /** Deletes the channel with the full id [cid] ("type:id"). */
    fun deleteChannel(cid: String): Call<Channel> {
        val separator = cid.indexOf(':')
        // "messaging:abc" gives type "messaging" and id "abc". "abc" and ":abc" have no colon past
        // index 0, so they get type "messaging" with the whole cid as the id.
        val type = if (separator > 0) cid.substring(0, separator) else "messaging"
        val id = if (separator > 0) cid.substring(separator + 1) else cid
        return ChatHelper.chatClient.deleteChannel(type, id)
    }

    override fun onCleared() {
        // onCleared runs when the owner is finished for good, so no subscription outlives the
        // screen.
        for (subscription in subscriptions) {
            subscription.dispose()
        }
        subscriptions.clear()
    }

    companion object {
        /** Marks each case-insensitive occurrence of [keyword] in [text] bold (HTML). */
        @JvmStatic
        fun highlight(text: String, keyword: String): String {
            // Without this guard, an empty keyword would match at `start` every time, `start`
            // would never advance, and the loop would not end.
            if (keyword.isEmpty()) {
                return text
            }
            val result = StringBuilder()
            var start = 0
            while (true) {
                // highlight("Anna", "an") finds index 0 and appends "<b>An</b>". It then searches
                // from 2, finds nothing, and appends "na", giving "<b>An</b>na". The text keeps
                // its original case.
                val index = text.indexOf(keyword, start, ignoreCase = true)
                if (index < 0) {
                    break
                }
                result.append(text, start, index).append("<b>")
                    .append(text, index, index + keyword.length).append("</b>")
                start = index + keyword.length
            }
            result.append(text, start, text.length)
            return result.toString()
        }
    }
}
