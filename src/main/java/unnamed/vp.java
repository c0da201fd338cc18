/*
 * Rebuilds a NavigationHistoryInfo from a parcel and makes typed arrays for Parcelable. A parcel
 * carries no field names, so one read out of order shifts every value after it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.NavigationHistoryInfo;

/**
 * Reads a navigation history in the order NavigationHistoryInfo.writeToParcel wrote it: index,
 * count, then url/title pairs.
 */
public final class vp implements Parcelable.Creator<NavigationHistoryInfo> {

    @Override
    public NavigationHistoryInfo createFromParcel(Parcel source) {
        int currentIndex = source.readInt();
        int count = source.readInt();
        // A negative count from a bad parcel throws NegativeArraySizeException here.
        String[] urls = new String[count];
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            urls[i] = source.readString();
            titles[i] = source.readString();
        }
        // The constructor takes titles before urls, the reverse of each pair's read order.
        return new NavigationHistoryInfo(currentIndex, titles, urls);
    }

    @Override
    public NavigationHistoryInfo[] newArray(int size) {
        return new NavigationHistoryInfo[size];
    }
}
