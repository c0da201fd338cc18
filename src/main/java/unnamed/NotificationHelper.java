package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * In-app "new" badges: each model, under its owner's prefix ("CH:" for the start pages), shows a
 * badge until it is hit once; a hit is told on the app's bus.
 */
public class NotificationHelper {
    public final SharedPreferences prefs;

    public NotificationHelper(Context context) {
        prefs = context.getSharedPreferences("notification_hits", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so every model shows a badge until its key is stored.
     */
    public boolean hasNotification(String model, String prefix) {
        return !prefs.getBoolean(prefix + model, false);
    }

    /**
     * The hit is stored before the event is posted, so subscribers already read hasNotification as
     * false.
     */
    public void onNotificationHit(String model, String prefix) {
        prefs.edit().putBoolean(prefix + model, true).apply();
        // The event id is the same prefixed key, e.g. "NG:" + "x" gives "NG:x".
        ObjectBinder.get(LemonUtilities.sApplicationContext).eventBus.post(new NotificationDidHitEvent(prefix + model));
    }

    // Marks the model as seen under the owner's prefix, with no word on the bus.
    public void setNotified(String model, String prefix) {
        prefs.edit().putBoolean(prefix + model, true).apply();
    }

    // Whether any of the menu models ("NG:") is still unseen.
    public boolean hasNotifications(String[] models) {
        for (String model : models) {
            if (hasNotification(model, "NG:")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every model seen without posting any event.
     */
    public void clearNotifications(String[] models) {
        for (String model : models) {
            setNotified(model, "NG:");
        }
    }
}
