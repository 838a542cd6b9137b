/*
 * checkNotNull hands back a non-null value unchanged, so it can wrap an assignment, and throws
 * NullPointerException carrying the message when the value is null.
 */
package checks;

/**
 * Argument checks that fail fast with a message.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
