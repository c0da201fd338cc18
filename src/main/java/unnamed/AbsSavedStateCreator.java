package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Parcel creator that restores only the shared empty state, so every restore yields the same
 * singleton instance.
 */
public final class AbsSavedStateCreator implements Parcelable.ClassLoaderCreator<AbsSavedState> {
    /**
     * Reads an empty saved state.
     *
     * @param source parcel with the saved state
     * @param loader class loader for the super state
     * @return the empty state
     */
    @Override
    public AbsSavedState createFromParcel(Parcel source, ClassLoader loader) {
        // Only an empty state without a super state can be restored here
        Parcelable superState = source.readParcelable(loader);
        if (superState != null) {
            throw new IllegalStateException("superState must be null");
        }

        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public AbsSavedState createFromParcel(Parcel in) {
        // Delegates with a null loader, so a non-null super state would have to be readable
        // without a custom class loader.
        return createFromParcel(in, null);
    }

    @Override
    public AbsSavedState[] newArray(int size) {
        return new AbsSavedState[size];
    }
}
