/*
 * Adapts a ThreadPoolExecutor to ExecutorService and AutoCloseable by passing every interface call
 * straight to the wrapped pool, with no extra state or checks. close() hands the wrapper to
 * PlatformCompat.shutdownAndAwait. That helper calls shutdown(), then loops on awaitTermination()
 * until the pool has finished, so a try-with-resources block that holds this wrapper only exits
 * after all accepted tasks are done.
 */
package app.compat;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorServiceWrapper implements ExecutorService, AutoCloseable {
    public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);
    public static volatile int wrapperCount = 0;

    /**
     * The single pool that every method forwards to; it is public, so callers can also tune or
     * inspect it directly.
     */
    public final ThreadPoolExecutor executor;

    /**
     * The pool is stored as given, with no null check; a null pool makes every later call throw
     * NullPointerException.
     */
    public ExecutorServiceWrapper(ThreadPoolExecutor threadPoolExecutor) {
        this.executor = threadPoolExecutor;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        // shutdownAndAwait calls this repeatedly in one-day slices until it returns true.
        return this.executor.awaitTermination(timeout, timeUnit);
    }

    @Override
    public final void close() {
        // Can block indefinitely while tasks run; an interrupt during the wait switches to
        // shutdownNow() and the thread's interrupt flag is set again afterwards.
        PlatformCompat.shutdownAndAwait(this);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.executor.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.executor.invokeAny(collection);
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.executor.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return this.executor.submit(runnable);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.executor.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.executor.invokeAny(collection, timeout, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return this.executor.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return this.executor.submit(callable);
    }
}
