/*
 * Single-method callback that consumes an untyped argument and returns nothing.
 */
package `as`

/** Handles an event's arguments. */
interface EventHandler {
    fun handle(args: Any?)
}
