/*
 * Restores tabs when run. If there is an active tab, it marks that tab active and resumes the page
 * of every tab. If no tab is active, it creates a default tab instead.
 */
package unnamed;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;

public class ResumeTabsRunnable implements Runnable {
	public final MultiTabActivity activity;

	public ResumeTabsRunnable(MultiTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Tab curTab = MultiTabActivity.accessTabManager(this.activity).getActiveTab();
		if(curTab != null) {
			curTab.setActive(true);

			for(Tab tab: MultiTabActivity.accessTabManager(this.activity).tabs) {
				PuffinPage page = tab.puffinPage;
				// Tabs with no PuffinPage are skipped.
				if(page != null) {
					page.resume();
				}
			}
		} else {
			MultiTabActivity.accessTabManager(this.activity).createDefaultTab();
		}

	}


}
