/*
 * Parcelable creator whose kind, fixed at construction, picks the saved-state class it builds and
 * the array type it makes.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.SavedState;

/**
 * Parcel creator for the view saved states; kind 1 makes {@link SavedState}.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 1:
                return new SavedState(source, loader);
            default:
                throw new IllegalStateException("unknown saved state kind " + kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Without a class loader, the call is passed on with a null loader, and SavedState
        // receives that null as is.
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        // newArray switches on kind the same way createFromParcel does, so both build the same
        // type and both reject an unknown kind with IllegalStateException.
        switch (kind) {
            case 1:
                return new SavedState[size];
            default:
                throw new IllegalStateException("unknown saved state kind " + kind);
        }
    }
}
