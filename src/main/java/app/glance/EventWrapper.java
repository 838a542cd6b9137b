package app.glance;

import android.graphics.RectF;

/**
 * Wrapper pairing a glance event with its bounds.
 */
public final class EventWrapper {
    public final Event event;
    /**
     * Null until a caller assigns it, so readers must handle null.
     */
    public RectF bounds;

    public EventWrapper(Event event) {
        this.event = event;
        this.bounds = null;
    }
}
