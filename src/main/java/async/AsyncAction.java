/*
 * Holds an int kind fixed at construction. Every static trace point has an empty body, so calling
 * any of them has no effect, needs no setup and can happen in any order.
 */
package async;

/**
 * A log action of the given kind (its priority). The static calls are the app's trace points
 * (start, cancel, finish, reset, pause, resume, shutdown and the like); their messages are not kept, so they write
 * nothing.
 */
public class AsyncAction {
    public final int kind;

    public AsyncAction(int kind) {
        this.kind = kind;
    }

    public static void start() {
    }

    public static void cancel() {
    }

    public static void finish() {
    }

    public static void reset() {
    }

    public static void pause() {
    }

    public static void resume() {
    }

    public static void shutdown() {
    }

    public static void signal() {
    }

    public static void logError() {
    }

    public static void handleError() {
    }

    public static void d() {
    }

    public static void runDbTask() {
    }
}
