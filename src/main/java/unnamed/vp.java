package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.NavigationHistoryInfo;

/**
 * Parcelable creator for NavigationHistoryInfo: reads the index, the count, then url/title pairs,
 * in the order writeToParcel writes them.
 */
public final class vp implements Parcelable.Creator<NavigationHistoryInfo> {
    public final NavigationHistoryInfo createFromParcel(Parcel parcel) {
        int currentIndex = parcel.readInt();
        int size = parcel.readInt();
        String[] url = new String[size];
        String[] title = new String[size];
        for (int i = 0; i < size; i++) {
            url[i] = parcel.readString();
            title[i] = parcel.readString();
        }
        return new NavigationHistoryInfo(currentIndex, title, url);
    }

    public final NavigationHistoryInfo[] newArray(int i) {
        return new NavigationHistoryInfo[i];
    }
}
