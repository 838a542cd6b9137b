package app.room.migration;

/**
 * Immutable pair of a boolean flag and an int count, both set once.
 */
public final class FlagCount {
    public final boolean enabled;
    public final int count;

    public FlagCount(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
