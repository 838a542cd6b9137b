/*
 * Top-level wrappers over the standard library's collection helpers, each forwarding to one call
 * with some arguments fixed. They cover searching, filtering, sorting, set algebra, joining to
 * text, converting, and editing mutable collections in place. C, D, E, c, d and e change their
 * argument. The rest return a value or a new collection, except g, whose result is a live reversed
 * view of its list.
 */
package kotlin.collections

import filters.ItemPredicate
import okio.ByteString

// The `$default` variants take the arguments followed by a bit mask of the parameters left at their defaults.

fun <T : Comparable<T>> A(list: ArrayList<T>): T? {
    // Returns null for an empty list instead of throwing.
    return CollectionsKt___CollectionsKt.minOrNull(list)
}

fun <T> B(list: List<T>, elements: Set<T>): List<T> {
    return CollectionsKt___CollectionsKt.minus(list, elements)
}

fun C(list: ArrayList<Any?>, predicate: ItemPredicate) {
    // Removes in place every element for which the predicate returns true, and the Boolean result
    // is dropped.
    CollectionsKt__MutableCollectionsKt.removeAll(list, predicate)
}

fun D(list: ArrayList<Any?>) {
    // An empty list is left as it is; otherwise the last element is removed and discarded.
    CollectionsKt__MutableCollectionsKt.removeLastOrNull(list)
}

fun E(set: java.util.AbstractSet<Any?>, predicate: (Any?) -> Boolean) {
    CollectionsKt__MutableCollectionsKt.retainAll(set, predicate)
}

fun <T> F(collection: Collection<T>): T {
    // Throws NoSuchElementException when empty and IllegalArgumentException when there is more
    // than one element.
    return CollectionsKt___CollectionsKt.single(collection)
}

fun <T> G(collection: Collection<T>): T? {
    // Gives null both when empty and when there are two or more elements.
    return CollectionsKt___CollectionsKt.singleOrNull(collection)
}

fun <T : Comparable<T>> H(list: List<T>): List<T> {
    return CollectionsKt___CollectionsKt.sorted(list)
}

fun I(collection: Collection<Int>): Int {
    // Int addition wraps on overflow, so Int.MAX_VALUE plus 1 sums to Int.MIN_VALUE.
    return CollectionsKt___CollectionsKt.sumOfInt(collection)
}

fun <T> J(count: Int, list: List<T>): List<T> {
    // A count above the size returns the whole list, and a negative count throws.
    return CollectionsKt___CollectionsKt.take(list, count)
}

fun <T> K(list: ArrayList<T>): HashSet<T> {
    return CollectionsKt___CollectionsKt.toHashSet(list)
}

fun L(list: ArrayList<Int>): IntArray {
    return CollectionsKt___CollectionsKt.toIntArray(list)
}

fun <T> M(collection: Collection<T>): MutableSet<T> {
    // Backed by a LinkedHashSet, so duplicates collapse and first-seen order is kept.
    return CollectionsKt___CollectionsKt.toMutableSet(collection)
}

fun <T> N(set: Set<T>, other: Set<T>): Set<T> {
    // Elements of set come first, then those of other not already present.
    return CollectionsKt___CollectionsKt.union(set, other)
}

fun <T> O(list: List<T>): Iterable<IndexedValue<T>> {
    return CollectionsKt___CollectionsKt.withIndex(list)
}

fun <T, R> P(iterable: Iterable<T>, other: Collection<R>): List<Pair<T, R>> {
    // The result is as long as the shorter input: 3 and 2 elements give 2 pairs.
    return CollectionsKt___CollectionsKt.zip(iterable, other)
}

fun <T> c(elements: Iterable<T>, collection: MutableCollection<in T>) {
    // Note the argument order: elements are added into collection, the second parameter.
    CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
}

fun <T> d(collection: MutableCollection<in T>, elements: Sequence<T>) {
    CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
}

fun <T> e(list: MutableList<in T>, elements: Array<out T>) {
    CollectionsKt__MutableCollectionsKt.addAll(list, elements)
}

fun <T> f(collection: Collection<T>, predicate: (T) -> Boolean): Boolean {
    // True for an empty collection, since no element fails the predicate.
    return CollectionsKt___CollectionsKt.all(collection, predicate)
}

