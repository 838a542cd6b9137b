/*
 * Wrappers that clamp numbers into ranges, pick a random Int from a range and step through a
 * range.
 */
package kotlin.ranges

import kotlin.random.Random

fun a(value: Double): Double {
    return RangesKt___RangesKt.coerceAtMost(value, 1.0)
}

fun b(value: Double): Double {
    // -0.5 becomes 0.0 and 1.7 becomes 1.0.
    return RangesKt___RangesKt.coerceIn(value, 0.0, 1.0)
}

fun c(value: Int, maximumValue: Int): Int {
    // Throws IllegalArgumentException if maximumValue is negative.
    return RangesKt___RangesKt.coerceIn(value, 0, maximumValue)
}

fun d(value: Long, range: LongRange): Long {
    return RangesKt___RangesKt.coerceIn(value, range)
}

fun e(value: Float?, range: ClosedFloatingPointRange<Float>): Comparable<*> {
    return RangesKt___RangesKt.coerceIn(value, range)
}

fun f(range: IntRange, random: Random.Default): Int {
    return RangesKt___RangesKt.random(range, random)
}

fun g(range: IntRange, step: Int): IntProgression {
    // Step must be positive: 0..10 with step 3 gives 0, 3, 6 and 9.
    return RangesKt___RangesKt.step(range, step)
}
