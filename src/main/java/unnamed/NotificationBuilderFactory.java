/*
 * Builds and posts download notifications. createChannelBuilder returns a builder tied to a
 * low-importance download channel on API 26 and later. The other methods fill that builder for a
 * download that is starting, in progress, finished or failed. showDownloadNotification chooses
 * content by state code: 1 is finished, 2 is failed, and any other value shows progress; it posts
 * the result under an id from NotificationIds.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.LemonUtilities;

import com.fenvoro.puffinIncognito.R;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.chromium.base.ThreadUtils;

public class NotificationBuilderFactory {

    public static NotificationCompat.Builder createChannelBuilder(Context context, NotificationManager nm) {
        String channelId = null;
        // Building the channel object registers it with the manager; below API 26 the channel id
        // stays null, which the compat builder accepts.
        if (LemonUtilities.isApiLevelAtLeast(26)) {
            DownloadNotificationChannel dnc = new DownloadNotificationChannel(nm);
            channelId = "DownloadNotificationChannel";
        }
        return new NotificationCompat.Builder(context, channelId);
    }

    public static Notification createStartDownloadNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = createChannelBuilder(context, nm);
        builder.setSmallIcon(R.drawable.ic_notification_download);
        builder.setWhen(0L);
        // Neither ongoing nor auto-cancelling: the user can swipe it away, but a tap does not
        // remove it.
        builder.setAutoCancel(false);
        builder.setOngoing(false);
        builder.setShowWhen(true);
        builder.setContentTitle(context.getString(StringRes.start_downloading));
        return builder.build();
    }

    public static Notification createCompletedNotification(Context context, int id, Uri path, boolean isPrivate, long dateModified, String fileName) {
        // The finished branch never reads uri or curPercent, so they are passed as null.
        return showDownloadNotification(context, id, 1, null, null, path, isPrivate, dateModified, fileName);
    }

    public static Notification createProgressNotification(Context context, int id, Uri uri, int curPercent, Uri path, boolean isPrivate, long dateModified, String fileName) {
        return showDownloadNotification(context, id, 0, uri, Integer.valueOf(curPercent), path, isPrivate, dateModified, fileName);
    }

    public static Notification showDownloadNotification(
            Context context,
            int id,
            int state,
            Uri uri,
            Integer curPercent,
            Uri path,
            boolean isPrivate,
            long dateModified,
            String fileName) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = createChannelBuilder(context, nm);
        builder.setWhen(dateModified);
        // notId is also each PendingIntent's request code, so with FLAG_CANCEL_CURRENT a newer
        // intent for the same download replaces the older one.
        int notId = NotificationIds.get("Download", id);
        boolean sync = false;

        switch (state) {
            // This branch unboxes curPercent and reads the host of uri, so both must be non-null;
            // the bar runs from 0 to 100.
            default:
                Intent qIntent = new Intent(context.getPackageName() + ".OPEN_DOWNLOAD");
                qIntent.putExtra("incognito", isPrivate);
                PendingIntent qPendIntent = PendingIntent.getActivity(context, notId, qIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setProgress(100, curPercent.intValue(), false);
                builder.setOngoing(true);
                builder.setSmallIcon(R.drawable.ic_notification_download);
                builder.setContentTitle(fileName);
                builder.setContentText(uri.getHost());

                // In cloudapps builds, tapping the progress notification opens nothing.
                if (!LemonUtilities.isCloudappsBuild()) {
                    builder.setContentIntent(qPendIntent);
                }
                break;
            case 1:
                String mime = "";

                try {
                    // Encoding, then turning + back into spaces, maps "my file.pdf" to
                    // "my+file.pdf" and back to "my file.pdf"; the type is guessed from the name's
                    // extension.
                    mime = URLConnection.guessContentTypeFromName("file://" + URLEncoder.encode(fileName, "UTF-8").replace("+", " "));
                } catch (UnsupportedEncodingException e) {
                }

                // Content URIs are used as they are; file paths are rewritten so that another app
                // can open them.
                if (!"content".equals(path.getScheme())) {
                    if (!LemonUtilities.isApiLevelAtLeast(24)) {
                        String uriStr = "file://" + path.getPath();
                        try {
                            uriStr = uriStr.substring(0, uriStr.lastIndexOf('/') + 1) + URLEncoder.encode(fileName, "UTF-8").replace("+", " ");
                        } catch (UnsupportedEncodingException e) {
                        }
                        path = Uri.parse(uriStr);
                    } else {
                        // From API 24 on, file URIs cannot be passed to other apps, so the file is
                        // exposed through the FileProvider authority <package name>.fileprovider.
                        path = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path.getPath()));
                    }
                }

                Intent ixIntent = new Intent("android.intent.action.VIEW");
                ixIntent.setDataAndType(path, mime);
                ixIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The grant flags let the receiving app read and write the content URI.
                ixIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                PendingIntent rixPendIntent = PendingIntent.getActivity(context, notId, ixIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                // A 0/0 determinate bar removes the progress bar.
                builder.setProgress(0, 0, false);
                builder.setOngoing(false);
                builder.setAutoCancel(true);
                builder.setSmallIcon(R.drawable.offline_pin);
                builder.setContentTitle(fileName);
                builder.setContentText(context.getString(StringRes.download_complete));
                builder.setContentIntent(rixPendIntent);

                sync = true;
                break;
            case 2:
                builder.setProgress(0, 0, false);
                builder.setOngoing(false);
                builder.setAutoCancel(true);
                builder.setSmallIcon(R.drawable.ic_warning_white_24dp);
                builder.setContentTitle(fileName);
                builder.setContentText(context.getString(StringRes.download_unsuccessful));

                sync = true;
                break;
        }

        Notification notification = builder.build();
        // Progress is posted at once; finished and failed notifications go out 200 ms later on the
        // UI thread, replacing any progress notification posted under the same id before then.
        if (!sync) {
            nm.notify(notId, notification);
        } else {
            Handler handler = ThreadUtils.getUiThreadHandler();
            Runnable notificationRunner = () -> nm.notify(notId, notification);
            handler.postDelayed(notificationRunner, 200L);
        }

        return notification;
    }

    /**
     * Registers the download channel in its constructor; this needs API 26, which
     * createChannelBuilder checks first.
     */
    public static class DownloadNotificationChannel {
        public DownloadNotificationChannel(NotificationManager nm) {
            // Low importance, with no lights, vibration or badge.
            NotificationChannel channel = new NotificationChannel("DownloadNotificationChannel", "Download", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            // Registering an existing channel id again leaves its importance as it was, so this
            // may run for every builder.
            nm.createNotificationChannel(channel);
        }
    }
}
