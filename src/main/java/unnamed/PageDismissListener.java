/*
 * On click, syncs the page's clipboard and only then dismisses that page's dialog.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

public class PageDismissListener implements View.OnClickListener {
	public final PuffinPage page;

	public PageDismissListener(PuffinPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.syncClipboard();
		PuffinPage.getDialog(page).dismiss();
	}
}
