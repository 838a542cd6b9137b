/*
 * flags starts at 0 with no bits set; callers set and test bits directly.
 */
package app.span

/** The state of one span found in a text, as bit flags. */
class SpanState {
    @JvmField
    var flags: Int = 0
}
