/*
 * Provider whose get() depends on id. Id 0 builds BackendDependencies from a Context wrapped in a
 * nested SwitchingProvider. Any other id returns the held object unchanged, which is how the
 * nested provider carries the Context.
 */
package app.backend;

import android.content.Context;

import app.chat2.ActivityInjector;
import app.inject.ScopedProvider;
import app.media2.ChatLogger;
import app.time.Clock;

public final class SwitchingProvider implements ScopedProvider {

    // Selects what get() produces: 0 builds the backend dependencies, otherwise the held object is returned
    public final int id;
    public final Object contextProvider;

    public SwitchingProvider(Object contextProvider, int id) {
        this.id = id;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                // Unwraps one level. For id 0 the held object must itself be a SwitchingProvider
                // whose held object is the Context, or the casts throw.
                Context appContext = (Context) ((SwitchingProvider) contextProvider).contextProvider;
                // New clock objects are created on every get(), so separate calls never share
                // clocks.
                Clock wallClock = new ChatLogger(24);
                Clock monotonicClock = new ActivityInjector(23)::now;
                return new BackendDependencies(appContext, wallClock, monotonicClock);
            }
            default: {
                return contextProvider;
            }
        }
    }
}
