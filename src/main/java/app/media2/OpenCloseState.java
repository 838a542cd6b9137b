/*
 * Two shared state constants, closed and open, each wrapping an int value that toString turns into
 * a label.
 */
package app.media2;

public final class OpenCloseState extends StateBase {
    public static final OpenCloseState CLOSED = new OpenCloseState(0);
    public static final OpenCloseState OPEN = new OpenCloseState(1);

    public final int value;

    public OpenCloseState(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Only 0 prints as Closed, and any other value prints as Open, not just 1.
        switch (value) {
            case 0:
                return "Closed";
            default:
                return "Open";
        }
    }
}
