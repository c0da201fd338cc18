package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;

/**
 * A JavaScript dialog of a page: a builder whose title names the host of the page's url.
 */
public class JsDialogBase extends AlertDialog.Builder {
    public final String host;

    public JsDialogBase(Context context, String url) {
        super(context);
        String urlHost = url == null ? null : Uri.parse(url).getHost();
        // With no host, the title uses the whole url. A null url shows as "null".
        this.host = urlHost == null ? String.valueOf(url) : urlHost;
    }
}
