/*
 * Returns an untyped component looked up by its Kotlin class, so callers cast.
 */
package app.chat;

import kotlin.reflect.KClass;

public interface ComponentProvider {
    Object getComponent(KClass type);
}
