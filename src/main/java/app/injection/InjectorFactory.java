/*
 * Narrows create to return a MembersInjector, so callers get an instance's injector without a
 * cast.
 */
package app.injection;

import dagger.android.AndroidInjector;

/**
 * Makes the members injector for an instance of the class it is registered under.
 */
public interface InjectorFactory extends AndroidInjector.Factory<Object> {
    @Override
    MembersInjector create(Object instance);
}
