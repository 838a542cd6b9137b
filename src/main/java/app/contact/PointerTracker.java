package app.contact;

/**
 * Touch state of a two-finger gesture on a screen: the screen that owns it and the ids of the
 * first and second pointer down, -1 while no pointer is tracked.
 */
public final class PointerTracker {
    public Object owner = null;
    public int activePointerId = -1;
    public int secondaryPointerId = -1;

    /** True while at least one pointer is tracked. */
    public boolean isTracking() {
        return activePointerId != -1;
    }
}
