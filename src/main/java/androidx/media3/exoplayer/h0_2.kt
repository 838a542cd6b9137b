/*
 * Carries a target, an int value and a kind, so one Runnable type can hold several deferred
 * actions. run() switches on the kind, casts the target to what that kind needs and hands it the
 * value. Kind 0 sends analytics event 1033 for a player, kinds 1 and 2 pass the value to a font or
 * audio-focus callback, kind 3 flashes a list item, kind 4 acts on a date picker, and any other
 * kind goes to a side-sheet behavior.
 */
package androidx.media3.exoplayer

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.support.v4.media.session.g_2
import android.view.View
import androidx.media3.ui.c_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventInvoker
import animation.HighlightEndListener
import audio.FocusListenerWrapper
import com.velnevio.avacme.R
import com.google.android.material.sidesheet.SideSheetBehavior
import com.wdullaer.materialdatetimepicker.date.DayPickerView
import fonts.FontCallback
import graphics.ColorUtils
import highlight.HighlightableViewHolder

class h0_2 : Runnable {

    @JvmField
    val b: Int

    @JvmField
    val e: Any?

    @JvmField
    val c: Int

    constructor(e: n0_2?, c: Int, z: Boolean) {
        b = 0
        this.e = e
        this.c = c
    }

    /**
     * Note the parameter order: i is the value and i1 is the kind.
     */
    constructor(o: Any?, i: Int, i1: Int) {
        b = i1
        e = o
        c = i
    }

    override fun run() {
        val kind = b
        val value = c
        val target = e
        when (kind) {
            0 -> {
                val player = target as n0_2
                val collector = player.O
                val rendererType = (player.b[value].e as f_2).c
                collector.sendEvent(collector.currentEventTime(), 1033, EventInvoker(7))
            }
            1 -> (target as FontCallback).onFontRetrievalFailed(value)
            2 -> (target as FocusListenerWrapper).listener.onAudioFocusChange(value)
            // Nothing happens unless G(value) returns a HighlightableViewHolder. The keyframes sit
            // at 0, 1/3, 2/3 and 1 of 3000 ms, so the colour holds for 2000 ms and then fades to
            // alpha 0 over the last 1000 ms. The animator is kept on the holder.
            3 -> {
                val holder = (target as RecyclerView).G(value)
                if (holder != null) {
                    val highlightable = holder as? HighlightableViewHolder
                    if (highlightable != null) {
                        val itemView = highlightable.b
                        val context = itemView.context
                        val color = g_2.g(context, R.color.stream_ui_highlight)
                        val transparent = ColorUtils.setAlpha(color, 0)
                        val animator = ValueAnimator.ofObject(ArgbEvaluator(), color, color, color, transparent)
                        animator.duration = 3000L
                        animator.addUpdateListener(c_2(itemView, 6))
                        animator.addListener(HighlightEndListener(transparent, itemView))
                        animator.start()
                        highlightable.highlightAnimator = animator
                    }
                }
            }
            4 -> {
                val view = target as DayPickerView
                val ignoredValue = DayPickerView.d1
                (view.v as LinearLayoutManager).A1(value, 0)
                view.x0(view.Y0)
                val group = view.b1
                group?.b(value)
            }
            else -> {
                // A null from x.get() skips the call.
                val behavior = target as SideSheetBehavior<*>
                val view = behavior.x.get() as View?
                if (view != null) {
                    behavior.z(view, value, false)
                }
            }
        }
    }
}
