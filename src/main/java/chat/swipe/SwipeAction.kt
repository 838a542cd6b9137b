/*
 * One tab revealed by swiping a chat row: its context, fill color and delete listener, plus the
 * bounds and row position that onChildDraw records for tap hit-testing.
 */
package chat.swipe

import android.content.Context
import android.graphics.RectF
import com.velnevio.mydefaultpname.chat.ChatDeleteListener

class SwipeAction(val context: Context, val color: Int, val clickListener: ChatDeleteListener) {
  var bounds: RectF ?= null
  var position = 0
}
