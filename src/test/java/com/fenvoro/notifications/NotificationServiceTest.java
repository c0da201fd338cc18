/*
 * Drives a page notification from display to the engine's callbacks under Robolectric. The client
 * is told through NativeCall to display one notification with two actions, and the posted
 * Notification is read back from the shadow NotificationManager. Each of its PendingIntents is
 * then fired the way the system would fire it. The shadowed BrowserClient appends every onfclk and
 * onfclz call to the static sent list, so one assertion checks both the order and the arguments of
 * what reached the engine.
 */
package com.fenvoro.notifications;

import unnamed.NotificationHelper2;
import org.junit.After;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.NativeCall;
import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.lemonade.notifications.ClickBehavior;
import com.fenvoro.lemonade.notifications.ExtraInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A page shows a web notification; the user's taps, reply and closing go back to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationServiceTest.NotificationEngine.class)
public class NotificationServiceTest {
    /**
     * Static so that the shadow instances, which Robolectric creates itself, can append to it;
     * entries appear in the order the engine receives them.
     */
    static final List<String> sent = new ArrayList<>();

    @Implements(BrowserClient.class)
    public static class NotificationEngine {
        @Implementation
        protected void onfclk(String id, String origin, String reply, boolean byUser, int action, String scope) {
            // byUser is left out of the string, so the expected entries check only the action
            // index (-1 for the body), the reply and the scope.
            sent.add("click " + id + " " + origin + " " + action + " " + reply + " " + scope);
        }

        @Implementation
        protected void onfclz(String id, String origin, boolean byUser, boolean closeAll) {
            // closeAll is not recorded; only id, origin and byUser are.
            sent.add("close " + id + " " + origin + " " + byUser);
        }
    }

    @After
    public void forgetClient() {
        // The client and its notifications are process-wide; the next test starts them afresh.
        BrowserClient.sInstance = null;
        NotificationHelper2.sInstance = null;
    }

    @Test
    public void aPageNotificationShowsAndItsTapsReplyAndClosingReachThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page calls below reach this client through NativeCall.call by method name.
        BrowserClient client = NativeCall.newClient(app);
        ActionInfo[] actions = {ActionInfo.createActionInfo("Read", null, 0, null),
                ActionInfo.createActionInfo("Answer", null, 1, "Your answer")};
        // Tapping the notification itself (-1) brings the browser to the front; its actions do not.
        ExtraInfo extra = ExtraInfo.createExtraInfo(new ClickBehavior[] {ClickBehavior.createClickBehavior(-1, true)});
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The id n1 becomes the notification's tag, the origin shows as sub-text, and the scope
        // returns in every click, as the assertions below check.
        NativeCall.call(client, "onDisplayNotification", "n1", "https://news.example/app/", "https://news.example",
                false, "Breaking", "Rain tomorrow", new int[] {200, 100}, 1000L, false, false, null, icon, null, actions, extra);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Robolectric keys posted notifications by tag and id; the client posts this one with tag
        // n1 and id -1.
        Notification shown = shadowOf(manager).getNotification("n1", -1);
        assertEquals("Breaking", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rain tomorrow", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("https://news.example", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // The 16x16 bitmap passed as the icon ends up as the large icon.
        assertEquals(16, shown.getLargeIcon().getBitmap().getWidth());
        assertEquals("Read", shown.actions[0].title.toString());
        assertEquals("Answer", shown.actions[1].title.toString());

        // Firing contentIntent is what a tap on the body does; the ClickBehavior for index -1
        // brings the browser forward, so DispatcherActivity must be started.
        shown.contentIntent.send();
        idle();
        assertEquals(DispatcherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The first action has no remote input, so its click carries a null reply.
        shown.actions[0].actionIntent.send();
        Intent typed = new Intent();
        Bundle reply = new Bundle();
        reply.putCharSequence("key_text_reply", "See you");
        // Adds the typed text the way the system does; the Bundle is keyed by key_text_reply, the
        // key the second action's RemoteInput reads, so "See you" arrives as its reply.
        RemoteInput.addResultsToIntent(shown.actions[1].getRemoteInputs(), typed, reply);
        shown.actions[1].actionIntent.send(app, 0, typed);
        // deleteIntent is what dismissing the notification sends; it yields the close entry with
        // byUser true.
        shown.deleteIntent.send();
        idle();
        // Only the body tap starts an activity; the two action taps and the dismissal must not.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("click n1 https://news.example -1 null https://news.example/app/",
                "click n1 https://news.example 0 null https://news.example/app/",
                "click n1 https://news.example 1 See you https://news.example/app/",
                "close n1 https://news.example true"), sent);

        // The page closes it.
        NativeCall.call(client, "onCloseNotification", "n1", "https://news.example");
        // A close from the page cancels the posted notification, so the shadow no longer has tag
        // n1.
        assertNull(shadowOf(manager).getNotification("n1", -1));
    }

    /**
     * Runs the work posted to the main looper, so the handling of sent intents has finished before
     * the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
