/*
 * A bare carrier; whoever posts it fills booth after construction.
 */
package app.booth.list;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted on the event bus when a booth is bookmarked or not; booth holds its new state.
 */
public final class FavToggleEvent {
    public BoothData booth;
}
