package activityresult

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.gesture.AssetsParcelCreatorFactory

/**
 * Result code and optional data [Intent] returned by a finished activity.
 *
 * @property resultCode The integer result code.
 * @property data     An optional Intent carrying result data.
 */
class ScanResult(
    val resultCode: Int,
    val data: Intent?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // RESULT_OK and RESULT_CANCELED print by name; any other code prints as its number.
        return "ActivityResult{" + "" + "resultCode=${when(resultCode) {
            Activity.RESULT_OK -> "RESULT_OK"
            Activity.RESULT_CANCELED -> "RESULT_CANCELED"
            else -> "$resultCode"
        }}" + ", data=$data" + '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A 0/1 flag goes before the Intent so null data can be told apart; CREATOR must read
        // code, flag, then Intent in this order.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ScanResult> =
            AssetsParcelCreatorFactory(25) as Parcelable.Creator<ScanResult>
    }
}
