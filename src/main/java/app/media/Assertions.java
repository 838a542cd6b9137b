/*
 * Static-only; a failed check throws IllegalStateException with no message.
 */
package app.media;

/** Checks of the media code's own state. */
public final class Assertions {
    private Assertions() {
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void checkState(boolean expression) {
        // A true expression returns at once with no effect.
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
