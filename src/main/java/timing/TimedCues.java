/*
 * Holds an immutable list of cues together with the start and end times it applies between; all
 * three fields are final and set only by the constructor.
 */
package timing;

import com.google.common.collect.ImmutableList;

/**
 * A group of cues shown from startTime until endTime (-9223372036854775807L when it has no end).
 */
public final class TimedCues {
    public final ImmutableList cues;
    public final long startTime;
    public final long endTime;

    public TimedCues(ImmutableList cues, long startTime, long endTime) {
        this.cues = cues;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
