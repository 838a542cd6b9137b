/*
 * get returns Object, so callers cast it to the type they cached.
 */
package app.engine;

/**
 * A decoded value held for the cache; get returns the value itself (a drawable, a bitmap, a file).
 */
public interface DrawableResource {
    Object get();
}
