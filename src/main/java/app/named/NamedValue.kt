/*
 * A one-method interface; the name may be null, so callers must check it.
 */
package app.named

/** Something known by a name. */
interface NamedValue {
    fun getName(): String?
}
