package unnamed;

import android.view.View;

import com.fenvoro.app.view.NoConnectionSimpleView;

/**
 * The action button of the simple no-connection view: reconnect hides the view
 * (PuffinStatusView.hideView). Sending the connection log is joined with the rest of the incognito screen's
 * connection errors.
 */
public class SimpleViewActionClickListener implements View.OnClickListener {
    public final NoConnectionSimpleView view;

    public SimpleViewActionClickListener(NoConnectionSimpleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        if (view.errorType == PuffinStatusView.ErrorType.PuffinStatusViewErrorNetworkNotStable) {
            view.hideView();
        }
    }
}
