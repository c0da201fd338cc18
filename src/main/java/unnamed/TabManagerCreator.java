package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.util.ArrayList;

/**
 * Rebuilds a TabManager from a parcel: tab count, active position, then each tab.
 */
public final class TabManagerCreator implements Parcelable.Creator<TabManager> {

  public TabManagerCreator() {
  }

  @Override
  public TabManager createFromParcel(Parcel source) {
    TabManager t = new TabManager(null, false, false, null);
    int count = source.readInt();
    t.tabs = new ArrayList<>(count);
    // The active position is read before the tabs, matching the write order.
    t.activePosition = source.readInt();

    for (int ii = 0; ii < count; ++ii) {
      Tab tab = source.readParcelable(Tab.class.getClassLoader());
      if (tab != null) {
        t.tabs.add(tab);
      }
    }

    // Null tabs are skipped, so the position is clamped to the last kept tab; with no tabs it
    // becomes -1.
    t.activePosition = Math.min(t.tabs.size() - 1, t.activePosition);
    return t;
  }

  @Override
  public TabManager[] newArray(int i) {
    return new TabManager[i];
  }
}
