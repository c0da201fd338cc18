/*
 * Lets the Parcelable framework rebuild RecyclerView.SavedState from a Parcel, passing on the
 * class loader when one is supplied and null in the one-argument form, and makes typed arrays for
 * newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

public class SavedStateCreator2 implements Parcelable.ClassLoaderCreator<RecyclerView.SavedState> {
    @Override
    public RecyclerView.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new RecyclerView.SavedState(in, loader);
    }

    @Override
    public RecyclerView.SavedState[] newArray(int size) {
        return new RecyclerView.SavedState[size];
    }

    @Override
    public RecyclerView.SavedState createFromParcel(Parcel in) {
        return new RecyclerView.SavedState(in, (ClassLoader) null);
    }
}
