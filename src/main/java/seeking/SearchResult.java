package seeking;

/**
 * The outcome of one timestamp search step: type 0 found the target at bytePosition, -1 means
 * the window lies past the target (timestamp is the first clock seen), -2 that it lies before
 * it (timestamp is the last clock seen), -3 that no clock was found.
 */
public final class SearchResult {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final SearchResult NO_RESULT = new SearchResult(-3, TIME_UNSET, -1L);

    public final int type;
    public final long timestamp;
    public final long bytePosition;

    public SearchResult(int type, long timestamp, long bytePosition) {
        this.type = type;
        this.timestamp = timestamp;
        this.bytePosition = bytePosition;
    }
}
