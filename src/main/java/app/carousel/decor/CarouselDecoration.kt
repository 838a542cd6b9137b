/*
 * Draws either keyline lines or a divider under RecyclerView children, with the mode fixed by
 * which constructor runs. The no-arg constructor pairs mode 0 with a Paint and an empty keyline
 * list. The Context constructor pairs mode 1 with a divider Drawable and a scratch Rect. Each
 * override switches on mode: d reserves space only in mode 1, e draws only in mode 1, and f draws
 * only in mode 0. The casts of paintOrDrawable and data rely on that pairing.
 */
package app.carousel.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l0_2
import com.velnevio.avacme.R
import com.google.android.material.carousel.CarouselLayoutManager
import kotlin.math.roundToInt
import app.color.ColorUtils
import app.recycler.RecyclerState

class CarouselDecoration : l0_2{
    // 0: keyline debug lines drawn with a Paint, 1: divider drawn with a Drawable
    val mode : Int
    /**
     * Holds a Paint in mode 0 and a Drawable in mode 1; any other type makes the casts below throw
     * ClassCastException.
     */
    var paintOrDrawable : Any
    /**
     * In mode 0 this is a keyline list that starts empty, so f draws nothing until it is
     * reassigned; in mode 1 it is one Rect reused for every child.
     */
    var data : Any

    constructor() : super() {
        mode = 0

        val debugItemDecorationPaint = Paint()
        paintOrDrawable = debugItemDecorationPaint
        data = java.util.Collections.unmodifiableList(java.util.ArrayList<Any?>())

        // This width lasts only until f runs, because f replaces it with the keyline width
        // dimension on each call.
        debugItemDecorationPaint.strokeWidth = 5f
        debugItemDecorationPaint.color = Color.MAGENTA
    }

    constructor(context: Context) : super() {
        mode = 1

        // The !! makes construction throw NullPointerException if the lookup returns null.
        this.paintOrDrawable = android.support.v4.media.session.g_2.i(context, R.drawable.stream_ui_divider)!!
        this.data = Rect()
    }

    override fun d(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerState
    ) {
        when(mode){
            1 -> {
                // Each item gets a bottom gap as tall as the divider, so a 2 px drawable adds 2 px
                // under every row.
                outRect.set(0, 0, 0, (paintOrDrawable as Drawable).getIntrinsicHeight());
            }
            0 -> {
                super.d(outRect, view, parent, state);
            }
        }

    }

    override fun e(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerState
    ) {
        when(mode){
            1 -> {
                val c: Rect = data as Rect

                canvas.save()
                // When parent.n is false, the divider spans from 0 to parent.right and ignores
                // padding.
                val left = if (parent.n) parent.paddingLeft else 0
                val right =
                    if (parent.n) parent.right - parent.paddingRight else parent.right
                // No divider below the last child
                for (i in 0 until parent.childCount - 1) {
                    val child = parent.getChildAt(i)
                    RecyclerView.M(child, c)
                    // Adding the rounded translationY keeps the divider with a moved child:
                    // c.bottom 200 with translationY 12.6 gives a bottom of 213.
                    val bottom: Int = c.bottom + child.translationY.roundToInt()
                    val top: Int = bottom - (paintOrDrawable as Drawable).getIntrinsicHeight()
                    (paintOrDrawable as Drawable).setBounds(left, top, right, bottom)
                    (paintOrDrawable as Drawable).draw(canvas)
                }
                canvas.restore()
            }
            0 -> {
                return;
            }
        }
    }

    override fun f(c: Canvas, parent: RecyclerView) {
        when(mode){
            0 -> {
                val paint = paintOrDrawable as Paint

                paint.strokeWidth = parent.resources.getDimension(R.dimen.m3_carousel_debug_keyline_width)
                for (keyline in data as List<Keyline>) {
                    paint.color =
                        ColorUtils.blend(
                            Color.MAGENTA,
                            keyline.colorFraction,
                            Color.BLUE
                        )

                    // When n1() is true, the line is vertical at x = keyline.location, from Q.i()
                    // to Q.d(); otherwise it is horizontal at y = location, from Q.f() to Q.g().
                    // parent.v must be a CarouselLayoutManager or the cast throws.
                    if ((parent.v as CarouselLayoutManager).n1()) {
                        c.drawLine(
                            keyline.location,
                            (parent.v as CarouselLayoutManager).Q.i().toFloat(),
                            keyline.location,
                            (parent.v as CarouselLayoutManager).Q.d().toFloat(),
                            paint
                        )
                    } else {
                        c.drawLine(
                            (parent.v as CarouselLayoutManager).Q.f().toFloat(),
                            keyline.location,
                            (parent.v as CarouselLayoutManager).Q.g().toFloat(),
                            keyline.location,
                            paint
                        )
                    }
                }
            }

            1 -> {
                return;
            }
        }
    }
}
