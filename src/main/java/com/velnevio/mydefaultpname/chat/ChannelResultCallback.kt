/*
 * Handles the results of Stream chat calls on the way to a conversation with an app user; the
 * private kind field tells the two uses apart. Any failure shows the chat_not_connected toast and
 * stops. On success, kind 0 takes the value as a Channel, wraps it in a ChatListItem with the
 * user's name, photo and the current event, and opens ChatActivity. Kind 1 hands the user to
 * ChatHelper.syncChatUser.
 */
package com.velnevio.mydefaultpname.chat

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import io.getstream.chat.android.models.Channel
import io.getstream.result.Result
import io.getstream.result.call.Call

/**
 * Result of the calls made to open a conversation with an app user. The (appUser, context) form
 * gets the created channel and opens it; the (context, appUser) form gets the connect result and,
 * once connected, tries to open the conversation again.
 */
class ChannelResultCallback<T : Any> private constructor(
    private val kind: Int,
    private val appUser: AppUser,
    private val context: Context,
) : Call.Callback<T> {

    /**
     * The two public constructors differ only in argument order, and that order alone chooses kind
     * 0 or kind 1.
     */
    constructor(appUser: AppUser, context: Context) : this(0, appUser, context)

    constructor(context: Context, appUser: AppUser) : this(1, appUser, context)

    override fun onResult(result: Result<T>) {
        if (result !is Result.Success) {
            Toast.makeText(context, R.string.chat_not_connected, Toast.LENGTH_SHORT).show()
            return
        }
        when (kind) {
            0 -> {
                // Only kind 0 casts the value, so a callback of this form must go on a call that
                // yields a Channel, or the cast throws.
                val channel = result.value as Channel
                val conference = EventScribeApplication.getConference()
                // Null parts are dropped before joining, so a user whose first name is null and
                // last name is Smith gets just Smith, with no stray space.
                val name = listOfNotNull(appUser.firstName, appUser.lastName).joinToString(" ").trim()
                val item = ChatListItem(
                    channel.cid,
                    appUser.photo,
                    name,
                    "",
                    "",
                    0,
                    conference.eventId,
                    conference.clientId,
                )
                val intent = Intent(context, ChatActivity::class.java)
                intent.putExtra("model", item)
                // A context that is not an Activity, such as the application, needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context !is android.app.Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            else -> ChatHelper.syncChatUser(context, appUser)
        }
    }
}
