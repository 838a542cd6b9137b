/*
 * An event storage handle that callers must close; it adds nothing beyond Closeable.
 */
package app.events;

import java.io.Closeable;

public interface EventStore extends Closeable {
}
