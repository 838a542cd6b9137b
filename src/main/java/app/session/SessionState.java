/*
 * Static shared state with no instances. activeCount and executor are plain fields, so every read
 * and write must hold lock for the two to stay consistent.
 */
package app.session;

import java.util.concurrent.ExecutorService;

/**
 * The audio tracks' shared release thread: how many releases are pending, the executor that runs
 * them (shut down and cleared by the last one) and the lock both are read and changed under.
 */
public final class SessionState {
    public static final Object lock = new Object();
    public static int activeCount;
    public static ExecutorService executor;

    private SessionState() {
    }
}
