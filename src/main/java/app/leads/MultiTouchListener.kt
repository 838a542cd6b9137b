/*
 * One touch listener class serves several screens, with kind choosing both the role of target and
 * the behaviour. Kinds 0 and 3 clear a text field when a release lands on its trailing drawable.
 * Kind 1 routes touches for a swipe-to-delete list, and kind 5 drives panning, tapping and
 * two-finger rotation of the map view in MapTraverseActivity. Any other kind hides a Material
 * search view. The return value decides consumption: true for a clear tap and for the whole map
 * gesture, false wherever the touched view must still see the event.
 */
package app.leads

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.checkin2.MultiRoleDelegate
import chat.swipe.SwipeDeleteCallback
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.google.android.material.search.SearchView
import kotlin.math.atan2

class MultiTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (kind) {
        0 -> {
            val activity = target as LeadListActivity
            // released over the trailing (clear) drawable
            val tappedClear = event.action == MotionEvent.ACTION_UP && event.rawX >= activity.edtSearch.right - activity.edtSearch.getCompoundDrawables()[2].bounds.width()
            if (tappedClear) {
                activity.edtSearch.editableText.clear()
                true
            } else {
                false
            }
        } 1 -> {
            val swipe = target as SwipeDeleteCallback
            // An activePosition of -1 means no row is swiped open, and the touch passes through
            // with no effect.
            if (swipe.activePosition >= 0) {
                val point = Point(event.rawX.toInt(), event.rawY.toInt())
                val viewHolder = swipe.recyclerView.findViewHolderForAdapterPosition(swipe.activePosition)
                val view = viewHolder?.itemView
                val viewRect = Rect()
                // If the row is off screen or unbound, viewRect stays all zeros, so the bounds
                // test below fails and the row is queued for recovery.
                view?.getGlobalVisibleRect(viewRect)

                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) {
                    // A touch within the open row's vertical span goes to the swipe gesture
                    // detector. A touch anywhere else closes that row: its position is queued,
                    // activePosition is cleared and the queue is flushed.
                    if (viewRect.top < point.y && viewRect.bottom > point.y) {
                        swipe.gestureDetector.onTouchEvent(event)
                    } else {
                        swipe.recoverQueue.add(swipe.activePosition)
                        swipe.activePosition = -1
                        swipe.flushRecoverQueue()
                    }
                }
            }
            // Returning false lets the RecyclerView continue handling the event.
            false
        } 2 -> {
        throw UnsupportedOperationException("MultiTouchListener 2: library internals")
    } 3 -> {
            val text = target as EditText
            // Unlike kind 0, a release over the drawable of an empty field never counts as a clear
            // tap.
            val tappedClear = event.action == MotionEvent.ACTION_UP && text.text.length > 0 && event.rawX >= text.right - text.compoundDrawables[2].bounds.width()
            if (tappedClear) {
                text.text.clear()
                true
            } else {
                false
            }
        } 4 -> {
            throw UnsupportedOperationException("MultiTouchListener 4: library internals")
        } 5 -> {
            val parent = target as MultiRoleDelegate
            val appActivity = parent.delegate as MapTraverseActivity
            val view = appActivity.mapView
            // lastPoint refers to the view's startPoint and keeps the touch-down position;
            // startPoint refers to lastTouch and tracks the previous move position.
            val lastPoint = view.startPoint
            val startPoint = view.lastTouch
            // Both detectors see every event before the drag logic below runs.
            view.scaleDetector.onTouchEvent(event)
            view.gestureDetector.onTouchEvent(event)
            val currentPoint = PointF(event.x, event.y)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startPoint.set(currentPoint)
                    lastPoint.set(startPoint)
                    view.mode = 1
                }
                MotionEvent.ACTION_MOVE -> if (view.mode == 1) {
                    // The delta is measured from the previous move event, because startPoint is
                    // reset to the current point after each translation.
                    val dx = currentPoint.x - startPoint.x
                    val dy = currentPoint.y - startPoint.y
                    // no drag along an axis where the scaled image fits the view
                    val fixTransX = if (view.origWidth * view.saveScale <= view.viewWidth) 0.0f else dx
                    val fixTransY = if (view.origHeight * view.saveScale <= view.viewHeight) 0.0f else dy
                    view.zoomMatrix.postTranslate(fixTransX, fixTransY)
                    view.fixTranslation()
                    startPoint.set(currentPoint.x, currentPoint.y)
                }
                MotionEvent.ACTION_UP -> {
                    view.mode = 0
                    val xDiff = Math.abs(currentPoint.x - lastPoint.x).toInt()
                    val yDiff = Math.abs(currentPoint.y - lastPoint.y).toInt()
                    // A release within 3 pixels of the touch-down point on both axes counts as a
                    // tap. For example, down at (100,100) and up at (102.9,101) gives diffs of 2
                    // and 1 after truncation, so performClick runs.
                    if (xDiff < 3 && yDiff < 3) {
                        view.performClick()
                    }
                }

                MotionEvent.ACTION_POINTER_UP -> view.mode = 0
            }
            // The matrix is applied and the view redrawn after every event, including events that
            // changed nothing.
            view.setImageMatrix(view.zoomMatrix)
            view.invalidate()
            val traverseState = appActivity.traverseState
            // This second pass uses actionMasked so that secondary-pointer events are recognised.
            // Pointer ids are stored rather than indexes because indexes shift as fingers are
            // added and lifted.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录当前按下事件（第一根手指）
                    traverseState.activePointerId = event.getPointerId(event.actionIndex)
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // 记录第二根手指的按下事件
                    traverseState.secondaryPointerId = event.getPointerId(event.actionIndex)
                    traverseState.firstStartX = event.getX(event.findPointerIndex(traverseState.activePointerId))
                    traverseState.firstStartY = event.getY(event.findPointerIndex(traverseState.activePointerId))
                    traverseState.secondStartX = event.getX(event.findPointerIndex(traverseState.secondaryPointerId))
                    traverseState.secondStartY = event.getY(event.findPointerIndex(traverseState.secondaryPointerId))
                }

                MotionEvent.ACTION_UP -> traverseState.activePointerId = -1
                MotionEvent.ACTION_POINTER_UP -> traverseState.secondaryPointerId = -1
                MotionEvent.ACTION_CANCEL -> {
                    traverseState.activePointerId = -1
                    traverseState.secondaryPointerId = -1
                }
                MotionEvent.ACTION_MOVE -> {
                    if (traverseState.activePointerId != -1 && traverseState.secondaryPointerId != -1) {
                        // 如果P1和P2已经建立初始映射关系，则按照指定方式进行旋转
                        val p1X = event.getX(event.findPointerIndex(traverseState.activePointerId))
                        val p1Y = event.getY(event.findPointerIndex(traverseState.activePointerId))
                        val p2X = event.getX(event.findPointerIndex(traverseState.secondaryPointerId))
                        val p2Y = event.getY(event.findPointerIndex(traverseState.secondaryPointerId))

                        // 求AB和CD的夹角
                        val angleBetweenLines = atan2((traverseState.secondStartY - traverseState.firstStartY).toDouble(), (traverseState.secondStartX - traverseState.firstStartX).toDouble()).toFloat() -
                                atan2((p2Y - p1Y).toDouble(), (p2X - p1X).toDouble()).toFloat()
                        // The angle is the start line (first finger to second at POINTER_DOWN)
                        // minus the current line. For example, a start vector (100,0) and a
                        // current vector (0,100) give 0° − 90° = −90°, which is stored as an angle
                        // of 90.
                        var rotateAngle = Math.toDegrees(angleBetweenLines.toDouble()).toFloat() % 360
                        // Each atan2 lies in (−180°, 180°], so the difference is folded back into
                        // that range; for example, −350 becomes 10.
                        if (rotateAngle < -180) {
                            rotateAngle += 360.0f
                        }
                        if (rotateAngle > 180) {
                            rotateAngle -= 360.0f
                        }

                        traverseState.angle = -1.0f * (rotateAngle)
                        // The angle is measured against the positions recorded at POINTER_DOWN and
                        // is added to the view's current rotation on every move event.
                        appActivity.mapView.setRotation((appActivity.mapView.getRotation() + traverseState.angle))
                    }
                }

            }
            true
        } else -> {
            // Any other kind hides the search view on touch and returns false, so the touched view
            // still handles the event.
            val searchView = target as SearchView
            if (searchView.isShowing) {
                searchView.hide()
            }
            false
        }
    }
}
