/*
 * Holds the state for finding a swipe's dominant direction: the touch-slop threshold, the
 * gesture's start point and whether tracking is active.
 */
package app.gesture2

import android.content.Context
import android.view.ViewConfiguration
import app.pager.PageChangeCallback

/**
 * Detects the most "dominant", or strongest, swipe direction.
 */
internal class SwipeDirectionDetector(
    context: Context,
    private val onDirectionDetected: PageChangeCallback,
) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var tracking = false
}
