/*
 * Adds swipe-left-to-delete to a RecyclerView of chats. The constructor builds a GestureDetector
 * around a TouchGestureListener with id 0, installs a touch listener on the recycler and attaches
 * an ItemTouchHelper that calls back into this class. While a row is dragged left, onChildDraw
 * paints one red tab per SwipeAction and records its bounds. onSwiped then makes that row's tabs
 * the current actions, which the gesture listener hit-tests on taps. Rows that must be redrawn
 * unswiped are queued in recoverQueue, and flushRecoverQueue has the adapter rebind them.
 */
package chat.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.GestureDetector
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.leads.MultiTouchListener
import androidx.core.graphics.drawable.toBitmap
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.chat.ChatDeleteListener
import com.velnevio.mydefaultpname.chat.ChatListAdapter
import com.velnevio.mydefaultpname.chat.utils.RecoverQueue
import androidx.core.content.ContextCompat

abstract class SwipeDeleteCallback(context: Context?, val recyclerView: RecyclerView): ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

  val gestureDetector: GestureDetector
  var actions: ArrayList<SwipeAction> = ArrayList()
  /**
   * Compared against "Cancelled" and "Delete Confirmation" in onChildDraw; flushRecoverQueue and
   * the confirmation branch both reset it to "Cancelled".
   */
  var swipeState = "Cancelled"
  /**
   * Row whose tabs are live, or -1 for none; onChildDraw also stores negative adapter positions
   * here.
   */
  var activePosition = -1
  var swipeThreshold = 0.5f
  /**
   * Tabs built while drawing, keyed by row, so repeated frames of one drag reuse the same
   * SwipeAction objects; cleared on every swipe.
   */
  val actionsByPosition: HashMap<Int, ArrayList<SwipeAction>> = HashMap()

  val recoverQueue = RecoverQueue()


  init {
    // swipe to the left only
    setDefaultSwipeDirs(4)
    val gestureListener = TouchGestureListener(this, 0)
    gestureDetector = GestureDetector(context, gestureListener)
    recyclerView.setOnTouchListener(MultiTouchListener(this, 1))
    // Only after this attach does ItemTouchHelper deliver onSwiped and onChildDraw callbacks for
    // the recycler's rows.
    ItemTouchHelper(this).attachToRecyclerView(recyclerView)
  }

  override fun onMove(
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    target: RecyclerView.ViewHolder
  ): Boolean {
    // Returning false rejects every drag-to-reorder move, so rows can only be swiped.
    return false
  }


  /**
   * Drains the queue under the instance lock and rebinds each queued row with
   * notifyItemRangeChanged(position, 1, null), skipping the -1 marker; for example, a queue of
   * [-1, 3] rebinds only row 3.
   */
  @Synchronized fun flushRecoverQueue() {
    swipeState = "Cancelled"
    while (!recoverQueue.isEmpty()) {
      val removedPosition = recoverQueue.poll() as Int
      if (removedPosition > -1) {
        recyclerView.adapter!!.notifyItemRangeChanged(
                removedPosition, 1, null
        )
      }
    }
  }

  /**
   * On the first swipe activePosition is -1, so -1 is queued and later skipped by the flush; when
   * row 2 was active and row 5 is swiped, row 2 is queued for reset, row 5 becomes active and its
   * cached tabs become the hit-test list.
   */
  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    val position = viewHolder.adapterPosition
    if (activePosition != position) {
      recoverQueue.add(activePosition)
    }
    activePosition = position
    if (actionsByPosition.containsKey(activePosition)) {
      actions = actionsByPosition[activePosition]!!
    } else {
      actions.clear()
    }
    // The cache is emptied after the lookup, so the next drag builds its tabs afresh.
    actionsByPosition.clear()
    // The threshold is a fraction of the row width, kept at half the row.
    swipeThreshold = 0.5f
    flushRecoverQueue()
  }


  override fun onChildDraw(
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    dX: Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean
  ) {
    val position = viewHolder.adapterPosition
    val itemView = viewHolder.itemView
    // A negative adapter position (for example RecyclerView.NO_POSITION, -1, while a holder is
    // being removed) is recorded and nothing is drawn.
    if (position < 0) {
      activePosition = position
      return
    }
    // 1 is the swiping state
    if (actionState == 1) {
      when {
        dX < 0 && swipeState == "Cancelled" -> {
          var actions: ArrayList<SwipeAction> = ArrayList()
          if (!actionsByPosition.containsKey(position)) {
            val chatList = recyclerView.adapter as ChatListAdapter
            var context: Context = chatList.activity
            actions.add(SwipeAction(context.applicationContext,
                    Color.parseColor("#E02424"),
                    ChatDeleteListener(chatList.activity, chatList.chatListModel)))
            actionsByPosition[position] = actions
          } else {
            actions = actionsByPosition[position]!!
          }
          // Scales the drag so a full-width swipe moves the row 140 px per tab: with a 1080 px
          // row, one tab and dX = -540, one_dx = -540 * 1 * 140 / 1080 = -70.
          val one_dx = (dX * actions.size.toFloat() * 140/ itemView.width)
          var left = itemView.right.toFloat()
          // width is negative for a left drag, so each tab starts at the row's right edge and
          // extends left; for right = 1080 and one_dx = -70 the tab spans 1010 to 1080, and
          // further tabs sit further left.
          val width = one_dx/ actions.size.toFloat()
          for (action in actions) {
            val right = left
            left += width
            val top = itemView.top.toFloat()
            val bottom = itemView.bottom.toFloat()
            val bounds = RectF(left, top, right, bottom)
            action.apply {
              // add the background tab
              val dpPaint = Paint()
              dpPaint.color = color
              c.drawRect(bounds, dpPaint)

              // add the icon
              val d = ContextCompat.getDrawable(context, R.drawable.delete_chats_icon)
              val icon = d!!.toBitmap()
              c.drawBitmap(icon, bounds.centerX() - icon.width / 2f,
                      bounds.centerY() - icon.height/2f, null)

            }
            // These bounds and the row position are what TouchGestureListener checks and passes on
            // when a tap lands inside a tab.
            action.bounds = bounds
            action.position = position
          }
          // Passing one_dx instead of dX slides the row only as far as the painted tabs.
          super.onChildDraw(c, recyclerView, viewHolder, one_dx, dY, actionState, isCurrentlyActive)
        }
        // Runs when the row is at rest in the confirmation state: the whole row is painted red
        // with the message and icon, then the state is reset so this paints only once.
        dX.compareTo(0) == 0 && swipeState == "Delete Confirmation" -> {

          // add the background tab
          val bounds = RectF(0f + itemView.left.toFloat(), itemView.top.toFloat(),
                  itemView.right.toFloat(), itemView.bottom.toFloat())
          val dpPaint = Paint()
          dpPaint.color = Color.parseColor("#E02424")
          c.drawRect(bounds, dpPaint)


          // add the text box
          dpPaint.color = Color.WHITE
          dpPaint.textSize = 45f;
          dpPaint.typeface = android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, Typeface.BOLD);
          val textBounds = Rect()
          dpPaint.textAlign = Paint.Align.CENTER;
          dpPaint.getTextBounds("Message Deleted", 0, "Message Deleted".length, textBounds)
          c.drawText("Message Deleted", bounds.centerX()+10f, bounds.centerY()+20f, dpPaint)

          // add the icon
          val d = ContextCompat.getDrawable(EventScribeApplication.instance.applicationContext, R.drawable.delete_chats_icon)
          val icon = d!!.toBitmap()
          c.drawBitmap(icon, bounds.left + 40f,
                  bounds.centerY() - 30f, null)

          swipeState = "Cancelled"

          // -10000f translates the row view far off to the left, leaving only the painted
          // background visible.
          super.onChildDraw(c, recyclerView, viewHolder, -10000f, dY, actionState, isCurrentlyActive)
        }
        else -> {
          super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
      }
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
  }

  /**
   * Queues the active row for rebinding and replaces actions with a new empty list, so cached tab
   * lists are not cleared, then flushes.
   */
  fun recoverActiveItem() {
    recoverQueue.add(activePosition)
    activePosition = -1
    actions = ArrayList()
    flushRecoverQueue()
  }

  /**
   * Scaling the escape velocity down to 10% lets slower flings complete a swipe, while the
   * velocity cap below is raised fivefold.
   */
  override fun getSwipeEscapeVelocity(defaultValue: Float) = defaultValue * 0.1f

  override fun getSwipeVelocityThreshold(defaultValue: Float) = defaultValue * 5f


  /**
   * A fraction of the row width that onSwiped resets to 0.5.
   */
  override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = swipeThreshold

}
