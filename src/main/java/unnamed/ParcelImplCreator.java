/*
 * Parcelable creator that rebuilds a ParcelImpl from a parcel and allocates ParcelImpl arrays of
 * the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public final class ParcelImplCreator implements Parcelable.Creator<ParcelImpl> {
    public final ParcelImpl createFromParcel(Parcel parcel) {
        return new ParcelImpl(parcel);
    }

    public final ParcelImpl[] newArray(int i) {
        return new ParcelImpl[i];
    }
}
