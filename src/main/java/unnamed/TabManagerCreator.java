/*
 * Rebuilds a TabManager from a Parcel laid out as a tab count, the active position, then that many
 * Tab parcelables. Null tabs are dropped, and the active position is clamped so it cannot point
 * past the kept tabs. readSaved copies the whole tab file into a Parcel, rewinds it and passes it
 * through TabManager.CREATOR, recycling the parcel on every path.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class TabManagerCreator implements Parcelable.Creator<TabManager> {

  public TabManagerCreator() {
  }

  @Override
  public TabManager createFromParcel(Parcel source) {
    TabManager t = new TabManager(null, false, false, null);
    int count = source.readInt();
    t.tabs = new ArrayList<>(count);
    t.activePosition = source.readInt();

    for (int ii = 0; ii < count; ++ii) {
      Tab tab = source.readParcelable(Tab.class.getClassLoader());
      if (tab != null) {
        t.tabs.add(tab);
      }
    }

    // With three tabs kept and a stored position of 5 this gives 2; with none kept it gives -1.
    t.activePosition = Math.min(t.tabs.size() - 1, t.activePosition);
    return t;
  }

  @Override
  public TabManager[] newArray(int i) {
    return new TabManager[i];
  }

  /**
   * The tabs that TabManager.saveTabs last wrote (the "tab_info" file), or null when none were
   * kept or the file cannot be read.
   */
  public static TabManager readSaved(Context context) {
    File file = new File(context.getFilesDir(), "tab_info");
    if (!file.exists()) {
      return null;
    }
    Parcel parcel = Parcel.obtain();
    try (FileInputStream in = new FileInputStream(file)) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; ) {
        bytes.write(buffer, 0, n);
      }
      parcel.unmarshall(bytes.toByteArray(), 0, bytes.size());
      // Unmarshalling leaves the position at the end of the data, so it must go back to 0 before
      // reading.
      parcel.setDataPosition(0);
      return TabManager.CREATOR.createFromParcel(parcel);
    } catch (IOException | RuntimeException e) {
      return null;
    } finally {
      parcel.recycle();
    }
  }
}
