/*
 * Starts the incognito screen the way the launcher does. An intent goes to DispatcherActivity, and
 * the activity that it starts next is built and set up as IncognitoActivity. Tests call launch
 * first, then idle to advance the main looper's clock, and openMenu to tap the control button and
 * take the dialog it shows.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the incognito screen, started as the launcher starts it. */
public final class IncognitoScreen {
    public static ActivityController<IncognitoActivity> launch(String url) {
        // The client and its notifications are process-wide; each test starts the app afresh.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
        Application app = RuntimeEnvironment.getApplication();
        // A null url gives a plain ACTION_MAIN start with no page, while any other url arrives as
        // an ACTION_VIEW link.
        Intent intent = url == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class,
                intent.setClass(app, DispatcherActivity.class)).setup().get();
        ActivityController<IncognitoActivity> controller = Robolectric.buildActivity(
                IncognitoActivity.class, shadowOf(dispatcher).getNextStartedActivity()).setup();
        // Six seconds of looper time let delayed startup work finish before the caller asserts
        // anything.
        idle(6);
        return controller;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static RefreshHost openMenu(IncognitoActivity activity) {
        activity.controlButton.performClick();
        idle(1);
        // The latest dialog is cast to RefreshHost, so the call throws ClassCastException if the
        // click showed another kind of dialog.
        return (RefreshHost) ShadowDialog.getLatestDialog();
    }
}
