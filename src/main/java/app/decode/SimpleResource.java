/*
 * Wraps any value as a cache resource; get returns the very reference given to the constructor,
 * null included.
 */
package app.decode;

import app.engine.DrawableResource;

/**
 * A resource that simply holds the value it was given.
 */
public final class SimpleResource implements DrawableResource {
    public final Object data;

    public SimpleResource(Object data) {
        this.data = data;
    }

    @Override
    public Object get() {
        return data;
    }
}
