/*
 * Builds and posts web-push notifications and turns taps, button presses and dismissals into
 * broadcast intents. showNotification makes sure the notification channel exists on Android 8 and
 * later. It fills a Notification.Builder with truncated text, at most two action buttons, a group,
 * icons, alert defaults, vibration and a style, then posts under the notification id as tag.
 * createPendingIntent packs the id, origin, scope, incognito flag and action index into each
 * intent, and closeNotification cancels by the same tag. The Callback is only stored by the code
 * here.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.lemonade.notifications.ClickBehavior;
import com.fenvoro.lemonade.notifications.ExtraInfo;
import com.fenvoro.puffinIncognito.R;

public class NotificationHelper2 {
    public static NotificationHelper2 sInstance;
    public static final String TAG = "xr";
    public final Context mContext;
    public final NotificationManager notificationManager;

    /**
     * Keeps at most the first 5120 characters; null and shorter text come back unchanged. For
     * example, a 6000-character body is cut to its first 5120.
     */
    public static CharSequence truncate(CharSequence text) {
        if (text == null) {
            return text;
        }
        if (text.length() > 5120) {
            text = text.subSequence(0, 5120);
        }
        return text;
    }

    public final Callback mCallback;

    public NotificationHelper2(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        // The literal "notification" is the value of Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    /**
     * Where the user's answers to a notification go: a tap on it or on an action (index -1 for
     * the notification itself), with the typed reply if any, and its closing.
     */
    public interface Callback {
        void onNotificationClicked(String notificationId, String origin, String scope, String reply, int actionIndex);

        void onNotificationClosed(String notificationId, String origin, boolean byUser);
    }

    public void closeNotification(String notificationId, String origin) {
        // Cancels with the id as tag and -1 as numeric id, the same pair showNotification posts
        // with; origin plays no part.
        notificationManager.cancel(notificationId, -1);
    }

    public final PendingIntent createPendingIntent(Context context, String action, String notificationId, String origin, String scope, boolean incognito, int actionIndex, ExtraInfo extraInfo) {
        // The data URI is the origin with a fragment of id and index, e.g. id abc and index 1 give
        // fragment abc,1. Because the request code is always 0, this data keeps each button's
        // PendingIntent distinct under FLAG_UPDATE_CURRENT.
        Intent intent = new Intent(action, Uri.parse(origin).buildUpon().fragment(new StringBuilder().append(notificationId).append(",").append(actionIndex).toString()).build());
        // Naming the receiver class makes the broadcast explicit.
        intent.setClassName(context, "com.fenvoro.notifications.NotificationService$Receiver");
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("notification_info_origin", origin);
        intent.putExtra("notification_info_scope", scope);
        intent.putExtra("notification_info_incognito", incognito);
        intent.putExtra("notification_info_action_index", actionIndex);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // showNotification passes this same literal, which Java interns, so its click intents take
        // this branch. The first behavior whose index equals the action index sets the extra; if
        // none matches, the extra is left out.
        if (action == "notifications.CLICK_NOTIFICATION") {
            for (ClickBehavior behavior : extraInfo.behaviors) {
                if (actionIndex != behavior.index) continue;
                intent.putExtra("notification_click_behavior", behavior.foreground);
                break;
            }
        }
        // Mutable, so that an inline reply can be added; Android 12 and later require the flag.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public void showNotification(String notificationId, String scope, String origin, boolean incognito, String title, String body, int[] vibrationPattern, long timestamp, boolean renotify, boolean silent, Bitmap image, Bitmap largeIcon, Bitmap badge, ActionInfo[] actionInfos, ExtraInfo extraInfo) {
        // The channel is created on first use and reused afterwards, because the lookup returns
        // null only until it exists.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("PuffinWebPush") == null) {
            NotificationChannel notificationChannel = new NotificationChannel("PuffinWebPush", "Web Push Message", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Index -1 marks the notification body and its dismissal, as opposed to buttons 0 and 1.
        PendingIntent pendingIntent = createPendingIntent(mContext, "notifications.CLICK_NOTIFICATION", notificationId, origin, scope, incognito, -1, extraInfo);
        PendingIntent deleteIntent = createPendingIntent(mContext, "notifications.CLOSE_NOTIFICATION", notificationId, origin, scope, incognito, -1, extraInfo);
        Notification.Builder builder = new Notification.Builder(mContext);
        // With renotify false, setOnlyAlertOnce keeps a replacement under the same tag from
        // sounding or vibrating again.
        builder.setContentTitle(NotificationHelper2.truncate(title)).setContentText(NotificationHelper2.truncate(body)).setSubText(NotificationHelper2.truncate(origin)).setSmallIcon(R.drawable.infobar_puffin).setContentIntent(pendingIntent).setDeleteIntent(deleteIntent).setWhen(timestamp).setShowWhen(true).setOnlyAlertOnce(!renotify);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId("PuffinWebPush");
        }
        // This check runs before anything is posted, so three or more actions throw and nothing is
        // shown.
        if (actionInfos.length > 2) {
            throw new IllegalStateException("Cannot add more than 2 actions.");
        }
        for (int i = 0; i < actionInfos.length; ++i) {
            Notification.Action.Builder action;
            // Each button gets its own pending intent that carries its index i.
            pendingIntent = createPendingIntent(mContext, "notifications.CLICK_NOTIFICATION", notificationId, origin, scope, incognito, i, extraInfo);
            ActionInfo actionInfo = actionInfos[i];
            // A bitmap icon is used only for type 0 buttons on Android 6 and later, and only when
            // there is no big image and the button has an icon. Every other button gets no icon.
            // Type 1 buttons also get a text-reply input keyed "key_text_reply".
            if (actionInfo.type == 0 && Build.VERSION.SDK_INT >= 23 && image == null && actionInfo.icon != null) {
                Icon icon = Icon.createWithBitmap(actionInfo.icon);
                action = new Notification.Action.Builder(icon, NotificationHelper2.truncate(actionInfo.title), pendingIntent);
            } else {
                action = new Notification.Action.Builder(0, NotificationHelper2.truncate(actionInfo.title), pendingIntent);
                if (actionInfo.type == 1) {
                    RemoteInput remoteInput = new RemoteInput.Builder("key_text_reply").setLabel(actionInfo.text).build();
                    action.addRemoteInput(remoteInput);
                }
            }
            builder.addAction(action.build());
        }
        if (Build.VERSION.SDK_INT >= 20 && origin != null) {
            // All notifications from one origin share a group key: the fixed prefix followed by
            // the origin.
            builder.setGroup(new StringBuilder().append("PuffinWebPushGroup").append(origin).toString());
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // All defaults unless silent; a custom vibration pattern replaces the default vibration
        int defaults = 0;
        if (!silent) {
            // -1 sets every default flag. Clearing bit 2, which is DEFAULT_VIBRATE, keeps the
            // other defaults.
            defaults = -1;
            if (vibrationPattern.length > 0) {
                defaults &= ~2;
            }
        }
        // setVibrate reads the first value as the delay before vibrating, so slot 0 stays 0 and
        // the pre-increment of k fills index 1 onward. For example, pattern {200, 100} becomes {0,
        // 200, 100}, and an empty pattern becomes {0}.
        long[] vibrateTimings = new long[vibrationPattern.length + 1];
        int k = 0;
        int i = 0;
        while (i < vibrationPattern.length) {
            vibrateTimings[(k += 1)] = vibrationPattern[i];
            ++i;
        }
        builder.setDefaults(defaults).setVibrate(vibrateTimings);
        // An image is shown with BigPictureStyle, with the body as summary on Android 7 and later;
        // without an image, the body is shown expanded with BigTextStyle.
        if (image != null) {
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle().bigPicture(image);
            if (Build.VERSION.SDK_INT >= 24) {
                bigPictureStyle.setSummaryText(body);
            }
            builder.setStyle(bigPictureStyle);
        } else {
            builder.setStyle(new Notification.BigTextStyle().bigText(body));
        }
        if (badge != null && Build.VERSION.SDK_INT >= 23) {
            // The badge replaces the resource small icon, built from a mutable copy of the bitmap.
            Icon badgeIcon = Icon.createWithBitmap(badge.copy(badge.getConfig(), true));
            builder.setSmallIcon(badgeIcon);
        }
        // Posting again with the same id replaces the notification already shown.
        notificationManager.notify(notificationId, -1, builder.build());
    }
}
