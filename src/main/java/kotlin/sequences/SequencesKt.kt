/*
 * Wrappers over the standard sequence helpers that filter by type, take the first element,
 * generate from a seed, join to text, run an action per element and append a list. Apart from r
 * and t, they return lazy sequences that do no work until iterated.
 */
package kotlin.sequences

import actions.ElementAction
import androidx.core.view.p1_2
import io.MessageItemData
import kotlin.text.b_2

// The `$default` variants take the arguments followed by a bit mask of the parameters left at their defaults.

fun q(sequence: Sequence<*>): Sequence<MessageItemData> {
    return SequencesKt___SequencesJvmKt.filterIsInstance(sequence, MessageItemData::class.java)
}

fun r(sequence: p1_2<*>): Any? {
    // Throws NoSuchElementException when the sequence is empty.
    return SequencesKt___SequencesKt.first(sequence)
}

fun s(seed: b_2, nextFunction: (b_2) -> b_2?): Sequence<b_2> {
    // Yields seed first and ends at the first null returned by nextFunction.
    return SequencesKt__SequencesKt.generateSequence(seed, nextFunction)
}

fun t(
    sequence: Sequence<Any?>,
    separator: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultMask: Int
): String {
    return SequencesKt___SequencesKt.`joinToString$default`(
        sequence, separator, null, null, 0, null, transform, defaultMask, null)
}

fun <T> u(sequence: Sequence<T>, action: ElementAction): Sequence<T> {
    // The action runs only as each element is pulled from the result.
    return SequencesKt___SequencesKt.onEach(sequence, action)
}

fun <T> v(sequence: Sequence<T>, elements: List<T>): Sequence<T> {
    return SequencesKt___SequencesKt.plus(sequence, elements)
}
