/*
 * A bare carrier; the poster sets booth after constructing it.
 */
package app.booth.list;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted on the event bus when a booth is marked visited or not; booth holds its new state.
 */
public final class VisitedToggleEvent {
    public BoothData booth;
}
