/*
 * Keeps an Android media session and a media notification in step with the page media state in
 * mediaInfo, and turns notification buttons back into playback commands. The owner fills mediaInfo
 * and calls setState. updateMediaSession then builds, refreshes or releases the
 * MediaSessionCompat, and updateNotification starts NotificationService. That service's plain
 * start comes back through setService and posts the notification. Button taps reach the service as
 * intents whose action strings handleAction maps to numeric ids 0–5, which also key
 * notificationActions and fill mediaInfo.actions. The static sInstance links the service,
 * WarningActivity and the manager, and the two network type fields decide when performAction asks
 * for confirmation first.
 */
package com.fenvoro.lemonade.mediasession;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AudioNoisyReceiver;
import unnamed.ConnectivityReceiver2;
import unnamed.DismissListener;
import com.fenvoro.puffinIncognito.R;
import unnamed.MediaInfo;
import unnamed.NegativeListener;
import unnamed.NotificationIds;
import unnamed.PlaybackController;
import unnamed.PositiveListener;
import unnamed.SessionCallback;
import unnamed.WarningCancelListener;

public class MediaSessionManager {

    private static final String TAG = MediaSessionManager.class.getCanonicalName();
    /**
     * Set by the constructor to the most recently built manager; the service and WarningActivity
     * reach the manager only through it and check it for null first.
     */
    public static MediaSessionManager sInstance;

    public ActionListener mListener;
    public MediaSessionCompat mMediaSession;
    public NotificationService mService;

    /**
     * Data usage dialog for a single pending action id, passed in the "action" intent extra; the
     * activity finishes after an answer or when it is paused.
     */
    public static final class WarningActivity extends Activity {
        public AlertDialog mDialog;
        public int mPendingActionId = -1;

        /**
         * Static entry point for the dialog listener classes; it forwards to respond.
         */
        public static void handleResponse(WarningActivity activity, boolean allow) {
            activity.respond(allow);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // -1 is the default when no action extra was sent.
            mPendingActionId = getIntent().getIntExtra("action", -1);
            if (mPendingActionId == -1) {
                finish();
            }

            mDialog = new AlertDialog.Builder(this)
                    .setTitle("Data usage warning")
                    .setMessage("Playing music with mobile data connection may incur additional charges. Continue?")
                    .setPositiveButton(android.R.string.yes, new PositiveListener(this))
                    .setNegativeButton(android.R.string.no, new NegativeListener(this))
                    .setOnCancelListener(new WarningCancelListener(this))
                    .setOnDismissListener(new DismissListener(this))
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .create();
            mDialog.show();
        }

        /**
         * Leaving the screen dismisses the dialog and closes the activity; nothing here calls
         * respond, so the pending action does not run from this path.
         */
        @Override
        public void onPause() {
            super.onPause();
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            finish();
        }

        /**
         * On allow, copies initialNetworkType into currentNetworkType so the check in
         * performAction that compares them is false and the pending action runs instead of
         * reopening this dialog; on deny nothing is sent.
         */
        public final void respond(boolean allow) {
            if (allow) {
                MediaSessionManager instance = sInstance;
                if (instance != null) {
                    MediaSessionManager.setCurrentNetworkType(instance, MediaSessionManager.getInitialNetworkType(instance));
                    MediaSessionManager.invokeAction(instance, mPendingActionId);
                }
            }
            finish();
        }
    }

    /**
     * Icon, label and intent action string for one notification button.
     */
    private class NotificationActionInfo {
        public int iconRes;
        public String description;
        public String action;

        public NotificationActionInfo(int iconRes, String description, String action) {
            this.iconRes = iconRes;
            this.description = description;
            this.action = action;
        }
    }

    /**
     * Declares no methods; callers cast mListener to PlaybackController, so the listener passed in
     * must also implement that type or those casts throw ClassCastException.
     */
    public interface ActionListener {
    }

    /**
     * Started service that holds the media notification in the foreground and receives the
     * notification buttons' intents.
     */
    public static final class NotificationService extends Service {

        /**
         * Filled in onCreate from LemonUtilities.usingWiFi(); the static accessors let other
         * classes read and replace it.
         */
        public int mNetworkType;
        public BroadcastReceiver mAudioNoisyReceiver = new AudioNoisyReceiver(this);
        public BroadcastReceiver mConnectivityReceiver = new ConnectivityReceiver2(this);

        public static int getNetworkType(NotificationService service) {
            return service.mNetworkType;
        }

