/*
 * Runs when a delete is confirmed in a dialog. It takes the item at the stored position and marks
 * the adapter's swipe state. Then it enqueues the channel deletion with a kind 0
 * ChannelActionCallback and closes the dialog.
 */
package com.velnevio.mydefaultpname.chat

import android.content.DialogInterface

class DeleteConversationClickListener(
    private val activity: ChatListActivity,
    private val listAdapter: ChatListViewModel,
    private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The position must still index into items when the button is pressed.
        val chatItem = listAdapter.items[position]
        activity.chatAdapter?.swipeState = "Delete Confirmation"

        activity.viewModel.deleteChannel(chatItem.chatId)
            .enqueue(ChannelActionCallback(activity, position, chatItem))
        dialog?.dismiss()
    }
}
