package activityresult

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.gesture.AssetsParcelCreatorFactory

/**
 * Parcelable holder of an [IntentSender] together with an optional fill-in [Intent]
 * and the flags mask and values.
 *
 * @param intentSender The [IntentSender] to be launched.
 * @param fillInIntent The optional fill-in intent.
 * @param flagsMask The flags mask.
 * @param flagsValues The flags values.
 */
class IntentSenderRequest (
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {
    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel layout: sender, fill-in Intent (may be null), mask, values.
     * CREATOR must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            AssetsParcelCreatorFactory(26) as Parcelable.Creator<IntentSenderRequest>
    }
}
