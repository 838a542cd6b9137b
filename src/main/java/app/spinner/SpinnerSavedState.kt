package app.spinner

import android.os.Parcel
import android.os.Parcelable
import app.creators.ModelFactory

/**
 * Saved state that holds spinner view state
 */
internal data class SpinnerSavedState(
    /**
     * [BaseSavedState] that represents parent view state
     */
    val parentState: Parcelable?,

    /**
     * Currently selected position
     */
    val selectedPosition: Int,

    /**
     * Dialog fragment tag if spinner was clicked and list is shown
     */
    val dialogTag: String?,

    /**
     * Dialog title if spinner was clicked and list is shown
     */
    val dialogTitle: String?
) : Parcelable {
    /**
     * Fields are written in a fixed order; reading them back must follow the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(parentState, flags)
        out.writeInt(selectedPosition)
        out.writeString(dialogTag)
        out.writeString(dialogTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "State(parentState=$parentState, selectedPosition=$selectedPosition, dialogTag=$dialogTag, dialogTitle=$dialogTitle)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpinnerSavedState> = ModelFactory(20)
    }
}
