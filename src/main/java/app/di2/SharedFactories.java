/*
 * Holds three static ProviderFactory instances with indices 9, 10 and 11, which
 * ApplicationComponent wraps in DoubleCheck providers.
 */
package app.di2;

import app.images.ProviderFactory;

public abstract class SharedFactories {
    public static final ProviderFactory defaultFactory = new ProviderFactory(9);
    public static final ProviderFactory secondaryFactory = new ProviderFactory(10);
    public static final ProviderFactory tertiaryFactory = new ProviderFactory(11);
}
