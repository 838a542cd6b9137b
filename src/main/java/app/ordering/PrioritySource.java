/*
 * A single-method interface; the item is passed untyped as Object.
 */
package app.ordering;

/**
 * Gives each item of a list its priority; SwitchComparator's variant 3 sorts higher priorities first.
 */
public interface PrioritySource {
    int priorityOf(Object item);
}
