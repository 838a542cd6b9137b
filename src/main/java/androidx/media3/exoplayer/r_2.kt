/*
 * Binds one object to a target and an int c. As an accessibility command, it sets a side sheet to
 * state c. As a result callback, it treats c as the index of a row in the chat list.
 */
package androidx.media3.exoplayer

import android.view.View
import android.widget.Toast

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.ListenerSet

import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.ChatListViewModel
import com.google.android.material.sidesheet.SideSheetBehavior

import chat.swipe.SwipeDeleteCallback
import chat.swipe.simulateSwipe

import io.getstream.result.Result
import io.getstream.result.call.Call

/**
 * Callback bound to a target object and an int value; [b] selects what [invoke] does.
 */
class r_2(target: Any, value: Int, kind: Int) :
  ListenerSet.Event<Any>, Call.Callback<Any>, AccessibilityViewCommand {

  @JvmField
  val b: Int = kind
  @JvmField
  val e: Any = target
  @JvmField
  val c: Int = value

  /**
   * Returning true marks the action as handled.
   */
  override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
    (e as SideSheetBehavior<*>).setState(c)
    return true
  }

  override fun onResult(result: Result<Any>) {
    val chatListActivity = e as ChatListActivity
    // On success, replays the swipe on row c and reloads the channels. On failure, it shows a
    // toast and puts the swiped row back.
    if (result is Result.Success) {
      val chatList = chatListActivity.getChatList()
      // getChildAt returns null when c is outside the list's current children.
      val itemView = chatListActivity.getChatList()
        .getChildAt(c)
      chatList.simulateSwipe(itemView)
      val viewModel: ChatListViewModel = chatListActivity.viewModel
      viewModel.loadChannels()
    } else {
      Toast.makeText(
        chatListActivity,
        "Failed to delete chat",
        Toast.LENGTH_SHORT
      ).show()
      val adapter: SwipeDeleteCallback? =
        chatListActivity.chatAdapter
      // Recovery is skipped when the activity has no adapter.
      adapter?.recoverActiveItem()
    }
  }

  override fun invoke(p1: Any) {
    // Player listener events queued by the media library's player; no app code creates them.
    throw UnsupportedOperationException("player listener events: library internals")
  }
}
