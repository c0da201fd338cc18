/*
 * Rebuilds FontIconView.SavedState objects from a Parcel and sizes arrays of them, as the raw
 * Parcelable.Creator contract requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.shamanland.fonticon.FontIconView;

public final class SavedStateCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return new FontIconView.SavedState(in, null);
  }

  @Override
  public Object[] newArray(int size) {
    return new FontIconView.SavedState[size];
  }
}
