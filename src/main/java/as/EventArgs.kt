/*
 * The no-argument constructor gives a null name and an empty list.
 */
package `as`

/** The arguments an event carries: its name and its values. */
open class EventArgs(@JvmField val name: String?, @JvmField val values: List<Any?>) {
    constructor() : this(null, emptyList())
}
