package app.inject;

import javax.inject.Provider;

/**
 * Marker interface for providers that a {@link SingletonProvider} wraps.
 */
public interface ScopedProvider extends Provider {}
