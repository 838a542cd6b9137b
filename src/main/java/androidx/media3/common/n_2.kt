/*
 * Holds one target object in c and a flag in b, and serves as several unrelated helpers. The
 * methods cast c to the one type each works on, so an instance only works through the methods that
 * match the constructor that filled c. The role of b changes with the use: it marks the first item
 * when joining indices, locks the boolean set once built, gives the fallback answer for text
 * direction, guards against re-entry in recycling and menu closing, holds the select-all state,
 * and decides whether the bottom sheet stores gesture insets.
 */
package androidx.media3.common

import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import insets.InsetsListener
import insets.RelativePadding
import insets.ViewUtils
import io.getstream.chat.android.models.Message
import messagelist.MessageSelectionState
import metadata.IndexConsumer
import metadata.IndexSource
import resource.RecycleCallback
import resource.Resource
import text.DirectionAlgorithm
import text.DirectionHeuristics
import ui.ToolbarMenuHost
import util.Assertions

class n_2 : IndexConsumer, MenuPresenter.Callback, InsetsListener {

    @JvmField
    val c: Any?

    @JvmField
    var b: Boolean = false

    constructor(target: Any?) {
        c = target
    }

    constructor(mutableState: MessageSelectionState) {
        c = mutableState
    }

    /**
     * Any other i gives an empty SparseBooleanArray, which b(i) fills and c() freezes.
     */
    constructor(i: Int) {
        // 4 selects the main-thread recycling handler.
        c = when (i) {
            4 -> Handler(Looper.getMainLooper(), RecycleCallback(0))
            else -> SparseBooleanArray()
        }
    }

    constructor(algorithm: DirectionAlgorithm?, b: Boolean) : this(algorithm as Any?) {
        this.b = b
    }

    /**
     * b starts true so the first index written gets no leading separator.
     */
    constructor(c: StringBuilder?) {
        this.c = c
        b = true
    }

    constructor(c: BottomSheetBehavior<*>?, b: Boolean) {
        this.c = c
        this.b = b
    }

    /**
     * Joins indices as a comma list, so indices 3 then 7 give "3, 7".
     */
    override fun accept(source: IndexSource?, index: Int) {
        val builder = c as StringBuilder
        if (b) {
            b = false
        } else {
            builder.append(", ")
        }
        builder.append(index)
    }

    fun b(i: Int) {
        Assertions.checkState(!b)
        (c as SparseBooleanArray).append(i, true)
    }

    /**
     * Sets b after building, so any later b(i) or c() fails the state check.
     */
    fun c(): o_2 {
        Assertions.checkState(!b)
        b = true
        return o_2(c as SparseBooleanArray)
    }

    fun d(): Boolean {
        return b
    }

    /**
     * Returns true if the first strong character within the first count chars is right-to-left and
     * false if it is left-to-right. It returns d() when no strong character is found or c holds no
     * algorithm. A null sequence, a negative count or a count above the length throws
     * IllegalArgumentException.
     */
    fun e(sequence: CharSequence?, count: Int): Boolean {
        if (sequence == null || count < 0 || sequence.length - count < 0) {
            throw IllegalArgumentException()
        }
        val algorithm = c as DirectionAlgorithm?
        if (algorithm == null) {
            return d()
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = no strong character found yet.
        var state = 2
        var index = 0
        // Scans until a strong character appears: for "1a" the digit leaves state 2 and 'a' sets
        // 1, so the result is false.
        while (index < count && state == 2) {
            val directionality = Character.getDirectionality(sequence[index])
            val heuristic = DirectionHeuristics.sharedHeuristic
            state = when (directionality.toInt()) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            index++
        }
        if (state != 0) {
            if (state != 1) {
                return d()
            }
            return false
        }
        return true
    }

    /**
     * Recycles inline unless a recycle is already running on this instance or z is set. In those
     * cases message 1 with the resource goes to the handler in c, so a recycle reached from inside
     * another recycle is queued instead of nested.
     */
    @Synchronized
    fun f(resource: Resource?, z: Boolean) {
        if (!b && !z) {
            b = true
            resource!!.recycle()
            b = false
        } else {
            (c as Handler).obtainMessage(1, resource).sendToTarget()
        }
    }

    /**
     * The selection is filled with all messages keyed by id, or cleared, only when allSelected
     * differs from b. selectAllState, if present, always takes b.
     */
    fun g(b: Boolean) {
        this.b = b
        val state = c as MessageSelectionState
        val selected = state.selectedMessages
        val allSelected = state.allSelected
        if (b && !allSelected.value) {
            val messages = state.messageSource.messages.invoke() as Iterable<Message>
            selected.value = messages.associateBy { it.id }
        } else if (!b && allSelected.value) {
            selected.value = emptyMap()
        }
        val selectAll = state.selectAllState
        if (selectAll != null) {
            selectAll.value = b
        }
    }

    /**
     * b makes a nested call, reached while popups are being dismissed or the panel-closed callback
     * runs, return at once.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        val host = c as ToolbarMenuHost
        if (b) {
            return
        }
        b = true
        host.toolbar.dismissPopupMenus()
        host.windowCallback.onPanelClosed(108, menu)
        b = false
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        (c as ToolbarMenuHost).windowCallback.onMenuOpened(108, subMenu)
        return true
    }

    /**
     * Pads and offsets the sheet view by the inset values when the behavior's matching flags are
     * set and stores the top system-bar inset in O. The insets are returned unconsumed.
     */
    override fun onApplyInsets(view: View?, insets: WindowInsetsCompat, padding: RelativePadding?): WindowInsetsCompat {
        val impl = insets.a
        val systemBars = impl.f(7)
        val gestureInsets = impl.f(32)
        val behavior = c as BottomSheetBehavior<*>
        val top = systemBars.top
        val right = systemBars.right
        val left = systemBars.left
        behavior.O = top
        val rtl = ViewUtils.isLayoutRtl(view)
        var paddingBottom = view!!.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        if (behavior.w) {
            behavior.N = insets.a()
            paddingBottom = behavior.N + padding!!.bottom
        }
        if (behavior.x) {
            // In RTL, start and end swap, so the left inset is added to the end padding.
            paddingLeft = (if (rtl) padding!!.end else padding!!.start) + left
        }
        if (behavior.y) {
            paddingRight = (if (rtl) padding!!.start else padding!!.end) + right
        }
        // Layout params are reassigned only when a margin actually changed.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed: Boolean
        if (behavior.H && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            changed = true
        } else {
            changed = false
        }
        if (behavior.L && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            changed = true
        }
        if (behavior.M && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top
            changed = true
        }
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val handleGestureInsets = b
        if (handleGestureInsets) {
            behavior.u = gestureInsets.bottom
        }
        // S() runs only when the bottom padding or the gesture inset was updated.
        if (!behavior.w && !handleGestureInsets) {
            return insets
        }
        behavior.S()
        return insets
    }
}
