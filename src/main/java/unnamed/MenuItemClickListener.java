/*
 * Handles clicks on sliding menu rows by reading the MenuItem from the row's tag. For type 2 items
 * it first triggers the row icon's own onClick, then passes every item to the adapter's dispatch.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.notification.NotificationBindedFontIconView;
import com.fenvoro.puffinIncognito.R;

public class MenuItemClickListener implements View.OnClickListener {
	public final SlidingMenuAdapter adapter;

	public MenuItemClickListener(SlidingMenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The row's tag must hold a MenuItem; another type throws ClassCastException and a null
		// tag fails at the type check.
		MenuItem item = (MenuItem) view.getTag();
		if (item.type == 2) {
			((NotificationBindedFontIconView) view.findViewById(R.id.menuIcon)).onClick();
		}

		SlidingMenuAdapter.dispatchMenuAction(this.adapter, item);
	}
}
