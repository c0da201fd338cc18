package com.fenvoro.lemonade;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import unnamed.vp;

/**
 * This class is used to store the navigation history.
 */
public class NavigationHistoryInfo implements Parcelable {

    /* CREATOR is used to generate instances of your Parcelable class */
    public static final Parcelable.Creator<NavigationHistoryInfo> CREATOR = new vp();

    public int mCurrentIndex;

    /**
     * mUrl and mTitle are parallel arrays, so index i of each describes the same entry and both
     * must keep equal length.
     */
    public String[] mUrl;
    public String[] mTitle;

    /**
     * Create a NavigationHistoryInfo instance with the given data.
     */
    public NavigationHistoryInfo(int currentIndex, String[] title, String[] url) {
        mCurrentIndex = currentIndex;
        mTitle = title;
        mUrl = url;
    }

    /**
     * append a history entry, and this function will automatically
     * mCurrentIndex++.<br />
     *
     * Notice: the information of the entry which inputted will removed the
     * information after current index
     */
    public void appendNewHistory(String url, String title) {
        String[] old_url = mUrl;
        String[] old_title = mTitle;
        // Entries after mCurrentIndex are dropped: the new arrays hold indices 0..mCurrentIndex
        // plus the new entry. With mCurrentIndex 1 over 4 entries, the result has 3 entries and
        // the new one lands at index 2.
        mUrl = new String[mCurrentIndex + 2];
        mTitle = new String[mCurrentIndex + 2];

        // Assumes both arrays have at least mCurrentIndex + 1 entries; with mCurrentIndex -1
        // nothing is copied and the entry goes to index 0.
        for (int i = 0; i < mCurrentIndex + 1; i++) {
            mUrl[i] = old_url[i];
            mTitle[i] = old_title[i];
        }

        mUrl[mCurrentIndex + 1] = url;
        mTitle[mCurrentIndex + 1] = title;
        mCurrentIndex++;
    }

    public String getCurrentUrl() {
        // Returns an empty string instead of throwing when the index is outside the history.
        if (mCurrentIndex >= 0 && mCurrentIndex < mUrl.length)
            return mUrl[mCurrentIndex];
        else
            return "";
    }

    public String getNextUrl() {
        if (mCurrentIndex + 1 >= 0 && mCurrentIndex + 1 < mUrl.length)
            return mUrl[mCurrentIndex + 1];
        else
            return "";
    }

    public String getPrevUrl() {
        if (mCurrentIndex - 1 >= 0 && mCurrentIndex - 1 < mUrl.length)
            return mUrl[mCurrentIndex - 1];
        else
            return "";
    }

    public void onNavigationBack() {
        // No bounds check here; out-of-range values are only absorbed by the getters returning an
        // empty string.
        mCurrentIndex--;
    }

    public void onNavigationNext() {
        mCurrentIndex++;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append(String.format(Locale.ENGLISH, "NavigationHistoryInfo - mCurrentIndex[%d]\n", mCurrentIndex));
        for (int i = 0, size = mUrl.length; i < size; i++)
            b.append(String.format(Locale.ENGLISH, "\thistory[%d] url[%s] title[%s]\n", i, mUrl[i], mTitle[i]));

        return b.toString();
    }

    /**
     * describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * write the object's data to the passed-in Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is index, count, then url/title pairs, and reading the parcel back must
        // follow the same order.
        dest.writeInt(mCurrentIndex);

        int size = mUrl.length;
        dest.writeInt(mUrl.length);
        for (int i = 0; i < size; i++) {
            dest.writeString(mUrl[i]);
            dest.writeString(mTitle[i]);
        }
    }
}
