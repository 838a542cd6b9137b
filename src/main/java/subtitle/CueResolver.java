package subtitle;

import com.google.common.collect.ImmutableList;

import timing.TimedCues;

/**
 * Keeps timed cue groups and answers which cues show at a time and when that changes next.
 */
public interface CueResolver {
    boolean addCues(TimedCues cues, long time);

    ImmutableList cuesAt(long time);

    void discardCuesBefore(long time);

    long previousCueChangeTime(long time);

    long nextCueChangeTime(long time);

    void clear();
}
