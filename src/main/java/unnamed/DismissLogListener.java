/*
 * Closes the connection log by removing its view, which is itself the window, from the window
 * manager.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Done of the connection log window: closes it.
 */
public class DismissLogListener implements View.OnClickListener {
    public final ConnectionLogView view;

    public DismissLogListener(ConnectionLogView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
    }
}
