/*
 * Rebuilds the spinner's saved state from a parcel, reading the nested superstate with this
 * class's class loader; kind is not read here.
 */
package app.creators

import android.os.Parcel
import android.os.Parcelable
import app.spinner.SpinnerSavedState

/**
 * Parcelable creator of the spinner's saved state; it reads the fields in the order
 * SpinnerSavedState.writeToParcel writes them.
 */
internal class ModelFactory(val kind: Int) : Parcelable.Creator<SpinnerSavedState> {

    /**
     * Reading out of order would put values in the wrong fields, for example the int's bytes read
     * as a string.
     */
    override fun createFromParcel(source: Parcel): SpinnerSavedState = SpinnerSavedState(
        source.readParcelable(SpinnerSavedState::class.java.classLoader),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    /**
     * Returns empty slots for the platform to fill when it restores an array of states.
     */
    override fun newArray(size: Int): Array<SpinnerSavedState?> = arrayOfNulls(size)
}
