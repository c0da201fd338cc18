/*
 * Applies the credentials typed into the proxy authentication dialog. The activity forgets the
 * dialog, and the entry for this host and port in the shared proxy list is found or created and
 * given the user name and password. Both values then go to the browser client, and the tab that
 * asked reloads.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;
import com.fenvoro.lemonade.PuffinPage;

/**
 * OK of the proxy authentication dialog: the user name and password go to the browser client under
 * "host:port:U" and "host:port:P" (as syncProxyCredentials stores them), the proxy cache keeps
 * them, and the page that asked loads again.
 */
public class AuthSubmitListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final String host;
    public final int port;
    public final EditText username;
    public final EditText password;
    public final int tabId;

    public AuthSubmitListener(PuffinActivity activity, String host, int port, EditText username, EditText password, int tabId) {
        this.activity = activity;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.tabId = tabId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PuffinActivity.setAuthDialog(activity, (AlertDialog) null);
        String user = username.getText().toString();
        String pass = password.getText().toString();
        ProxySetting setting = null;
        // The loop does not stop at a match, so if one host and port has duplicate entries, only
        // the last one is updated.
        for (ProxySetting s : LemonUtilities.sProxySettings) {
            if (s.mAddress.equals(host) && s.mPort == port) {
                setting = s;
            }
        }
        // There is no entry for this proxy yet, so a new one is appended and later lookups find
        // it.
        if (setting == null) {
            setting = new ProxySetting();
            setting.mAddress = host;
            setting.mPort = port;
            LemonUtilities.sProxySettings.add(setting);
        }
        setting.mUsername = user;
        setting.mPassword = pass;
        activity.browserClient.setProxyValue(host + ":" + port + ":U", user);
        activity.browserClient.setProxyValue(host + ":" + port + ":P", pass);
        // When getPage finds no page for tabId, nothing reloads, but the credentials stay stored.
        PuffinPage page = activity.getPage(tabId);
        if (page != null) {
            page.reload();
        }
    }
}
