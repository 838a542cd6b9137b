/*
 * Provides one process-wide Executor whose ThreadPoolExecutor is built in the static initializer.
 * Callers use the shared instance and hand it Runnables; null is rejected and anything else is
 * submitted to the pool.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PoolExecutor implements Executor {

    public ThreadPoolExecutor threadPool;

    public final static PoolExecutor instance;
    static {
        instance = new PoolExecutor();
        final int KEEP_ALIVE_TIME = 120;
        final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
        // Threads beyond the three core threads end after 120 idle seconds, and the
        // LinkedBlockingQueue is created without a capacity bound.
        instance.threadPool = new ThreadPoolExecutor(
                3,       // Initial pool size
                5,       // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public final void execute(Runnable r) {
        if(r == null) {
            throw new IllegalArgumentException("Runnable to execute can't be null");
        }
        threadPool.submit(r);
    }
}
