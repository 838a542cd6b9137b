/*
 * It can be passed wherever a (ChatEvent) -> Boolean predicate is expected. variant is stored but
 * invoke does not read it.
 */
package filters

import events.ChatEvent

/**
 * Lets through only chat events of the given classes (or their subclasses), so a listener hears
 * just the kinds it registered for. variant is the filter variant the caller names (the chat
 * helper passes 10); each variant filters by class.
 */
class EventTypeFilter(private val eventClasses: Array<Class<*>>, val variant: Int) : (ChatEvent) -> Boolean {
    /**
     * An empty class array lets nothing through, because any is false on an empty array.
     */
    override fun invoke(event: ChatEvent): Boolean = eventClasses.any { it.isInstance(event) }
}
