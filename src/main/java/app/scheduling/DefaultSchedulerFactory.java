/*
 * Provider that assembles a new DefaultScheduler on each get call from five injected providers.
 * Each call asks every provider for a value, casts it to the type the scheduler expects and passes
 * all five to the constructor.
 */
package app.scheduling;

import javax.inject.Provider;

import app.backends.PresenterBatchTask;
import app.clock.Clock;
import app.guard.ActionHolder;
import app.inject.ScopedProvider;
import app.transport.ActivityLauncher;

import java.util.concurrent.Executor;

public final class DefaultSchedulerFactory implements ScopedProvider {

    public final ActivityLauncher clockProvider;
    public final Provider executorProvider;
    public final Provider backendRegistryProvider;
    public final Provider guardProvider;
    public final Provider jobSchedulerProvider;

    public DefaultSchedulerFactory(
            Provider executorProvider,
            Provider backendRegistryProvider,
            ActivityLauncher clockProvider,
            Provider guardProvider,
            Provider jobSchedulerProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.clockProvider = clockProvider;
        this.guardProvider = guardProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
    }

    @Override
    public final Object get() {
        // Values are requested in the order executor, backend registry, clock, guard, job
        // scheduler. A provider returning another type makes its cast throw ClassCastException.
        Executor executor = (Executor) executorProvider.get();
        PresenterBatchTask backendRegistry = (PresenterBatchTask) backendRegistryProvider.get();
        // The clock comes from an ActivityLauncher provider and is cast to Clock.
        Clock clock = (Clock) clockProvider.get();
        app.store.SingleTransformer2 guard = (app.store.SingleTransformer2) guardProvider.get();
        ActionHolder jobScheduler = (ActionHolder) jobSchedulerProvider.get();

        return new DefaultScheduler(executor, backendRegistry, clock, guard, jobScheduler);
    }
}
