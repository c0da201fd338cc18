/*
 * Toolbar click handler that opens a new blank tab, first taking a screenshot of the active tab if
 * there is one. With a tab, the blank tab is created only when the screenshot observable
 * completes, through Completable.fromObservable; without one it is created at once.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.PhoneWebPageToolbar;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import rx.Completable;

public class ScreenshotClickListener implements View.OnClickListener {
   public final PhoneWebPageToolbar toolbar;

   public ScreenshotClickListener(PhoneWebPageToolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   public void onClick(View v) {
      FlashTheaterLog.logClick();
      Tab tab = TabUtils.getActiveTab(this.toolbar.tabManagerRef);
      TabManager tabManager = TabManager.fromReference(this.toolbar.tabManagerRef);
      if(tab != null) {
         Completable.fromObservable(tab.takeScreenshot()).subscribe(tabManager::createBlankTab);
      } else {
         tabManager.createBlankTab();
      }

   }
}
