/*
 * createFromParcel starts from a new Tab(false) and fills six of its fields from the parcel.
 * newArray supplies typed arrays for the platform.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.tab.Tab;

/**
 * Reads a tab back in the order Tab.writeToParcel wrote it.
 */
public final class TabCreator implements Parcelable.Creator<Tab> {

    @Override
    public Tab createFromParcel(Parcel source) {
        Tab tab = new Tab(false);
        tab.tabId = source.readInt();
        tab.mUrl = source.readString();
        tab.mTitle = source.readString();
        tab.lastTitle = source.readString();
        // The history class's loader is passed so that the nested parcelable can be created.
        tab.navigationHistory = source.readParcelable(NavigationHistoryInfo.class.getClassLoader());
        // The flag is carried as one byte, and any nonzero value reads as true.
        tab.desktopMode = source.readByte() != 0;
        return tab;
    }

    @Override
    public Tab[] newArray(int size) {
        return new Tab[size];
    }
}