        public static int setNetworkType(NotificationService service, int networkType) {
            service.mNetworkType = networkType;
            return networkType;
        }

        /**
         * Receivers registered here are unregistered in onDestroy, which ties them to the
         * service's lifetime.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(mAudioNoisyReceiver, intentFilter);
            intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mConnectivityReceiver, intentFilter);
            mNetworkType = LemonUtilities.usingWiFi();
            // The network that playback starts on; performAction compares the current one with it.
            if (sInstance != null) {
                // Both fields start out equal, so performAction asks for no confirmation until
                // currentNetworkType is changed elsewhere.
                sInstance.initialNetworkType = sInstance.currentNetworkType = mNetworkType;
            }
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(mConnectivityReceiver);
            unregisterReceiver(mAudioNoisyReceiver);
            MediaSessionManager instance = sInstance;
            if (instance == null) {
                return;
            }
            // Clears the manager's service reference and, if media is loaded, pauses and closes
            // playback.
            MediaSessionManager.releaseService(instance);
            super.onDestroy();
        }

        /**
         * An intent with no action is the start sent by updateNotification and registers this
         * service with the manager; any other action is a notification button handed to
         * handleAction. START_NOT_STICKY keeps the system from recreating the service after it is
         * killed.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            MediaSessionManager instance = sInstance;
            if (instance != null && intent != null) {
                String action = intent.getAction();
                if (action == null) {
                    MediaSessionManager.setService(instance, this);
                } else {
                    MediaSessionManager.dispatchAction(instance, action);
                }
            }
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Fills the button table keyed by action id (0 play, 1 pause, 2 seek backward, 3 seek forward,
     * 4 previous, 5 next), which handleAction and the switch in updateMediaSession also use, then
     * registers this manager as sInstance.
     */
    public MediaSessionManager(Context context, ActionListener actionListener) {
        notificationActions.put(0, new NotificationActionInfo(
                R.drawable.ic_play_arrow_white_36dp, "Play", "NotificationAction.PLAY"));
        notificationActions.put(1, new NotificationActionInfo(
                R.drawable.ic_pause_white_36dp, "Pause", "NotificationAction.PAUSE"));
        notificationActions.put(4, new NotificationActionInfo(
                R.drawable.ic_skip_previous_white_36dp, "Previous track", "NotificationAction.PREVIOUS_TRACK"));
        notificationActions.put(5, new NotificationActionInfo(
                R.drawable.ic_skip_next_white_36dp, "Next track", "NotificationAction.NEXT_TRACK"));
        notificationActions.put(3, new NotificationActionInfo(
                R.drawable.ic_fast_forward_white_36dp, "Seek forward", "NotificationAction.SEEK_FORWARD"));
        notificationActions.put(2, new NotificationActionInfo(
                R.drawable.ic_fast_rewind_white_36dp, "Seek backward", "NotificationAction.SEEK_BACKWARD"));

        sInstance = this;
        mContext = context;
        mListener = actionListener;
        mediaInfo = new MediaInfo();
    }

    public Context mContext;
    public MediaInfo mediaInfo;
    /**
     * Set only by setState; gates both the session and the notification.
     */
    public boolean active;
    // Whether the browser is on screen; the session is kept for playback in the background.
    public boolean mForeground;
    public int mPlaybackCount;
    /**
     * Decoded on first use and then reused for notifications below Android N.
     */
    public Bitmap defaultIcon;
    public SparseArray<NotificationActionInfo> notificationActions = new SparseArray<NotificationActionInfo>();

    /**
     * Both start at 0 and are set equal when the service is created; performAction asks for
     * confirmation while they differ, and WarningActivity.respond makes them equal again.
     */
    public int initialNetworkType = 0;
    public int currentNetworkType = 0;

    /**
     * Attached to each new session and detached before the session is released.
     */
    public final MediaSessionCompat.Callback sessionCallback = new SessionCallback(this);

    /**
     * Static accessors used by the nested and helper classes.
     */
    public static void invokeAction(MediaSessionManager manager, int actionId) {
        manager.performAction(actionId);
    }

    public static int setCurrentNetworkType(MediaSessionManager manager, int currentNetworkType) {
        manager.currentNetworkType = currentNetworkType;
        return currentNetworkType;
    }

    public static int getInitialNetworkType(MediaSessionManager manager) {
        return manager.initialNetworkType;
    }

    public static MediaInfo getMediaInfo(MediaSessionManager manager) {
        return manager.mediaInfo;
    }

    public static void dispatchAction(MediaSessionManager manager, String action) {
        manager.handleAction(action);
    }

