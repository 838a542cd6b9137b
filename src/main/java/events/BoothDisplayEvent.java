/*
 * Immutable event carrying the booth to show; the BoothData reference is stored as passed, not
 * copied.
 */
package events;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted when a booth's detail screen asks for that booth to be shown (its menu's map item).
 */
public final class BoothDisplayEvent {
    public final BoothData booth;

    public BoothDisplayEvent(BoothData booth) {
        this.booth = booth;
    }
}
