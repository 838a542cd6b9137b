package androidx.media3.exoplayer

import android.view.View
import android.widget.Toast

import androidx.media3.common.d0_2
import androidx.media3.common.o0

import com.velnevio.mydefaultpname.chat.ChannelListViewModel
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.google.android.material.sidesheet.SideSheetBehavior

import accessibility.ViewCommand
import chat.swipe.SwipeDeleteCallback
import chat.swipe.TouchSimulator

import outcome.ChannelId
import outcome.ChatPlugins

import util.ListenerEvent

/**
 * Callback bound to a target object and an int value; [b] selects what [invoke] does.
 */
class r_2(target: Any, value: Int, kind: Int) :
  ListenerEvent, io.getstream.result.call.a_2, ViewCommand {

  @JvmField
  val b: Int = kind
  @JvmField
  val e: Any = target
  @JvmField
  val c: Int = value

  override fun perform(view: View): Boolean {
    (e as SideSheetBehavior<*>).w(c)
    return true
  }

  override fun e(result: ChannelId) {
    val chatListActivity = e as ChatListActivity
    // On success, c is used as the child index in the chat list: that row is swiped away and the
    // channels are reloaded.
    if (result is ChatPlugins) {
      val chatList = chatListActivity.getChatList()
      val itemView = chatListActivity.getChatList()
        .getChildAt(c)
      TouchSimulator.simulateSwipe(chatList, itemView)
      val viewModel: ChannelListViewModel = chatListActivity.viewModel
      viewModel.loadChannels()
    } else {
      Toast.makeText(
        chatListActivity,
        "Failed to delete chat",
        Toast.LENGTH_SHORT
      ).show()
      // On failure, the swiped row is restored so it stays visible.
      val adapter: SwipeDeleteCallback? =
        chatListActivity.chatAdapter
      adapter?.recoverActiveItem()
    }
  }

  override fun invoke(p1: Any) {
    // Variant 0 passes only the int value; any other variant also passes the target as the
    // adapter.
    when (b) {
      0 -> {
        val player = p1 as o0
        player.n(this.c)
      }
      else -> {
        val adapter: d0_2 = this.e as d0_2
        val position = this.c
        (p1 as o0).u(adapter, position)
      }
    }
  }
}
