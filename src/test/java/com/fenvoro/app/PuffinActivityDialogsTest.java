/*
 * Checks the dialogs a browser screen shows when the engine calls back: a proxy login, a page or
 * flash not responding, a link to another app, and the upgrade page. Before each test a VIEW
 * intent goes to DispatcherActivity, and the screen is built from the intent that activity starts.
 * The looper then runs six seconds, and the client singleton is kept for the test. Tests call the
 * client's or the page's callbacks directly, press dialog buttons, and check what reached the
 * client, the page or the started activities, and which dialog fields the screen cleared.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.incognito.IncognitoActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.lang.reflect.Method;
import java.time.Duration;

import engine.ShadowBrowserClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NotificationHelper2;

/** The page dialogs of a browser screen (PuffinActivity), as the engine's callbacks start them. */
@RunWith(RobolectricTestRunner.class)
public class PuffinActivityDialogsTest {
    private IncognitoActivity activity;
    private BrowserClient client;

    @Before
    public void startTheBrowserScreen() {
        // bindService for the download service now returns false, so the screen starts without
        // that service.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/start"))
                .setClass(RuntimeEnvironment.getApplication(), DispatcherActivity.class);
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, view).setup().get();
        // The intent the dispatcher started, carrying the url, is the one that builds the screen.
        activity = Robolectric.buildActivity(IncognitoActivity.class,
                shadowOf(dispatcher).getNextStartedActivity()).setup().get();
        idle();
        client = BrowserClient.sInstance;
    }

    @After
    public void forgetClient() {
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * AlertDialog delivers a button's listener and its dismiss through a Handler message, so the
     * idle after the click is what makes them run.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void proxyAuthenticationHandsUserAndPasswordToTheClient() {
        client.onNeedProxyAuthenticationNativeCallback(7, "proxy.example", 8080, "office");
        AlertDialog dialog = latestAlert();
        String message = ((TextView) dialog.findViewById(R.id.auth_message)).getText().toString();
        // The prompt's message must name both host:port and the realm.
        assertTrue(message, message.contains("proxy.example:8080") && message.contains("office"));

        ((EditText) dialog.findViewById(R.id.auth_username)).setText("ann");
        ((EditText) dialog.findViewById(R.id.auth_password)).setText("secret");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The user is kept under host:port with :U and the password with :P. The screen also sets
        // its authDialog field back to null.
        assertEquals("ann", client.lookupValue("proxy.example:8080:U"));
        assertEquals("secret", client.lookupValue("proxy.example:8080:P"));
        assertNull(activity.authDialog);

        // A cancelled prompt is forgotten too, so the next request asks again.
        client.onNeedProxyAuthenticationNativeCallback(7, "proxy.example", 8080, "office");
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(activity.authDialog);
    }

    @Test
    public void notRespondingDialogTellsTheClientToWaitOrReload() throws Exception {
        // notifyServerNotResponding is private, so it is reached by reflection. false asks about
        // the page and true asks about flash.
        Method notify = BrowserClient.class.getDeclaredMethod("notifyServerNotResponding", boolean.class);
        notify.setAccessible(true);
        ShadowBrowserClient engine = Shadow.extract(client);

        notify.invoke(client, false);
        AlertDialog page = latestAlert();
        assertEquals(activity.getString(R.string.webpage_not_responding), shadowOf(page).getTitle().toString());
        click(page, DialogInterface.BUTTON_NEGATIVE);
        // For the page, the negative button answers true; for flash, the positive button, labelled
        // reload_the_page, answers false.
        assertEquals(Boolean.TRUE, engine.getNotRespondingAnswer());
        assertNull(activity.reloadDialog);

        notify.invoke(client, true);
        AlertDialog flash = latestAlert();
        assertEquals(activity.getString(R.string.flash_not_responding), shadowOf(flash).getTitle().toString());
        assertEquals(activity.getString(R.string.reload_the_page), flash.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(flash, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.FALSE, engine.getNotRespondingAnswer());
    }

    @Test
    public void externalAppLinksAskFirstAndFallBackToTheirUrl() {
        PuffinPage page = activity.tabManager.getActivePage();
        String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;"
                + "S.browser_fallback_url=http%3A%2F%2Fexample.com%2Fscanner;end";

        // No app takes it: the page goes to the fallback url at once.
        page.onLoadUnknownSchemeNativeCallback(link);
        idle();
        assertEquals("http://example.com/scanner", page.getUrl());

        // An app takes it: the user is asked; no stays with the fallback, yes leaves for the app.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("zxing");
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        // CATEGORY_DEFAULT is needed because the lookups behind startActivity match only
        // activities whose filter has that category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Scan");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        // The page goes back to the start url, so a later /scanner url can only come from the
        // refused prompt.
        page.loadUrl("http://example.com/start");
        idle();

        page.onLoadUnknownSchemeNativeCallback(link);
        AlertDialog ask = latestAlert();
        assertEquals(activity.getString(R.string.confirm_open_external), shadowOf(ask).getMessage().toString());
        click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("http://example.com/scanner", page.getUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.onLoadUnknownSchemeNativeCallback(link);
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("zxing", started.getScheme());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void upgradePageShowsInADialogThatOnlyTheSuggestedOneLetsGo() {
        client.onSuggestUpgradeNativeCallback("2.0", "http://upgrade.example/page");
        // The suggested upgrade loads in the pending loader's WebView with force=0, plus
        // clientType and puffinId in the query. Robolectric's WebView loads nothing, so
        // onPageFinished is called by hand, and that shows the dialog.
        Uri suggested = Uri.parse(activity.pendingLoader.mWebView.getUrl());
        assertEquals("0", suggested.getQueryParameter("force"));
        assertTrue(suggested.getQueryParameterNames().containsAll(java.util.Arrays.asList("clientType", "puffinId")));
        shadowOf(activity.pendingLoader.mWebView).getWebViewClient()
                .onPageFinished(activity.pendingLoader.mWebView, suggested.toString());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        activity.pendingLoader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back on a suggested upgrade closes the dialog and sets pendingLoader to null.
        assertFalse(shown.isShowing());
        assertNull(activity.pendingLoader);

        client.onRequireUpgradeNativeCallback("2.0", "http://upgrade.example/page");
        // A required upgrade carries force=1, and Back then leaves its dialog showing.
        assertEquals("1", Uri.parse(activity.pendingLoader.mWebView.getUrl()).getQueryParameter("force"));
        shadowOf(activity.pendingLoader.mWebView).getWebViewClient()
                .onPageFinished(activity.pendingLoader.mWebView, "http://upgrade.example/page");
        Dialog forced = ShadowDialog.getLatestDialog();
        activity.pendingLoader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(forced.isShowing());
    }
}
