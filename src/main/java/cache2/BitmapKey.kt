/*
 * A Parcelable cache key made of a string and a string-to-string map of extras. Two keys are equal
 * when both parts are equal, and hashCode combines the same two parts, so equal keys land in the
 * same hash bucket.
 */
package cache2

import android.os.Parcel
import android.os.Parcelable
import app.gesture.AssetsParcelCreatorFactory

class BitmapKey(
    val key: String,
    val extras: Map<String, String>,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Map equality compares entries, not insertion order, so the same extras added in a
        // different order still match.
        return this === other || (other is BitmapKey && key == other.key && extras == other.extras)
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(key)
            // The entry count precedes the pairs so a reader knows how many key/value strings
            // follow. The creator from AssetsParcelCreatorFactory(27) has to read them in this
            // same order.
            writeInt(extras.size)
            extras.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @Deprecated("Deprecated in Java")
        @JvmField
        val CREATOR: Parcelable.Creator<BitmapKey> =
            AssetsParcelCreatorFactory(27) as Parcelable.Creator<BitmapKey>
    }
}
