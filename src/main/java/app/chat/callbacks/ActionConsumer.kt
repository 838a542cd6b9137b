/*
 * A single RxJava Consumer routes each emitted value by the integer type given at construction. It
 * casts the value and the target to the classes that type expects, then runs the matching action.
 * Types 0, 1 and 5 sync or start chat through ChatHelper. Types 2 and 4 branch on whether a Stream
 * Result is a success, type 3 opens a chat screen and type 6 toggles a tag selection. Type 7 and
 * every other type post an ApiResult to a LiveData. A target or value of the wrong class throws
 * ClassCastException, and no state is kept beyond the two constructor values.
 */
package app.chat.callbacks

import android.content.Context
import android.content.Intent
import android.view.View
import io.getstream.result.Result
import app.logging.AppLog
import app.result.ApiResult
import app.resultstatus.TileScreenViewModel
import app.userlist.UserListViewModel
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.ChatListItem
import com.velnevio.mydefaultpname.chat.ChatListViewModel
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import io.reactivex.rxjava3.functions.Consumer
import java.util.Objects

/**
 * The target must be an instance of the class its type expects; any type outside 0..7, negatives
 * included, goes to the UserListViewModel branch.
 */
class ActionConsumer(
    private val target: Any,
    private val type: Int
) : Consumer<Any> {

    override fun accept(any: Any) {

        when (type) {
            0 -> {
                // The cast admits null, but the !! on the next call throws NullPointerException
                // for a null user.
                val user = any as AppUser?
                ChatHelper.chatClient
                ChatHelper.syncChatUser(target as ChatContactsActivity, user!!)
            }

            1 -> {
                // The emitted Boolean picks the branch: true syncs the chat user of the details
                // screen, false shows the updating-chat-data message instead.
                val granted = any as Boolean
                val act = target as AppUserDetailsActivity
                if (granted) {
                    ChatHelper.chatClient
                    // act.appUser must already be set when true arrives, or the !! throws before
                    // the sync starts.
                    ChatHelper.syncChatUser(act, act.appUser!!)
                } else {
                    act.showMessageDialog(act.getString(R.string.updating_chat_data))
                }
            }

            2 -> {
                val context = any as Result<*>
                val act = target as ChatActivity
                // Only a Result.Success result counts as connected; any other Result shows the
                // not-connected message instead of building the view.
                if (context is Result.Success) {
                    act.initView()
                } else {
                    com.bumptech.glide.e_2.v(act, "User not connected with ChatClient")
                }
            }

            3 -> {
                val chat = (any as ChatListItem)
                Objects.toString(chat)
                AppLog.info()

                val context: Context = target as ChatListActivity
                val intent = Intent(context, ChatActivity::class.java)
                // The item travels under the key "model", so the chat screen has to read that same
                // key.
                intent.putExtra("model", chat)
                context.startActivity(intent)
            }

            4 -> {
                val result = any as Result<*>
                // Channels are reloaded only on a Result.Success result; anything else is logged as
                // an error.
                if (result is Result.Success) {
                    AppLog.info()
                    (target as ChatListViewModel).loadChannels()
                } else {
                    Objects.toString(result)
                    AppLog.registerError()
                }
            }

            5 -> {
                // Both response.accessToken and the service's conference must be non-null, or a !!
                // throws before initializeChat runs.
                val response = any as ChatAccessTokenResponse

                ChatHelper.chatClient
                val conference = (target as RetrieveEventInfoRxWorkService).conference!!
                ChatHelper.initializeChat(response.accessToken!!, conference)
            }

            // Toggles the tag; the save button is shown only while tags are selected
            6 -> {
                // The tag grid (LeadTagAdapter) emits the tapped Tag.
                val tag = any as com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
                target as RentaTraActivity

                // Membership is toggled using the list's equality on Tag: a tag already present is
                // removed, any other is added.
                if (target.tagItems.contains(tag)) {
                    target.tagItems.remove(tag)
                } else {
                    target.tagItems.add(tag)
                }

                // For example, tapping one tag shows the button, and tapping it again empties the
                // list and hides the button.
                if (target.tagItems.isNotEmpty()) {
                    target.saveButton.visibility = View.VISIBLE
                } else {
                    target.saveButton.visibility = View.GONE
                }
            }

            7 -> {
                // postValue may be called from a background thread, and the LiveData delivers the
                // latest value on the main thread.
                val result = any as ApiResult<*>
                (target as TileScreenViewModel).liveData.postValue(result)
            }

            else -> {
                val result = any as ApiResult<*>
                (target as UserListViewModel).userList.postValue(result)
            }

        }

    }

}
