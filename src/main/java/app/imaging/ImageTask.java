/*
 * Adds three switches the owner can flip at any time to the PhotoView attacher of one slide image:
 * a touch listener that takes over, and flags that block drag and scale. Each override checks its
 * switch before handing the event on.
 */
package app.imaging;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The zoom and pan of one slide image. While a drawing mode is on, touchListener gets the touches
 * instead; draggable and scalable turn panning and zooming off without detaching.
 */
public final class ImageTask extends PhotoViewAttacher {
    public View.OnTouchListener touchListener = null;
    public boolean draggable = true;
    public boolean scalable = true;

    public ImageTask(final ImageView imageView) {
        super(imageView);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent ev) {
        // A set listener receives every touch and its return value is passed back, so the attacher
        // sees none until the field is cleared.
        if (touchListener != null) {
            return touchListener.onTouch(v, ev);
        }
        return super.onTouch(v, ev);
    }

    @Override
    public void onDrag(final float dx, final float dy) {
        // Drag deltas are dropped while this is false, but pinch zoom still works unless scalable
        // is also false.
        if (draggable) {
            super.onDrag(dx, dy);
        }
    }

    @Override
    public void onScale(final float scaleFactor, final float focusX, final float focusY) {
        if (scalable) {
            super.onScale(scaleFactor, focusX, focusY);
        }
    }

    /** Detaches from the image view, once its page is gone. */
    public void cancel() {
        cleanup();
    }
}
