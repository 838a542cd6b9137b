/*
 * Implementations supply both the clock reading and the conversions; nothing here fixes their
 * units.
 */
package app.clock

/** A clock, with the helpers that turn second counts into the parts shown to the user. */
interface TimeProvider {
    fun now(): Long

    fun echoLong(value: Long): Long

    fun getRemainingSeconds(seconds: Long): Int
}
