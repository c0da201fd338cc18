/*
 * Passes each checked-state change of a dialog checkbox on to the held page's
 * onDialogCheckboxChanged.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fenvoro.lemonade.PuffinPage;

public class PageCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final PuffinPage page;

	public PageCheckListener(JsDialogBase jsDialogBase, PuffinPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		page.onDialogCheckboxChanged(isChecked);
	}
}
