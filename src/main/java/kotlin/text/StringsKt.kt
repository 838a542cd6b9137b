/*
 * Wrappers over the standard string helpers for searching, comparing, padding, replacing,
 * splitting, trimming and cutting around delimiters. Calls that pass true ignore case; the rest
 * match case exactly.
 */
package kotlin.text

// The `$default` variants take the arguments followed by a bit mask of the parameters left at their defaults.

fun A(string: String, startIndex: Int, defaultMask: Int, sequence: CharSequence): Int {
    // Searches sequence backward from startIndex for string; when mask bit 2 is set, the search
    // starts at the last index instead.
    return StringsKt__StringsKt.`lastIndexOf$default`(sequence, string, startIndex, false, defaultMask, null)
}

fun B(length: Int, string: String): String {
    // Pads on the left with zeros: length 4 turns 7 into 0007, and longer strings are returned
    // unchanged.
    return StringsKt__StringsKt.padStart(string, length, '0')
}

fun C(startIndex: Int, length: Int, string: String): Boolean {
    // Compares length characters from startIndex with the start of Infinity, ignoring case, so
    // -inf at index 1 with length 3 matches.
    return StringsKt__StringsJVMKt.regionMatches(string, startIndex, "Infinity", 0, length, true)
}

fun D(thisOffset: Int, otherOffset: Int, string: String, other: String, length: Int): Boolean {
    // Mask 16 leaves ignoreCase at its default, so the match is case-sensitive.
    return StringsKt__StringsJVMKt.`regionMatches$default`(string, thisOffset, other, otherOffset, length, false, 16, null)
}

fun E(string: String, prefix: String): String {
    return StringsKt__StringsKt.removePrefix(string, prefix)
}

fun F(string: String, suffix: String): String {
    return StringsKt__StringsKt.removeSuffix(string, suffix)
}

fun G(string: String): String {
    // Strips the quotes only when the string starts and ends with one and has at least two
    // characters, so a quoted abc becomes abc.
    return StringsKt__StringsKt.removeSurrounding(string, "\"")
}

fun H(times: Int, string: String): String {
    // A count of 0 gives an empty string, and a negative count throws.
    return StringsKt__StringsJVMKt.repeat(string, times)
}

fun I(string: String, oldChar: Char, newChar: Char): String {
    return StringsKt__StringsJVMKt.`replace$default`(string, oldChar, newChar, false, 4, null)
}

fun J(string: String, oldValue: String, newValue: String): String {
    return StringsKt__StringsJVMKt.`replace$default`(string, oldValue, newValue, false, 4, null)
}

fun K(sequence: CharSequence, delimiters: Array<String>): List<String> {
    // Mask 6 keeps case-sensitive matching and no limit, and adjacent delimiters yield empty
    // strings.
    return StringsKt__StringsKt.`split$default`(sequence, delimiters, false, 0, 6, null)
}

fun L(string: String, delimiters: CharArray): List<String> {
    return StringsKt__StringsKt.`split$default`(string, delimiters, false, 0, 6, null)
}

fun M(startIndex: Int, string: String, prefix: String): Boolean {
    return StringsKt__StringsJVMKt.startsWith(string, prefix, startIndex, true)
}

fun N(string: String, prefix: String): Boolean {
    return StringsKt__StringsJVMKt.startsWith(string, prefix, true)
}

fun O(startIndex: Int, string: String, prefix: String): Boolean {
    return StringsKt__StringsJVMKt.`startsWith$default`(string, prefix, startIndex, false, 4, null)
}

fun P(string: String, char: Char): Boolean {
    return StringsKt__StringsKt.`startsWith$default`(string, char, false, 2, null)
}

fun Q(string: String, prefix: String): Boolean {
    return StringsKt__StringsJVMKt.`startsWith$default`(string, prefix, false, 2, null)
}

fun R(string: String): String {
    // Mask 2 returns the whole string when no $ is present, while A$B gives B.
    return StringsKt__StringsKt.`substringAfter$default`(string, '$', null, 2, null)
}

fun S(string: String, delimiter: String): String {
    return StringsKt__StringsKt.`substringAfter$default`(string, delimiter, null, 2, null)
}

