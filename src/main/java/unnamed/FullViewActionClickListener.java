package unnamed;

import android.view.View;

import com.fenvoro.app.view.NoConnectionFullView;

/**
 * The action button of the full no-connection view: reconnect hides the view
 * (PuffinStatusView.hideView); send log opens the connection log window.
 */
public class FullViewActionClickListener implements View.OnClickListener {
    public final NoConnectionFullView view;

    public FullViewActionClickListener(NoConnectionFullView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        // An unstable network means the button is reconnect; any other error type means send log.
        if (view.errorType == PuffinStatusView.ErrorType.PuffinStatusViewErrorNetworkNotStable) {
            view.hideView();
        } else {
            new ConnectionLogView(view.getContext()).show();
        }
    }
}
