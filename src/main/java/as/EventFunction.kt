/*
 * Single-method callback mapping an untyped argument to an untyped result.
 */
package `as`

/** Turns an event's arguments into its result. */
interface EventFunction {
    fun call(args: Any?): Any?
}
