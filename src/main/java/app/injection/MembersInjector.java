/*
 * Bridges the two names for member injection: a call to either default method reaches, by way of
 * the other, whichever one the implementation overrides.
 */
package app.injection;

import dagger.android.AndroidInjector;

/**
 * Sets the injected fields of one screen, worker or service; as an AndroidInjector it is what the
 * application's dispatching injector runs for the instance. Implementations override one of the
 * two methods (the code names it both ways); each forwards to the other.
 */
public interface MembersInjector extends AndroidInjector<Object> {
    default void injectMembers(Object instance) {
        inject(instance);
    }

    @Override
    default void inject(Object instance) {
        injectMembers(instance);
    }
}
