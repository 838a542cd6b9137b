package app.injection;

import dagger.android.AndroidInjector;

/**
 * Sets the injected fields of one screen, worker or service; as an AndroidInjector it is what the
 * application's dispatching injector runs for the instance.
 */
public interface MembersInjector extends AndroidInjector<Object> {
    void injectMembers(Object instance);

    @Override
    default void inject(Object instance) {
        injectMembers(instance);
    }
}
