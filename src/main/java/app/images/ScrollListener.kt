/*
 * Listens to RecyclerView scrolling and drives a different target for each kind. Kind 0 pauses and
 * resumes an image loader as scrolling starts and stops. Kind 1 updates an attachment handler's
 * scroll-to-bottom button and stops scrolling while a dialog is open. Kind 2 reports the fully
 * visible item to a date picker when scrolling ends. Kind 3 recomputes a custom scrollbar's
 * visibility and thumb geometry on each scroll. The target is cast without a check, so it must
 * have the type its kind expects.
 */
package app.images

import android.support.v4.media.session.SpannableUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wdullaer.materialdatetimepicker.date.DayPickerView
import io.getstream.log.Priority
import kotlin.math.min
import io.getstream.log.TaggedLogger as LoggerHolder
import messages.AttachmentHandler
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as ScrollListenerBase
import scroll.ScrollbarFadeState
import snap.ScrollGravityState

class ScrollListener(
    val target: Any,
    val kind: Int,
) : ScrollListenerBase() {
    /**
     * Both callbacks return Unit. A kind with no branch makes a callback a no-op, so kind 2 reacts
     * only to state changes and kind 3 only to scroll offsets.
     */
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) = when (kind) {
        0 -> onScrollStateChangedIL(newState)
        1 -> onScrollStateChangedAH(
            recyclerView,
            newState,
        )
        2 -> onScrollStateChangedD(
            recyclerView,
            newState,
        )
        else -> Unit
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) = when (kind) {
        0 -> skipScroll(
            recyclerView,
            dx,
            dy,
        )
        1 -> onScrolledAH(
            recyclerView,
            dx,
            dy,
        )
        3 -> onScrolledScrollBar(
            recyclerView,
            dx,
            dy,
        )
        else -> Unit
    }

    // The image loader listener only reacts to scroll state changes.
    private fun skipScroll(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
    }

    private fun onScrollStateChangedIL(newState: Int) {
        // Loading is paused while the list is dragged or settling and resumed once it is idle, so
        // image loading does not run while rows are moving.
        val imageLoader: ImageLoaderHelper = target as ImageLoaderHelper
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING,
            -> imageLoader.imageLoader.pause()
            RecyclerView.SCROLL_STATE_IDLE -> imageLoader.imageLoader.resume()
        }
    }

    private fun onScrollStateChangedD(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        val gravityState: ScrollGravityState = target as ScrollGravityState
        // Acts only when scrolling has stopped and a snap listener is attached; otherwise nothing
        // is reported.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && gravityState.snapListener != null) {
            val visibleIndex =
                when (val layoutManager = recyclerView.layoutManager) {
                    is LinearLayoutManager -> {
                        // START or TOP reports the first fully visible item, and END or BOTTOM the
                        // last. Any other gravity, or a layout manager that is not a
                        // LinearLayoutManager, gives -1. The find methods also return -1 when no
                        // item is fully visible.
                        when (gravityState.gravity) {
                            Gravity.START,
                            Gravity.TOP,
                            -> layoutManager.findFirstCompletelyVisibleItemPosition()
                            Gravity.END,
                            Gravity.BOTTOM,
                            -> layoutManager.findLastCompletelyVisibleItemPosition()
                            else -> -1
                        }
                    }
                    else -> -1
                }
            // -1 is never passed on, so the page listener only receives real adapter positions.
            if (visibleIndex != -1) {
                // The snap listener's owner must be a DayPickerView; if its page listener is null,
                // the call is skipped.
                val dayPickerView: DayPickerView = gravityState.snapListener!!.owner as DayPickerView
                dayPickerView.pageListener?.onPageChanged(visibleIndex)
            }
        }
    }

    private fun onScrolledScrollBar(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        val scrollbar: ScrollbarFadeState = target as ScrollbarFadeState
        val horizontalScrollOffset: Int = recyclerView.computeHorizontalScrollOffset()
        val verticalScrollOffset: Int = recyclerView.computeVerticalScrollOffset()
        val minScrollbarLength: Int = scrollbar.scrollbarMinimumRange
        val verticalScrollRange: Int = scrollbar.recyclerView.computeVerticalScrollRange()
        val verticalScrollExtent: Int = scrollbar.recyclerViewHeight
        // A scrollbar is needed only when the content is longer than the visible extent and that
        // extent is at least the minimum range. Example: range 3000, extent 1000 and minimum 100
        // give true; a range of 1000 gives false.
        scrollbar.needVerticalScrollbar =
            verticalScrollRange - verticalScrollExtent > 0 &&
            verticalScrollExtent >= minScrollbarLength
        val horizontalScrollRange: Int = scrollbar.recyclerView.computeHorizontalScrollRange()
        val horizontalScrollExtent: Int = scrollbar.recyclerViewWidth
        scrollbar.needHorizontalScrollbar =
            horizontalScrollRange - horizontalScrollExtent > 0 &&
            horizontalScrollExtent >= minScrollbarLength
        val requestRedraw = scrollbar.needVerticalScrollbar || scrollbar.needHorizontalScrollbar
        if (requestRedraw) {
            if (scrollbar.needVerticalScrollbar) {
                val verticalExtent: Float = verticalScrollExtent.toFloat()
                // The thumb center maps the middle of the viewport onto the track. Example: extent
                // 1000, offset 500 and range 3000 give (500 + 500) * 1000 / 3000 = 333. The thumb
                // height is min(1000, 1000 * 1000 / 3000) = 333, using integer division.
                scrollbar.verticalThumbCenterY =
                    ((verticalExtent / 2.0f + verticalScrollOffset) *
                        verticalExtent / verticalScrollRange).toInt()
                scrollbar.verticalThumbHeight =
                    min(
                        verticalScrollExtent,
                        verticalScrollExtent * verticalScrollExtent / verticalScrollRange,
                    )
            }
            if (scrollbar.needHorizontalScrollbar) {
                val horizontalExtent: Float = horizontalScrollExtent.toFloat()
                // The same mapping applies horizontally. Example: width 400, offset 0 and range
                // 1600 give a center of 200 * 400 / 1600 = 50 and a thumb width of min(400, 100) =
                // 100.
                scrollbar.horizontalThumbCenterX =
                    ((horizontalExtent / 2.0f + horizontalScrollOffset) *
                        horizontalExtent / horizontalScrollRange).toInt()
                scrollbar.horizontalThumbWidth =
                    min(
                        horizontalScrollExtent,
                        horizontalScrollExtent * horizontalScrollExtent / horizontalScrollRange,
                    )
            }
            // Only states 0 and 1 are moved to 1; any other state value is left untouched while a
            // bar is needed.
            val state: Int = scrollbar.state
            if (state == 0 || state == 1) {
                scrollbar.setState(1)
            }
        } else if (scrollbar.state != 0) {
            // With no bar needed, the state drops to 0, and setState is skipped when it is already
            // 0.
            scrollbar.setState(0)
        }
    }

    private fun onScrolledAH(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        val attachmentHandler: AttachmentHandler = target as AttachmentHandler
        val logger: LoggerHolder = attachmentHandler.logger
        logger.d {
            "[onScrolled] scrollToBottomButtonEnabled: " +
                attachmentHandler.scrollToBottomButtonEnabled +
                ", currentList.size: " +
                attachmentHandler.currentList.size
        }
        // When the button is disabled or the list is empty, the method returns before touching the
        // button, so its visibility stays as it was.
        if (!attachmentHandler.scrollToBottomButtonEnabled ||
            attachmentHandler.currentList.isEmpty()
        ) {
            return
        }
        val shouldScrollToBottomBeVisible: Boolean = attachmentHandler.shouldScrollToBottomBeVisible()
        val verboseLogger: LoggerHolder = attachmentHandler.logger
        verboseLogger.v {
            "[onScrolled] shouldScrollToBottomBeVisible: $shouldScrollToBottomBeVisible"
        }
        // GONE removes the button from layout rather than only hiding it.
        attachmentHandler.scrollToBottomButton.setVisibility(if (shouldScrollToBottomBeVisible) View.VISIBLE else View.GONE)
    }

    private fun onScrollStateChangedAH(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        val attachmentHandler: AttachmentHandler = target as AttachmentHandler
        val logger: LoggerHolder = attachmentHandler.logger
        logger.d {
            "[onScrollStateChanged] newState: $newState"
        }
        // Nothing further happens unless disableScrollWhenShowingDialog is set.
        if (!attachmentHandler.disableScrollWhenShowingDialog) return

        // If no fragment manager is found for this context, there is nothing to check, so the
        // method returns.
        val fragmentManager: FragmentManager =
            SpannableUtils.getFragmentManager(recyclerView.context) ?: return
        // Only fragments held directly by this manager are checked, not their child fragments; a
        // single DialogFragment among them is enough.
        val fragmentList: List<Fragment> = fragmentManager.fragments

        // Stop any running scroll while a dialog is shown.
        if (fragmentList.any { it is DialogFragment }) {
            recyclerView.stopScroll()
        }
    }
}
