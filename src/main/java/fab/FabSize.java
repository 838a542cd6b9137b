/*
 * Implementations supply the four dimensions. createLayoutParams is the only default, and it
 * ignores getWidth and getHeight, giving MATCH_PARENT width and WRAP_CONTENT height unless
 * overridden.
 */
package fab;

import android.view.ViewGroup;

/**
 * The size an extended floating action button takes in one of its states (extended or shrunk):
 * width, height, the start and end padding of its content, and the layout params it is given.
 */
public interface FabSize {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    /** Full width; the height is the button's own, wrap content by default. */
    default ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
