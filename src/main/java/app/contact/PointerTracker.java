/*
 * Plain mutable state shared by a screen's touch handlers; nothing here updates it, and -1 marks
 * an empty pointer slot.
 */
package app.contact;

/**
 * Touch state of a two-finger gesture on a screen: the screen that owns it and the ids of the
 * first and second pointer down, -1 while no pointer is tracked.
 */
public final class PointerTracker {
    public Object owner = null;
    public int activePointerId = -1;
    public int secondaryPointerId = -1;
    /** Positions of both pointers when the second one landed, and the last rotation (degrees). */
    public float firstStartX;
    public float firstStartY;
    public float secondStartX;
    public float secondStartY;
    public float angle;

    /** True while at least one pointer is tracked. */
    public boolean isTracking() {
        // Only the first pointer is checked, so a second id left set on its own still counts as
        // not tracking.
        return activePointerId != -1;
    }
}
