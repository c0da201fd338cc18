/*
 * Restores SlidingPaneLayout.SavedState from a parcel. Both createFromParcel overloads build it
 * with a null class loader, whatever loader the caller supplies. newArray returns an array of the
 * requested size, as the Parcelable contract needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public final class SlidingPaneSavedStateCreator implements Parcelable.ClassLoaderCreator<SlidingPaneLayout.SavedState> {

    @Override
    public SlidingPaneLayout.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new SlidingPaneLayout.SavedState(in, null);
    }

    @Override
    public SlidingPaneLayout.SavedState createFromParcel(Parcel in) {
        return new SlidingPaneLayout.SavedState(in, null);
    }

    @Override
    public SlidingPaneLayout.SavedState[] newArray(int size) {
        return new SlidingPaneLayout.SavedState[size];
    }
}
