/*
 * Handles the result of an asynchronous channel call in one of two modes chosen by the private
 * kind field. Kind 0 follows a channel deletion. On success it plays the row's swipe animation and
 * reloads the channels. On failure it reconnects the chat user and enqueues a kind 1 callback.
 * Kind 1 follows that reconnect. On success it repeats the deletion and hands the outcome to the
 * activity; otherwise it restores the adapter's active item.
 */
package com.velnevio.mydefaultpname.chat

import chat.swipe.simulateSwipe
import com.velnevio.mydefaultpname.EventScribeApplication
import io.getstream.result.call.Call
import io.getstream.result.Result

class ChannelActionCallback<T : Any> private constructor(
    private val kind: Int,
    private val activity: ChatListActivity,
    private val position: Int,
    private val item: ChatListItem
) : Call.Callback<T> {

    /**
     * Kind 0 constructor; only the order of position and item tells it apart from the kind 1
     * constructor below.
     */
    constructor(
        activity: ChatListActivity,
        position: Int,
        item: ChatListItem
    ) : this(
        0,
        activity,
        position,
        item
    )

    // After reconnecting the user, the deletion is retried once
    constructor(
        activity: ChatListActivity,
        item: ChatListItem,
        position: Int
    ) : this(
        1,
        activity,
        position,
        item
    )

    override fun onResult(result: Result<T>) {
        when (kind) {
            0 -> {
                if (result is Result.Success) {
                    // The view holder is null when the row is not laid out, so the swipe is
                    // skipped but the channels still reload.
                    activity.chatList.findViewHolderForAdapterPosition(position)?.itemView?.let {
                        activity.chatList.simulateSwipe(it)
                    }
                    activity.viewModel.loadChannels()
                } else {
                    val conference = EventScribeApplication.getConference()
                    val chatToken = EventScribeApplication.getChatToken()

                    // The follow-up callback is kind 1, which never reconnects, so a failing
                    // deletion is retried at most once.
                    ChatHelper.connectUser(
                        chatToken,
                        conference
                    )
                        .enqueue(ChannelActionCallback(activity, item, position))
                }
            }
            else -> {
                if (result is Result.Success) {
                    activity.viewModel.deleteChannel(item.chatId)
                        .enqueue { deleteResult ->
                            activity.deleteConversationIfActionWasSuccessful(deleteResult, position)
                        }
                } else {
                    // When the reconnect fails, no deletion is attempted and the row is put back.
                    activity.chatAdapter?.recoverActiveItem()
                }
            }
        }
    }
}
