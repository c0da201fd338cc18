package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Yes of the leave-for-another-app dialog: starts the app; if it cannot be started, the page loads
 * the intent's fallback URL instead.
 */
public class ExternalAppYesListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final Intent intent;
    public final PuffinPage page;

    public ExternalAppYesListener(PuffinActivity activity, Intent intent, PuffinPage page) {
        this.activity = activity;
        this.intent = intent;
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Throws ActivityNotFoundException when no installed app handles the intent.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing handler falls back; any other exception from startActivity
            // propagates.
            PuffinActivity.loadFallbackUrlFor(activity, page, intent);
        }
    }
}
