/*
 * One gesture listener whose behavior is chosen by id, with view cast to the type that id expects.
 * Id 0 hit-tests taps against a SwipeDeleteCallback's tabs, 1 drives a SearchableListFragment side
 * index by scrolling, 2 serves a LongPressableView, 4 a MultiTouchImageView and 5 a VideoView. For
 * every other id each callback falls back to SimpleOnGestureListener's default result. Passing a
 * view that does not match its id fails with ClassCastException at the cast.
 */
package chat.swipe

import android.app.AlertDialog
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SectionIndexer
import app.leads.actions.DismissDialogListener
import app.widget.LongPressableView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment
import com.velnevio.mydefaultpname.chat.DeleteConversationClickListener
import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView
import com.twitter.sdk.android.tweetui.internal.VideoView

class TouchGestureListener (val view: Any, val id: Int): GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return when (id) {
            4 -> {
                val imageView = view as MultiTouchImageView
                // The second argument passed to a is 1.0 when b() is above 1.0 and 2.0 otherwise.
                if (imageView.b() > 1.0f) {
                    imageView.a(imageView.b(), 1.0f, e.x, e.y)
                } else {
                    imageView.a(imageView.b(), 2.0f, e.x, e.y)
                }
                true
            }
            else -> super.onDoubleTap(e)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (id) {
            // Returning false leaves the fling unconsumed for LongPressableView.
            2 -> false
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onLongPress(e: MotionEvent) {
        when (id) {
            2 -> {
                val pressable = view as LongPressableView
                val listener = pressable.longClickListener
                // Forwards the long press to the hostView through the long-click listener, only
                // when one is set.
                if (listener != null) {
                    listener.onLongClick(pressable.hostView)
                }
            }
            3 -> throw UnsupportedOperationException("PhotoViewAttacher long click: library internals")
            else -> super.onLongPress(e)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (id) {
            1 -> {
                // GestureDetector reports distance as previous minus current position, so
                // subtracting adds the finger's movement to counters that live on
                // SearchableListFragment itself and carry over between gestures.
                SearchableListFragment.indexWidth -= distanceX
                SearchableListFragment.indexHeight -= distanceY
                if (SearchableListFragment.indexWidth >= 0f && SearchableListFragment.indexHeight >= 0f) {
                    val fragment = view as SearchableListFragment
                    // height of one entry in the side index
                    val sideIndex = fragment.findViewById(R.id.sideIndex) as LinearLayout
                    val itemHeight = sideIndex.height.toDouble() / sideIndex.childCount
                    // With a 520 px side index of 26 entries, itemHeight is 20, so indexHeight 130
                    // selects section 6, but only when the adapter has more than 6 sections.
                    val section = (SearchableListFragment.indexHeight / itemHeight).toInt()
                    if (section < (fragment.getDataAdapter() as SectionIndexer).sections.size) {
                        fragment.getListView().setSelection(
                                (fragment.getDataAdapter() as SectionIndexer).getPositionForSection(section))
                    }
                }
                super.onScroll(e1, e2, distanceX, distanceY)
            }
            4 -> {
                val imageView = view as MultiTouchImageView
                imageView.h.postTranslate(-distanceX, -distanceY)
                imageView.c()
                if (imageView.o && !imageView.b.isInProgress) {
                    imageView.parent?.requestDisallowInterceptTouchEvent(false)
                }
                // Returning true consumes the scroll.
                true
            }
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (id) {
            0 -> {
                // actions holds only the tabs that onSwiped made current, and tabs never drawn
                // have null bounds and are skipped.
                for (action in (view as SwipeDeleteCallback).actions) {
                    val x = e.x
                    val y = e.y
                    val bounds = action.bounds ?: continue
                    if (!bounds.contains(x, y)) {
                        continue
                    }
                    val clickListener = action.clickListener
                    val position = action.position
                    val activity = clickListener.activity
                    val chatListModel = clickListener.chatListModel
                    // The positive button deletes the conversation at the tab's recorded row, and
                    // the negative one dismisses; break ensures at most one dialog per tap, and
                    // the tap is consumed whether or not a tab was hit.
                    val window = AlertDialog.Builder(activity).setTitle(R.string.string_delete_chats_title)
                            .setPositiveButton(R.string.string_delete,
                                    DeleteConversationClickListener(activity, chatListModel, position))
                            .setNegativeButton(android.R.string.cancel, DismissDialogListener(activity, 1))
                            .show().window
                    window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    break
                }
                true
            }
            else -> super.onSingleTapConfirmed(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (id) {
            5 -> {
                val videoView = view as VideoView
                // When b() is true and the controls are present, t.a() is called if they are
                // visible and t.c() otherwise.
                if (videoView.b()) {
                    val controls = videoView.t
                    if (controls != null) {
                        if (controls.visibility == View.VISIBLE) {
                            videoView.t.a()
                        } else {
                            videoView.t.c()
                        }
                    }
                }
                // Returning false leaves the tap unconsumed.
                false
            }
            else -> super.onSingleTapUp(e)
        }
    }

}
