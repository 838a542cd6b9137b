package app.inject;

import javax.inject.Provider;

/**
 * A provider that makes its value on each get, unscoped.
 */
public interface Factory extends Provider {}
