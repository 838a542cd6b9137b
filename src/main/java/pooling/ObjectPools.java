/*
 * Wraps an androidx SynchronizedPool so that acquire never returns null: a free pooled object is
 * reused, and otherwise the factory makes a new one.
 */
package pooling;

import androidx.core.util.Pools;

/** Thread-safe object pools that make a new object when none is free. */
public final class ObjectPools {
    private ObjectPools() {
    }

    /** Makes the objects a pool hands out. */
    public interface Factory<T> {
        T create();
    }

    public static <T> Pools.Pool<T> create(int size, final Factory<T> factory) {
        return new Pools.SynchronizedPool<T>(size) {
            @Override
            public T acquire() {
                T instance = super.acquire();
                // Objects made by the factory are not held by the pool until they are released;
                // after that the pool keeps at most size of them.
                return instance != null ? instance : factory.create();
            }
        };
    }
}