fun T(string: String): String {
    // Returns an empty string when there is no dot: a.b.c gives c, and abc gives an empty string.
    return StringsKt__StringsKt.substringAfterLast(string, '.', "")
}

fun U(string: String): String {
    return StringsKt__StringsKt.substringAfterLast(string, "/", "")
}

fun V(string: String): String {
    // Unlike T, a string without a dot comes back whole.
    return StringsKt__StringsKt.`substringAfterLast$default`(string, ".", null, 2, null)
}

fun W(string: String, delimiter: Char): String {
    return StringsKt__StringsKt.`substringAfterLast$default`(string, delimiter, null, 2, null)
}

fun X(string: String, delimiter: Char): String {
    return StringsKt__StringsKt.`substringBefore$default`(string, delimiter, null, 2, null)
}

fun Y(string: String, delimiter: String): String {
    return StringsKt__StringsKt.`substringBefore$default`(string, delimiter, null, 2, null)
}

fun Z(string: String): String {
    // a.b.c gives a.b, and a string with no dot gives an empty string.
    return StringsKt__StringsKt.substringBeforeLast(string, ".", "")
}

fun a0(string: String, delimiter: Char): String {
    // Mask 2 returns the whole string when the delimiter is absent, as in b0.
    return StringsKt__StringsKt.`substringBeforeLast$default`(string, delimiter, null, 2, null)
}

fun b0(string: String, delimiter: String): String {
    return StringsKt__StringsKt.`substringBeforeLast$default`(string, delimiter, null, 2, null)
}

fun c0(string: String): String {
    // Mask 1 uses the default margin prefix |.
    return StringsKt__IndentKt.`trimMargin$default`(string, null, 1, null)
}

fun d0(string: String): CharSequence {
    return StringsKt__StringsKt.trimStart(string)
}

fun m(string: String, other: String): Int {
    // Returns a negative, zero or positive result, ignoring case.
    return StringsKt__StringsJVMKt.compareTo(string, other, true)
}

fun n(chars: CharArray, startIndex: Int): String {
    // Always takes 8 characters, and startIndex + 8 beyond chars.size makes the call throw.
    return StringsKt__StringsJVMKt.concatToString(chars, startIndex, startIndex + 8)
}

fun o(sequence: CharSequence, string: String): Boolean {
    // Checks whether string contains sequence, not the reverse, ignoring case.
    return StringsKt__StringsKt.contains(string, sequence, true)
}

fun p(sequence: CharSequence, char: Char): Boolean {
    return StringsKt__StringsKt.`contains$default`(sequence, char, false, 2, null)
}

fun q(sequence: CharSequence, other: String): Boolean {
    return StringsKt__StringsKt.`contains$default`(sequence, other, false, 2, null)
}

fun r(string: String): String {
    // An empty string returns an empty string.
    return StringsKt___StringsKt.drop(string, 1)
}

fun s(string: String, suffix: String): Boolean {
    return StringsKt__StringsJVMKt.endsWith(string, suffix, true)
}

fun t(string: String, char: Char): Boolean {
    return StringsKt__StringsKt.`endsWith$default`(string, char, false, 2, null)
}

fun u(string: String, suffix: String): Boolean {
    return StringsKt__StringsJVMKt.`endsWith$default`(string, suffix, false, 2, null)
}

fun v(string: String?, other: String?): Boolean {
    // Case-sensitive; two nulls count as equal, but one null against a string does not.
    return StringsKt__StringsJVMKt.`equals$default`(string, other, false, 2, null)
}

fun w(string: String): IntRange {
    // An empty string gives the empty range 0..-1.
    return StringsKt__StringsKt.getIndices(string)
}

fun x(startIndex: Int, defaultMask: Int, string: String, other: String): Int {
    // Bits 2 and 4 of defaultMask reset startIndex to 0 and ignoreCase to false, and a miss
    // returns -1.
    return StringsKt__StringsKt.`indexOf$default`(string, other, startIndex, false, defaultMask, null)
}

fun y(sequence: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int {
    return StringsKt__StringsKt.`indexOf$default`(sequence, char, startIndex, false, defaultMask, null)
}

fun z(sequence: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int {
    // Mask bit 2 makes the backward search start at the last index.
    return StringsKt__StringsKt.`lastIndexOf$default`(sequence, char, startIndex, false, defaultMask, null)
}
