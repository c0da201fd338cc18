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
    TabManager.setTabs(t, new ArrayList(count));
    // The active position is read before the tabs, matching the write order.
    TabManager.setActivePosition(t, source.readInt());

    for (int ii = 0; ii < count; ++ii) {
      Tab tab = Tab.CREATOR.createFromParcel(source);
      if (tab != null) {
        TabManager.getTabs(t).add(tab);
      }
    }

    // Null tabs are skipped, so the position is clamped to the last kept tab; with no tabs it
    // becomes -1.
    TabManager.setActivePosition(t, Math.min(TabManager.getTabs(t).size() - 1, TabManager.getActivePosition(t)));
    return t;
  }

  @Override
  public TabManager[] newArray(int i) {
    return new TabManager[i];
  }
}
