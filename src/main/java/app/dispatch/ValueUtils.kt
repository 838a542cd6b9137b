/*
 * Stateless static helpers, exposed to Java through @JvmStatic, for building strings with
 * StringBuilder, mixing values into hash codes, summing protobuf sizes, testing flag bits and
 * creating ViewModels from a factory. Each method works only on its arguments. The helpers that
 * take a StringBuilder append to the caller's builder, so the added text stays in it after the
 * call returns.
 */
package app.dispatch

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.font.TextStyle
import kotlin.reflect.KClass
import mediautil.IntChecks
import androidx.lifecycle.viewmodel.CreationExtras

object ValueUtils {
    /**
     * The builder is returned unfinished so the caller can keep appending; c is written as decimal
     * text between b and suffix.
     */
    @JvmStatic fun concatWithInt(prefix: String, a: String, b: String, c: Int, suffix: String): StringBuilder = StringBuilder(prefix).append(a).append(b).append(c).append(suffix)
    @JvmStatic fun concatFiveStrings(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder(a).append(b).append(c).append(d).append(e)
    @JvmStatic fun validateInts(a: Int, b: Int, c: Int, d: Int, e: Int) {
        // Checks run in argument order, so the first failing value is the one reported.
        IntChecks.check(a); IntChecks.check(b); IntChecks.check(c); IntChecks.check(d); IntChecks.check(e)
    }
    @JvmStatic fun requireNull(value: Any?) {
        if (value != null) {
            // Any non-null value throws; null returns normally.
            throw ClassCastException()
        }
    }
    @JvmStatic fun appendAllParts(builder: StringBuilder, a: Int, b: String, c: Int, d: String) {
        builder.append(a); builder.append(b); builder.append(c); builder.append(d)
    }
    @JvmStatic fun isNotNull(value: Any?) = value != null
    /**
     * The extras are not passed on here and the single-argument create overload is used, whereas
     * createViewModelFromKClass forwards them.
     */
    @JvmStatic fun createViewModel(factory: ViewModelProvider.Factory, type: Class<out ViewModel>, extras: CreationExtras): ViewModel = factory.create(type)
    @JvmStatic fun createViewModelFromKClass(factory: ViewModelProvider.Factory, kclass: KClass<out ViewModel>, extras: CreationExtras): ViewModel =
        factory.create(kclass.java, extras)
    // Intentionally does nothing with the owner.
    @JvmStatic fun ignoreOwner(owner: LifecycleOwner) {
    }
    /**
     * Bit 128 is always set: 1, 2, 4, 8 gives 1|2|4|8|128 = 143.
     */
    @JvmStatic fun hashCombineFlags(a: Int, b: Int, c: Int, d: Int): Int = a or b or c or 128 or d
    @JvmStatic fun hasTypeFlag(type: Int, flag: Boolean): Boolean {
        // Only the low three bits count: type 12 gives 4, which is true; type 11 gives 3, which is
        // true only when flag is set.
        val value = type and 7
        return value == 4 || (flag && value == 3)
    }
    /**
     * floatToIntBits makes equal floats hash alike, but 0.0f and -0.0f give different bits; the
     * sum and product wrap on Int overflow.
     */
    @JvmStatic fun hashFloat(seed: Int, value: Float, multiplier: Int): Int = (java.lang.Float.floatToIntBits(value) + seed) * multiplier
    /**
     * computeTagSize gives the byte length of the field's tag, and a and b are added unchanged.
     */
    @JvmStatic fun computeSizeSum(field: Int, a: Int, b: Int): Int = CodedOutputStream.computeTagSize(field) + a + b
    /**
     * field is sized as an unsigned 32-bit varint without any tag, for example 1 byte for values
     * up to 127.
     */
    @JvmStatic fun computeSizeSum4(field: Int, a: Int, b: Int, c: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(field) + a + b + c
    /**
     * Fits a chained hash step such as (h + x.hashCode()) * 31; the same pattern repeats below for
     * Drawable and TextStyle.
     */
    @JvmStatic fun hashString(seed: Int, multiplier: Int, value: String): Int = (value.hashCode() + seed) * multiplier
    @JvmStatic fun hashDrawable(seed: Int, multiplier: Int, value: Drawable): Int = (value.hashCode() + seed) * multiplier
    @JvmStatic fun hashTextStyle(seed: Int, multiplier: Int, value: TextStyle): Int = (value.hashCode() + seed) * multiplier
    @JvmStatic fun castFailure(iterator: Iterator<*>): ClassCastException {
        // next() consumes one element, an empty iterator throws NoSuchElementException, and a null
        // element makes !! throw NullPointerException; the class lookup result is unused.
        iterator.next()!!::class.java
        return ClassCastException()
    }
    /**
     * Index 1 gives the last element; index 0 or an index above the size throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic fun getFromEnd(index: Int, list: ArrayList<*>): Any? = list[list.size - index]
    @JvmStatic fun buildKeyString(first: Int, second: Int, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(first).append(suffix).append(second).toString()
    @JvmStatic fun concatIntString(value: Int, suffix: String): String = value.toString() + suffix
    @JvmStatic fun concatUri(uri: Uri, prefix: String): String = StringBuilder(prefix).append(uri).toString()
    @JvmStatic fun concatClassName(type: Class<*>, prefix: String): String = StringBuilder(prefix).append(type).toString()
    @JvmStatic fun concatInt(prefix: String, value: Int): String = StringBuilder(prefix).append(value).toString()
    @JvmStatic fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String = StringBuilder(prefix).append(fragment).append(suffix).toString()
    @JvmStatic fun concatPair(a: String, b: String): String = StringBuilder(a).append(b).toString()
    /**
     * Null parts are rendered as "null", and no separator is inserted.
     */
    @JvmStatic fun concat(vararg parts: Any?): String = parts.joinToString("")
    @JvmStatic fun concatStringsFive(a: String, b: String, c: String, d: String, e: String): String = StringBuilder(a).append(b).append(c).append(d).append(e).toString()
    @JvmStatic fun appendIntCharToString(builder: StringBuilder, a: Int, b: Char): String {
        builder.append(a); builder.append(b)
        // The result includes whatever the builder already held before these appends.
        return builder.toString()
    }
    @JvmStatic fun appendLongToString(builder: StringBuilder, a: Long, b: String): String {
        builder.append(a); builder.append(b)
        return builder.toString()
    }
    @JvmStatic fun appendStringsToString(builder: StringBuilder, a: String, b: String, c: String): String {
        builder.append(a); builder.append(b); builder.append(c)
        return builder.toString()
    }
    @JvmStatic fun concatIntStrings(value: Int, a: String, b: String): StringBuilder = StringBuilder(a).append(value).append(b)
    @JvmStatic fun concatMixed(prefix: String, a: Int, b: Int, c: String, d: String): StringBuilder =
        StringBuilder(prefix).append(a).append(c).append(b).append(d)
}
