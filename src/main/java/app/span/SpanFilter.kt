/*
 * Implementations keep state across accept calls and expose what they gathered through result.
 */
package app.span

/**
 * Visits the spans found in a text: accept gets each span's range and state and returns whether to
 * go on; result is what the visit produced.
 */
interface SpanFilter {
    val result: Any?

    fun accept(s: CharSequence?, start: Int, end: Int, spanState: SpanState): Boolean
}
