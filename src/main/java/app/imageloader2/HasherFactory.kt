/*
 * Contract a pool uses to make fresh instances and clear returned ones; reset must accept null.
 */
package app.imageloader2

/** Pool factory: creates a new instance and resets one that is given back. */
interface HasherFactory {
    fun create(): Any

    fun reset(instance: Any?)
}
