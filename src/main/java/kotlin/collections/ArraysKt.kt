/*
 * Thin top-level wrappers that forward to the standard library's array helpers with some arguments
 * fixed. They copy ranges between arrays, fill arrays, find an element, join elements into text
 * and sort into a new list. Each call stands alone and none keeps state.
 */
package kotlin.collections

import di.FillValue
import kotlin.reflect.jvm.internal.JvmFunctionSignature
import app.velrivik.AccountTemplate

// The `$default` variants take the arguments followed by a bit mask of the parameters left at their defaults.

fun j(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    // Copies source[startIndex, endIndex) into destination starting at destinationOffset, and the
    // library throws on any out-of-range index.
    ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

fun k(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

fun l(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

fun m(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

fun n(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    // Mask 2 marks only destinationOffset as defaulted, so the copied range always lands at index
    // 0 of destination.
    ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, startIndex, endIndex, 2, null)
}

fun o(source: IntArray, destination: IntArray, endIndex: Int) {
    // Mask 6 defaults destinationOffset and startIndex, so endIndex 3 copies source[0..2] into
    // destination[0..2].
    ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, 0, endIndex, 6, null)
}

fun p(source: Array<Any?>, destination: Array<Any?>, endIndex: Int, defaultMask: Int) {
    ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, 0, endIndex, defaultMask, null)
}

fun q(array: Array<Any?>, value: FillValue, fromIndex: Int, toIndex: Int) {
    ArraysKt___ArraysJvmKt.fill(array, value, fromIndex, toIndex)
}

fun r(array: IntArray, value: Int) {
    // Mask 6 defaults fromIndex and toIndex, so every slot of the array receives value.
    ArraysKt___ArraysJvmKt.`fill$default`(array, value, 0, 0, 6, null)
}

fun s(array: Array<Any?>, value: AccountTemplate) {
    ArraysKt___ArraysJvmKt.`fill$default`(array, value, 0, 0, 6, null)
}

fun t(array: Array<Any?>, element: Class<*>): Int {
    return ArraysKt___ArraysKt.indexOf(array, element)
}

fun u(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    // Mask 50 defaults separator, limit and truncated, so elements a and b are appended as <a, b>.
    ArraysKt___ArraysKt.`joinTo$default`(array, builder, null, "<", ">", 0, null, transform, 50, null)
}

fun v(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultMask: Int
): String {
    // The mask bits for separator through transform are 1, 2, 4, 8, 16 and 32, so mask 30 keeps
    // only separator and transform as given.
    return ArraysKt___ArraysKt.`joinToString$default`(
        array, separator, prefix, postfix, 0, null, transform, defaultMask, null)
}

fun w(
    array: Array<Any?>,
    comparator: JvmFunctionSignature.FakeJavaAnnotationConstructor.`special$$inlined$sortedBy$1`<Any?>
): List<Any?> {
    // Sorts a copy, so the array keeps its order.
    return ArraysKt___ArraysKt.sortedWith(array, comparator)
}
