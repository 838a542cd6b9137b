/*
 * Holds a shared single-thread ExecutorService, whose tasks run one at a time in submission order.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SingleExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
