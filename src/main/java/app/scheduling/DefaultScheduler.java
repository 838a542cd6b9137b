/*
 * Bundles what event scheduling needs: an executor, the backend registry, a clock, a guard and a
 * job scheduler, all fixed at construction. TaskRunnable reads the registry, job scheduler and
 * logger when it routes an event.
 */
package app.scheduling;

import app.backends.PresenterBatchTask;
import app.clock.Clock;
import app.guard.ActionHolder;
import app.transport.LeadSortKeyFactory;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DefaultScheduler implements SingleTransformer2 {

    /**
     * Logs under the LeadSortKeyFactory class name, shared by all instances.
     */
    public static final Logger logger = Logger.getLogger(LeadSortKeyFactory.class.getName());
    public final PresenterBatchTask backendRegistry;
    public final Executor executor;
    public final app.store.SingleTransformer2 guard;
    public final Clock clock;
    public final ActionHolder jobScheduler;

    public DefaultScheduler(Executor executor, PresenterBatchTask backendRegistry, Clock clock,
                            app.store.SingleTransformer2 guard, ActionHolder jobScheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.clock = clock;
        this.guard = guard;
        this.jobScheduler = jobScheduler;
    }
}
