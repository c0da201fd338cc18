package unnamed;

import android.view.View;

import com.fenvoro.app.view.NoConnectionSimpleView;

/**
 * The action button of the simple no-connection view: reconnect hides the view
 * (PuffinStatusView.hideView); send log opens the connection log window.
 */
public class SimpleViewActionClickListener implements View.OnClickListener {
    public final NoConnectionSimpleView view;

    public SimpleViewActionClickListener(NoConnectionSimpleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        // Only an unstable network offers reconnect; every other error type opens the log window
        // instead.
        if (view.errorType == PuffinStatusView.ErrorType.PuffinStatusViewErrorNetworkNotStable) {
            view.hideView();
        } else {
            new ConnectionLogView(view.getContext()).show();
        }
    }
}
