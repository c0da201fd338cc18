/*
 * A frame layout for connection status. ErrorType pairs each kind of connection error with its
 * string resources. hideView flushes the browser's cookies and then hides the view. openSettings
 * opens settings through IconFont with this view's context.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

public class PuffinStatusView extends FrameLayout {

    public enum ErrorType {
        PuffinStatusViewErrorNone(0, 0),
        PuffinStatusViewErrorNoNetwork(R.string.connection_error_title_no_network, 0),
        PuffinStatusViewErrorNoRBSConnection(R.string.connection_error_title_no_rbs_connection, R.string.connection_error_msg_no_rbs_connection),
        PuffinStatusViewErrorNeedWifiLogin(R.string.connection_error_msg_need_wifi_login, 0),
        PuffinStatusViewErrorSlowConnecting(R.string.connection_error_title_slow_connecting, 0),
        PuffinStatusViewErrorSlowReconnecting(R.string.connection_error_title_slow_reconnecting, 0),
        PuffinStatusViewErrorNetworkNotStable(R.string.connection_error_title_network_not_stable, 0);

        public final int titleRes;
        /**
         * 0 means there is no string: PuffinStatusViewErrorNone has neither a title nor a message,
         * and only PuffinStatusViewErrorNoRBSConnection has a message.
         */
        public final int messageRes;

        ErrorType(int titleRes, int messageRes)
        {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }
    }

    public ErrorType errorType;

    public PuffinStatusView(Context context) {
        super(context);
    }

    public void hideView() {
        BrowserClient.sInstance.flushCookies();
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        setVisibility(GONE);
    }

    public void openSettings() {
        LemonUtilities.isUnsupported();

        IconFont.openSettings(getContext());
    }

    public void setErrorType(final ErrorType errorType) {
        // Not supported by this view; always throws
        throw null;
    }

    public void onDestroy() {
    }
}
