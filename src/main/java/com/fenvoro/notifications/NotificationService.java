package com.fenvoro.notifications;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.NotificationHelper2;

/**
 * Web notifications' answers: NotificationHelper2 gives each notification and action a broadcast
 * to this receiver, which hands the tap, the typed reply or the closing on to the helper's
 * callback. A tap whose click behaviour asks for it also brings the browser to the front.
 */
public final class NotificationService {

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a live helper there is no callback to hand the event to, so the broadcast is
            // dropped.
            NotificationHelper2 helper = NotificationHelper2.sInstance;
            if (helper == null) {
                return;
            }
            String id = intent.getStringExtra("notification_id");
            String origin = intent.getStringExtra("notification_info_origin");
            if ("notifications.CLICK_NOTIFICATION".equals(intent.getAction())) {
                Bundle input = RemoteInput.getResultsFromIntent(intent);
                // A plain tap or an action without a text field carries no RemoteInput results, so
                // the reply is null.
                CharSequence reply = input == null ? null : input.getCharSequence("key_text_reply");
                helper.mCallback.onNotificationClicked(id, origin, intent.getStringExtra("notification_info_scope"),
                        reply == null ? null : reply.toString(), intent.getIntExtra("notification_info_action_index", -1));
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // With no launcher activity for this package, only the callback runs.
                if (intent.getBooleanExtra("notification_click_behavior", false) && launch != null) {
                    // A receiver's context is not an activity, so starting one needs a new task.
                    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("notifications.CLOSE_NOTIFICATION".equals(intent.getAction())) {
                helper.mCallback.onNotificationClosed(id, origin, true);
            }
        }
    }
}