    /**
     * Creates the session the first time there is media while active, then refreshes metadata and
     * playback state on every call. Without media, or when inactive, it detaches the callback and
     * releases the session, so the next active call builds a new one.
     */
    public final void updateMediaSession() {
        if (mediaInfo.hasMedia && active) {
            if (mMediaSession == null) {
                mMediaSession = new MediaSessionCompat(mContext, "Media Session");
                mMediaSession.setFlags(
                        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                mMediaSession.setCallback(sessionCallback);

                // If activation throws NullPointerException, the session is deactivated and
                // reactivated with only the transport controls flag, so media buttons are no
                // longer routed to it.
                try {
                    mMediaSession.setActive(true);
                } catch (NullPointerException e) {
                    // Retry with transport controls only.
                    mMediaSession.setActive(false);
                    mMediaSession.setFlags(
                            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                    mMediaSession.setActive(true);
                }
            }

            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            // Private media gets empty metadata, so title, artist and artwork are not published to
            // the system. Artist and album must not be null; empty strings are left out.
            if (!mediaInfo.isPrivate) {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaInfo.title);
                if (!mediaInfo.artist.isEmpty()) {
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mediaInfo.artist);
                }
                if (!mediaInfo.album.isEmpty()) {
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, mediaInfo.album);
                }
                if (mediaInfo.artwork != null) {
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, mediaInfo.artwork);
                }
            }
            mMediaSession.setMetadata(metadataBuilder.build());

            // Play and pause are always advertised; each id in mediaInfo.actions adds its
            // transport flag. For example, actions {0, 1, 5} give PLAY | PAUSE | SKIP_TO_NEXT, and
            // ids 0, 1 or any other id add nothing.
            long playbackActions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE;
            for (Integer action : mediaInfo.actions) {
                switch (action) {
                    case 2:
                        playbackActions |= PlaybackStateCompat.ACTION_REWIND;
                        break;
                    case 3:
                        playbackActions |= PlaybackStateCompat.ACTION_FAST_FORWARD;
                        break;
                    case 4:
                        playbackActions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                        break;
                    case 5:
                        playbackActions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                        break;
                }
            }

