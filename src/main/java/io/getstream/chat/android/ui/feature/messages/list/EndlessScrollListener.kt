package io.getstream.chat.android.ui.feature.messages.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Simple [x3.b0_2] that executes callbacks when the end of a list is reached.
 *
 * [loadMoreAtTopListener] is executed when scrolling up close to the top of the list.
 * [loadMoreAtBottomListener] is executed when scrolling down close to the bottom of the list
 * while [bottomEnabled] is set.
 *
 * @param visibleThreshold Number of items from the end of the list at which a callback is triggered.
 * @param loadMoreAtTopListener Callback for loading more data from the top of the list.
 * @param loadMoreAtBottomListener Callback for loading more data at the bottom of the list.
 */
internal class EndlessScrollListener(
    private val visibleThreshold: Int,
    private val loadMoreAtTopListener: () -> Unit,
    private val loadMoreAtBottomListener: () -> Unit,
) : RecyclerView.OnScrollListener() {

    var enabled = false

    var bottomEnabled = false
    private var readyToLoad = true

    init {
        // Zero is allowed; only negative thresholds are rejected.
        if (visibleThreshold < 0) {
            throw IllegalArgumentException("Load more threshold must not be negative")
        }
        readyToLoad = true
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Settling does not re-arm the listener, so a fling fires at most one load until it stops
        // or is dragged again.
        when (newState) {
            // allows loading more while still scrolling
            RecyclerView.SCROLL_STATE_IDLE,
            RecyclerView.SCROLL_STATE_DRAGGING,
            -> readyToLoad = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!enabled) return

        // For now RV only supports linearlayoutmanager
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("EndlessScrollListener supports only LinearLayoutManager")
        }

        if (!enabled) {
            return
        }

        val threshold = visibleThreshold

        // A `dy` of 0 goes to the bottom check.
        if (dy < 0) {
            val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()

            // With threshold 5, this fires once the first visible position is 5 or less.
            if (readyToLoad && firstVisibleItemPos <= threshold) {
                readyToLoad = false
                // Posted rather than called, so the callback runs after this scroll callback
                // returns.
                recyclerView.post(TaskRunnable(loadMoreAtTopListener, 0))
            }
        } else if (dy >= 0 && bottomEnabled) {
            val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = recyclerView.adapter?.itemCount ?: 0

            // With threshold 5 and 40 items, this fires once the last visible position exceeds 35.
            if (readyToLoad && lastVisibleItemPos > totalItemCount - threshold) {
                readyToLoad = false
                recyclerView.post(TaskRunnable(loadMoreAtBottomListener, 1))
            }
        }
    }
}
