/*
 * Wraps a ScopedProvider so that its value is computed once and then returned on every call.
 * Double-checked locking over volatile fields provides this.
 */
package app.inject;

import javax.inject.Provider;

/** Provider which stores the value of a delegate and returns it repeatedly. */
public final class SingletonProvider implements Provider {
  /**
   * A sentinel distinct from any delegate result, so even a null result counts as initialized and
   * is cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ScopedProvider delegate;
  public volatile Object value;

  public static Provider of(ScopedProvider delegate) {
    if ((Object) delegate instanceof SingletonProvider) {
      // Avoid "double wrapping" if it's already applied.
      return delegate;
    } else {
      SingletonProvider result = new SingletonProvider();
      result.value = UNINITIALIZED;
      result.delegate = delegate;
      return result;
    }
  }

  @Override
  public final Object get() {
    Object initializedValue = this.value;
    // The first read takes no lock. The value is read again under the lock because another thread
    // may have finished initializing in between.
    if (initializedValue == UNINITIALIZED) {
      synchronized (this) {
        initializedValue = this.value;
        if (initializedValue == UNINITIALIZED) {
          initializedValue = delegate.get();
          // Java locks are reentrant, so a delegate that calls get() again on the same thread may
          // already have stored a value. A different object there means two results for one scope.
          Object potentiallyOtherInitializedValue = value;
          if (potentiallyOtherInitializedValue != UNINITIALIZED
              && potentiallyOtherInitializedValue != initializedValue) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively "
                    + "returning different results: "
                    + potentiallyOtherInitializedValue
                    + " & "
                    + initializedValue
                    + ". This is likely due to a circular dependency.");
          }
          value = initializedValue;
          // Dropping the delegate lets it be garbage collected once the value is stored.
          delegate = null;
        }
      }
    }
    return initializedValue;
  }
}
