package unnamed;

import android.view.View;

import com.fenvoro.app.view.NoConnectionFullView;

/**
 * The action button of the full no-connection view: reconnect hides the view
 * (PuffinStatusView.hideView). Sending the connection log is joined with the rest of the incognito screen's
 * connection errors.
 */
public class FullViewActionClickListener implements View.OnClickListener {
    public final NoConnectionFullView view;

    public FullViewActionClickListener(NoConnectionFullView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        if (view.errorType == PuffinStatusView.ErrorType.PuffinStatusViewErrorNetworkNotStable) {
            view.hideView();
        }
    }
}
