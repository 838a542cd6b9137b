/*
 * Static facade whose twelve methods each forward unchanged to the same-named static method of
 * AsyncAction; it also keeps a shared volatile array of actions and one default action, both built
 * at class load.
 */
package app.pool;

import async.AsyncAction;

import java.util.ArrayList;

public abstract class ExecutorHolder {
    /**
     * Volatile, so a thread that replaces the whole array publishes the new reference to other
     * readers; it starts as an empty array rather than null.
     */
    public static volatile AsyncAction[] actions;
    public static final AsyncAction defaultAction;

    static {
        AsyncAction[] emptyActions = new AsyncAction[0];
        new ArrayList<>();
        actions = emptyActions;
        // Created once with argument 8 during static initialization; being final, every caller
        // shares this same instance.
        defaultAction = new AsyncAction(8);
    }

    public static void start() {
        AsyncAction.start();
    }

    public static void cancel() {
        AsyncAction.cancel();
    }

    public static void finish() {
        AsyncAction.finish();
    }

    public static void reset() {
        AsyncAction.reset();
    }

    public static void pause() {
        AsyncAction.pause();
    }

    public static void resume() {
        AsyncAction.resume();
    }

    public static void shutdown() {
        AsyncAction.shutdown();
    }

    public static void signal() {
        AsyncAction.signal();
    }

    public static void logError() {
        AsyncAction.logError();
    }

    public static void handleError() {
        AsyncAction.handleError();
    }

    public static void d() {
        AsyncAction.d();
    }

    public static void runDbTask() {
        AsyncAction.runDbTask();
    }
}
