/*
 * Parcelable creator that rebuilds a FragmentState from a parcel and allocates FragmentState
 * arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentState;

public class FragmentStateCreator implements Parcelable.Creator<FragmentState> {
    public FragmentState createFromParcel(Parcel in) {
        return new FragmentState(in);
    }

    public FragmentState[] newArray(int size) {
        return new FragmentState[size];
    }
}
