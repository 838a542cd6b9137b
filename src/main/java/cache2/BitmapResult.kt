/*
 * Holds a bitmap together with its string extras. Equality and the hash are built from both
 * fields, in the same scheme BitmapKey uses.
 */
package cache2

import android.graphics.Bitmap

class BitmapResult(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {

    override fun equals(other: Any?): Boolean {
        return this === other ||
                (other is BitmapResult && bitmap == other.bitmap && extras == other.extras)
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
