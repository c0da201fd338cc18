package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.PuffinPage;

/**
 * No of the leave-for-another-app dialog: the user stays, and the page loads the intent's fallback
 * URL when it has one.
 */
public class ExternalAppNoListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final PuffinPage page;
    public final Intent intent;

    public ExternalAppNoListener(PuffinActivity activity, PuffinPage page, Intent intent) {
        this.activity = activity;
        this.page = page;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Declining stays in the browser; with no fallback URL in the intent, the page stays as it
        // is.
        PuffinActivity.loadFallbackUrlFor(activity, page, intent);
    }
}