            int playState = (mediaInfo.isPlaying)
                    ? PlaybackStateCompat.STATE_PLAYING
                    : PlaybackStateCompat.STATE_PAUSED;
            // Position is reported as unknown, at normal speed, stamped with the current elapsed
            // realtime.
            mMediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(playState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f, SystemClock.elapsedRealtime())
                    .setActions(playbackActions).build());
            mMediaSession.setActive(true);
        } else if (mMediaSession != null) {
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();
            mMediaSession = null;
        }
    }

    /**
     * With no service yet, the first call only starts NotificationService and returns; the
     * service's plain start reaches setService, which calls this method again with mService set.
     * When inactive or without media, it cancels the notification, leaves the foreground with flag
     * 1 (remove) and stops the service.
     */
    public final void updateNotification() {
        if (mediaInfo.hasMedia && active) {
            if (mService == null) {
                ContextCompat.startForegroundService(mContext, new Intent(mContext, NotificationService.class));
                return;
            }

            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels are required from Android O; this one is created once, at low
            // importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "Media Session",
                            NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
            // Private media shows only generic text. From N the subtext sits in the header; older
            // versions use the content text line instead.
            if (mediaInfo.isPrivate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setContentTitle("A site is playing media");
                    builder.setSubText("Incognito tab");
                } else {
                    builder.setContentTitle("Puffin");
                    builder.setContentText("A site is playing media");
                }
            } else {
                builder.setContentTitle(mediaInfo.title);
                // For example, artist "A" and album "B" give "A - B"; artist "" and album "B" give
                // "B"; both empty give "".
                String subText = mediaInfo.artist
                        + ((!mediaInfo.artist.isEmpty() && !mediaInfo.album.isEmpty()) ? " - " : "")
                        + mediaInfo.album;
                // Below N with an empty subText, the origin moves into the content text rather
                // than leaving that line blank.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        || !subText.isEmpty()) {
                    builder.setContentText(subText);
                    builder.setSubText(mediaInfo.origin);
                } else {
                    builder.setContentText(mediaInfo.origin);
                }
            }
            // Artwork is used only for non-private media. Below N a default icon fills the large
            // icon slot; from N there is no large icon.
            if (mediaInfo.artwork != null && !mediaInfo.isPrivate) {
                builder.setLargeIcon(mediaInfo.artwork);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (defaultIcon == null) {
                    defaultIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audio_playing_square);
                }
                builder.setLargeIcon(defaultIcon);
            }

            // Previous track, seek backward, play, pause, seek forward, next track.
            int[] actions = new int[]{4, 2, 0, 1, 3, 5};
            // Holds the added ids in button order, so a position in this list equals the button's
            // position in the notification, which the compact view indices need. Only ids from the
            // fixed array are looked up, and each of them has an entry in the table.
            List<Integer> addedActions = new ArrayList<Integer>();
            for (int actionType : actions) {
                if (mediaInfo.actions.contains(actionType)) {
                    addedActions.add(actionType);
                    NotificationActionInfo info = notificationActions.get(actionType);
                    builder.addAction(info.iconRes, info.description, createActionIntent(info.action));
                }
            }

            MediaStyle mediaStyle = new MediaStyle();
            if (mMediaSession != null) {
                mediaStyle.setMediaSession(mMediaSession.getSessionToken());
            }
            // The compact view shows at most three actions.
            int[] compactActions;
            // Example: added [4, 2, 0, 1, 3, 5] puts play (index 2) in the middle and previous and
            // next (indices 0 and 5) outside, giving [0, 2, 5]. Added [4, 2, 0, 1] lacks next, so
            // the outside slots become seek backward (1) and seek forward (-1), and the result
            // after filtering is [1, 2].
            if (addedActions.size() <= 3) {
                compactActions = new int[addedActions.size()];
                for (int i = 0; i < addedActions.size(); ++i) {
                    compactActions[i] = i;
                }
            } else {
                compactActions = new int[3];
                if (addedActions.contains(0)) {
                    compactActions[1] = addedActions.indexOf(0);
                } else {
                    compactActions[1] = addedActions.indexOf(1);
                }
                if (addedActions.contains(4) &&
                        addedActions.contains(5)) {
                    compactActions[0] = addedActions.indexOf(4);
                    compactActions[2] = addedActions.indexOf(5);
                } else {
                    // Without both track buttons the outer slots fall back to seek backward and
                    // forward; a missing one is left out of the compact view below.
                    compactActions[0] = addedActions.indexOf(2);
                    compactActions[2] = addedActions.indexOf(3);
                }
                // Moves the non-negative indices to the front in order, then cuts the array to
                // that count.
                int kept = 0;
                for (int index : compactActions) {
                    if (index >= 0) {
                        compactActions[kept++] = index;
                    }
                }
                compactActions = Arrays.copyOf(compactActions, kept);
            }
            mediaStyle.setShowActionsInCompactView(compactActions);
            // The cancel button sends CANCEL to the service, and it is turned on only below
            // Lollipop.
            mediaStyle.setCancelButtonIntent(createActionIntent("NotificationAction.CANCEL"));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mediaStyle.setShowCancelButton(true);
            }
            builder.setStyle(mediaStyle);

            // A zero time that is never shown keeps a timestamp off the media notification.
            builder.setShowWhen(false);
            builder.setWhen(0L);
            builder.setSmallIcon(R.drawable.audio_playing);
            builder.setAutoCancel(false);
            // Local only, so the notification is not bridged to other devices; it is also the
            // summary of its own group.
            builder.setLocalOnly(true);
            builder.setGroup(MEDIA_NOTIFICATION_GROUP_ID);
            builder.setGroupSummary(true);
            // Ongoing only while playing; a paused notification can be swiped away, which sends
            // SWIPE through the delete intent.
            builder.setOngoing(mediaInfo.isPlaying);
            // 0 and 1 are the private and public lock screen visibility values, so private media
            // is not shown in full on a locked screen.
            builder.setVisibility(mediaInfo.isPrivate ? 0 : 1);
            builder.setDeleteIntent(createActionIntent("NotificationAction.SWIPE"));
            Notification notification = builder.build();

            // Playing keeps the service in the foreground. When paused, Android O and later first
            // get startForeground, because a service started with startForegroundService must make
            // that call. Flag 2 then detaches the notification from the service, and notify
            // reposts it under the same id so it stays up and can be dismissed.
            if (mediaInfo.isPlaying) {
                mService.startForeground(NotificationIds.get(MEDIA_NOTIFICATION_TAG, MEDIA_NOTIFICATION_ID), notification);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mService.startForeground(NotificationIds.get(MEDIA_NOTIFICATION_TAG, MEDIA_NOTIFICATION_ID), notification);
                }
                try {
                    ServiceCompat.stopForeground(mService, 2);
                } catch (NullPointerException e) {
                    // ignored
                }
                notificationManager.notify(NotificationIds.get(MEDIA_NOTIFICATION_TAG, MEDIA_NOTIFICATION_ID), notification);
            }
        } else {
            NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(mContext);
            // The id comes from the same tag and number used when posting, so this cancels that
            // notification; the tag passed to cancel is null.
            int notificationId = NotificationIds.get(MEDIA_NOTIFICATION_TAG, MEDIA_NOTIFICATION_ID);
            notificationHelper.cancel(null, notificationId);
            if (mService != null) {
                try {
                    ServiceCompat.stopForeground(mService, 1);
                } catch (NullPointerException e) {
                    // ignored
                }
                mService.stopSelf();
            }
        }
    }

    private static final String MEDIA_NOTIFICATION_TAG = "PuffinMediaSession";
    private static final int MEDIA_NOTIFICATION_ID = -7;
    private static final String MEDIA_NOTIFICATION_GROUP_ID = MEDIA_NOTIFICATION_TAG + "Group";
    /**
     * The channel id reuses the notification tag string.
     */
    private static final String NOTIFICATION_CHANNEL_ID = MEDIA_NOTIFICATION_TAG;

    /**
     * Each PendingIntent targets NotificationService with one action string, which onStartCommand
     * routes to handleAction. All use request code 0 but differ in action, so each action gets its
     * own PendingIntent, and FLAG_CANCEL_CURRENT replaces an earlier one with the same action.
     */
    public final PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(mContext, NotificationService.class).setAction(action);
        // Android 12 and later refuse a PendingIntent that does not say whether it is mutable.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getService(mContext, 0, intent, flags);
    }

    /**
     * Maps each action string to its id from the constructor's table. Cancel and swipe both pause
     * and then close playback through the listener; unknown strings are ignored.
     */
    public final void handleAction(String action) {
        if ("NotificationAction.PLAY".equals(action)) {
            performAction(0);
        } else if ("NotificationAction.PAUSE".equals(action)) {
            performAction(1);
        } else if ("NotificationAction.SEEK_BACKWARD".equals(action)) {
            performAction(2);
        } else if ("NotificationAction.SEEK_FORWARD".equals(action)) {
            performAction(3);
        } else if ("NotificationAction.PREVIOUS_TRACK".equals(action)) {
            performAction(4);
        } else if ("NotificationAction.NEXT_TRACK".equals(action)) {
            performAction(5);
        } else if ("NotificationAction.CANCEL".equals(action) ||
                "NotificationAction.SWIPE".equals(action)) {
            performAction(1);
            ((PlaybackController) mListener).close();
        }
    }

    public final void performAction(int actionId) {
        // Ids that the current media does not offer are dropped, and the dialog path rechecks this
        // when it calls back.
        if (!mediaInfo.actions.contains(actionId)) {
            return;
        }
        // Anything but pause asks for confirmation when the network changed away from Wi-Fi.
        if (actionId != 1 &&
                LemonUtilities.usingWiFi() != 1 &&
                currentNetworkType != initialNetworkType) {
            // Closing system dialogs pulls down the notification shade so the warning is seen;
            // FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an activity.
            mContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            Intent intent = new Intent(mContext, WarningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action", actionId);
            mContext.startActivity(intent);
        } else {
            ((PlaybackController) mListener).activateScreen(true);
            ((PlaybackController) mListener).playPause(actionId);
            ((PlaybackController) mListener).activateScreen(isRunning());
        }
    }

    // State 1 starts the session and its notification for the current media.
    public void setState(int state) {
        // Any value other than 1 tears down the session, the notification and the service.
        active = state == 1;
        updateMediaSession();
        updateNotification();
    }

    /**
     * True only while active, with media loaded and playing.
     */
    public final boolean isRunning() {
        return active && mediaInfo.hasMedia && mediaInfo.isPlaying;
    }

    public static void setService(MediaSessionManager manager, NotificationService service) {
        // A repeated plain start from the same service changes nothing and posts no notification
        // again.
        if (manager.mService != service) {
            manager.mService = service;
            manager.updateNotification();
        }
    }

    /**
     * Called from the service's onDestroy. The pause goes through performAction(1), which does
     * nothing unless pause is in mediaInfo.actions; closing happens whenever media is loaded.
     */
    public static void releaseService(MediaSessionManager manager) {
        if (manager.mService != null) {
            manager.mService = null;
            if (manager.mediaInfo.hasMedia) {
                manager.performAction(1);
                ((PlaybackController) manager.mListener).close();
            }
        }
    }
}
