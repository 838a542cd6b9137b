/*
 * Wrappers over the standard map helpers that read, trim, extend, list or sort a map. Each builds
 * its result without changing the input map.
 */
package kotlin.collections

import java.util.SortedMap

fun <K, V> a(map: LinkedHashMap<K, V>): Sequence<Map.Entry<K, V>> {
    return MapsKt___MapsKt.asSequence(map)
}

fun <K : Comparable<K>, V> b(map: Map<K, V>, key: K): V {
    // Throws NoSuchElementException when key is missing.
    return MapsKt__MapsKt.getValue(map, key)
}

fun <V> c(key: String, map: Map<String, V>): Map<String, V> {
    return MapsKt__MapsKt.minus(map, key)
}

fun <K, V> d(map: Map<K, V>, keys: Set<K>): Map<K, V> {
    return MapsKt__MapsKt.minus(map, keys)
}

fun <K, V> e(pairs: ArrayList<Pair<K, V>>, map: Map<K, V>): Map<K, V> {
    // Pairs override existing keys, and later pairs win over earlier ones.
    return MapsKt__MapsKt.plus(map, pairs)
}

fun <K, V> f(map: LinkedHashMap<K, V>): List<Pair<K, V>> {
    return MapsKt___MapsKt.toList(map)
}

fun <K, V> g(map: LinkedHashMap<K, V>, comparator: Comparator<in K>): SortedMap<K, V> {
    // Keys the comparator treats as equal end up as one entry.
    return MapsKt__MapsJVMKt.toSortedMap(map, comparator)
}
