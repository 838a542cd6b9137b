/*
 * Adapts ViewPager page events to two optional functions, so a caller can listen to scrolls,
 * selections or both without writing a listener class.
 */
package pager

import androidx.viewpager.widget.ViewPager
import kotlin.jvm.functions.Function1

/**
 * Page change listener that forwards scrolls and selections to the given functions; either may be
 * null, and scroll state changes are ignored.
 */
class PagerListener(
    private val onPageScrolled: ((position: Int, offset: Float, offsetPixels: Int) -> Unit)?,
    private val onPageSelected: Function1<Int, Unit>?,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // A null function makes the event a no-op; position and offsets pass through unchanged.
        onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
