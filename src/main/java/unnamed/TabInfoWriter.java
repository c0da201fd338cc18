/*
 * Writes a marshalled Parcel to the named file in the app's files directory on an AsyncTask
 * background thread, then records a version number in the tab_info preferences.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Parcel;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.io.FileOutputStream;

public class TabInfoWriter extends AsyncTask<Void, Void, Void> {

    public final TabManager tabManager;
    public final String fileName;
    public final Parcel parcel;

    public TabInfoWriter(TabManager tabManager, String fileName, Parcel parcel) {
        this.tabManager = tabManager;
        this.fileName = fileName;
        this.parcel = parcel;
    }

    @Override
    public Void doInBackground(Void... params) {
        FileOutputStream fos1 = null;
        try {
            // FileOutputStream replaces any existing file of the same name, so each run rewrites
            // the whole file instead of appending.
            fos1 = new FileOutputStream(new File(this.tabManager.mContext.getFilesDir(), this.fileName));
            fos1.write(this.parcel.marshall());
            fos1.close();
            // This line is reached only after write and close succeed, so the version is saved
            // only when the file was fully written. Mode 0 is private. Any failure is caught and
            // ignored, and the method still returns null.
            this.tabManager.mContext.getSharedPreferences("tab_info", 0).edit().putInt("tab_info_version", TabManager.DEFAULT_TAB_LIMIT).apply();
        } catch (Throwable e) {
        } finally {
            // The parcel is recycled on every path, so it must not be used after this task runs;
            // closeQuietly covers the path where an exception skipped the earlier close.
            this.parcel.recycle();
            LemonUtilities.closeQuietly(fos1);
        }
        return null;
    }
}