fun <T> g(list: ArrayList<T>): MutableList<T> {
    // Returns a view, not a copy: index i reads and writes list[size - 1 - i].
    return CollectionsKt__ReversedViewsKt.asReversedMutable(list)
}

fun h(list: List<ByteString>, element: ByteString): Int {
    // Mask 6 searches the whole list, which must be sorted ascending; a miss returns minus the
    // insertion point minus 1.
    return CollectionsKt__CollectionsKt.`binarySearch$default`(list, element, 0, 0, 6, null)
}

fun <T> i(list: List<T>): List<List<T>> {
    // Splits into chunks of at most 999, so 2000 elements give sizes 999, 999 and 2.
    return CollectionsKt___CollectionsKt.chunked(list, 999)
}

fun j(iterable: Iterable<*>): Int {
    // Returns the size when iterable is a Collection, otherwise 10.
    return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10)
}

fun <T> k(count: Int, list: List<T>): List<T> {
    return CollectionsKt___CollectionsKt.drop(list, count)
}

fun <T> l(list: List<T>): List<T> {
    // An empty list yields an empty list.
    return CollectionsKt___CollectionsKt.dropLast(list, 1)
}

fun <T> m(set: Set<T>): T {
    // Takes the second element in iteration order, and a set with fewer than two elements makes it
    // throw IndexOutOfBoundsException.
    return CollectionsKt___CollectionsKt.elementAt(set, 1)
}

fun <R> n(type: Class<R>, list: List<*>): List<R> {
    // Keeps only elements passing type's instance check, so nulls are never kept.
    return CollectionsKt___CollectionsJvmKt.filterIsInstance(list, type)
}

fun <T : Any> o(list: ArrayList<T?>): List<T> {
    return CollectionsKt___CollectionsKt.filterNotNull(list)
}

fun <T> p(collection: Collection<T>): T {
    // Throws NoSuchElementException on an empty collection, as v also does.
    return CollectionsKt___CollectionsKt.first(collection)
}

fun <T> q(collection: Collection<Iterable<T>>): List<T> {
    return CollectionsKt__IterablesKt.flatten(collection)
}

fun r(element: String, list: List<String>): Int {
    // Returns -1 when element is absent.
    return CollectionsKt___CollectionsKt.indexOf(list, element)
}

fun <T> s(iterable: Iterable<T>, other: Collection<T>): Set<T> {
    // Elements appear in the order of iterable, keeping only those also in other.
    return CollectionsKt___CollectionsKt.intersect(iterable, other)
}

fun t(
    collection: Collection<Any?>,
    buffer: Appendable,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultMask: Int
): Appendable {
    // Mask bits for buffer through transform are 1, 2, 4, 8, 16, 32 and 64, so mask 48 keeps the
    // given separator, prefix, postfix and transform while limit becomes -1 and truncated becomes
    // "...".
    return CollectionsKt___CollectionsKt.`joinTo$default`(
        collection, buffer, separator, prefix, postfix, 0, null, transform, defaultMask, null)
}

fun u(
    iterable: Iterable<Any?>,
    separator: CharSequence?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultMask: Int
): String {
    return CollectionsKt___CollectionsKt.`joinToString$default`(
        iterable, separator, prefix, postfix, 0, null, transform, defaultMask, null)
}

fun <T> v(collection: Collection<T>): T {
    return CollectionsKt___CollectionsKt.last(collection)
}

fun <T> w(collection: Collection<T>): T? {
    return CollectionsKt___CollectionsKt.lastOrNull(collection)
}

fun <T, R> x(collection: Collection<T>, transform: (T) -> R): List<R> {
    return CollectionsKt___CollectionsKt.map(collection, transform)
}

fun <T : Comparable<T>> y(collection: Collection<T>): T? {
    return CollectionsKt___CollectionsKt.maxOrNull(collection)
}

fun <T : Comparable<T>> z(list: ArrayList<T>): T {
    // Throws NoSuchElementException for an empty list, where y returns null.
    return CollectionsKt___CollectionsKt.maxOrThrow(list)
}
