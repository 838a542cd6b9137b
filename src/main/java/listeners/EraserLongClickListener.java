/*
 * Acts on the holder at the current slide index. Clearing its coordinates first means the redraw
 * paints the page bare, invalidate puts that result on screen, and submitSlideView stores the
 * now-empty annotations.
 */
package listeners;

import android.view.View;

import app.slides.SlideHolder;

import com.velnevio.mydefaultpname.SlideShowActivity;

/**
 * A long press on the slide show's eraser wipes every stroke and highlight of the current slide:
 * the page is redrawn without them and the slide's annotations are saved again.
 */
public final class EraserLongClickListener implements View.OnLongClickListener {
    public final SlideShowActivity activity;

    public EraserLongClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        SlideHolder holder = activity.slideHolders.get(activity.currentSlideIndex);
        if (holder == null || holder.coords == null || holder.canvas == null) {
            // Returning false leaves the long press unconsumed when the slide has no holder,
            // coordinates or canvas yet.
            return false;
        }
        holder.coords.clear();
        activity.redrawCanvas(holder.coords, holder.canvas);
        if (holder.view != null) {
            holder.view.invalidate();
        }
        activity.submitSlideView(activity.currentSlideIndex);
        return true;
    }
}
