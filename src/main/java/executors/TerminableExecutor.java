/*
 * Wraps an ExecutorService and passes shutdown straight through, so tasks already submitted still
 * run but new ones are refused.
 */
package executors;

import java.util.concurrent.ExecutorService;

/**
 * An executor service seen only through its shutdown; the delegate tells whether it has
 * terminated.
 */
public class TerminableExecutor {

    public final ExecutorService delegate;

    public TerminableExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    public void shutdown() {
        delegate.shutdown();
    }
}
