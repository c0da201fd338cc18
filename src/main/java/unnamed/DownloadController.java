/*
 * Tracks downloads started from a page, keyed by the task ID that the page uses in its callbacks.
 * createDownload registers a task and asks the page to start it. State and progress callbacks then
 * look the task up, persist an entry in the DownloadDatabase instance chosen by the task's flag,
 * post or refresh a system notification and forward a TransferStatus to the DownloadEventSink. A
 * task leaves the map when it completes, fails or is cancelled. openDownload2 later acts on a
 * stored entry, either opening its path or launching the cloud provider's app.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import com.fenvoro.puffinIncognito.R;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadRequest.CloudProvider;

public class DownloadController {
    public static final String LOGTAG = "Gn";
    /**
     * Task ID to task. It is a concurrent map, yet every compound check-then-get, put and remove
     * also locks on it, so lookups and the cancel scan see a consistent view.
     */
    public final Map<String, DownloadTask> activeDownloads = new ConcurrentHashMap<>();
    public Context mContext;
    public final DownloadEventSink listener;
    /**
     * IDs of notifications this controller has posted; updated on notify and cancel but never read
     * here.
     */
    public Set<Integer> notificationIds = new HashSet<>();
    public final NotificationManager notificationManager;

    /**
     * Per-download state: the copied request, the flag that selects the database instance, and the
     * database entry, which stays null until a BEGIN state creates it.
     */
    private static class DownloadTask {
        public final boolean cloudStorage;
        public DownloadEntry2 downloadEntry;
        public final DownloadRequest params;

        public DownloadTask(DownloadRequest downloadRequest, boolean cloudStorage) {
            this.params = downloadRequest;
            this.cloudStorage = cloudStorage;
        }
    }

    public DownloadController(Context context, DownloadEventSink downloadEventSink) {
        this.mContext = context;
        this.listener = downloadEventSink;
        this.notificationManager = (NotificationManager) this.mContext.getSystemService("notification");
    }

    public void stopDownloads() {
        DownloadDatabase.getInstance(false).resetUnfinishedDownloads();
    }

    public void createDownload(DownloadRequest downloadRequest, CloudProvider cloudProvider, PuffinPage puffinpage) {
        // Work on a copy so that setting cloudProvider does not change the caller's request.
        DownloadRequest requestCopy = new DownloadRequest(downloadRequest);
        String savePath = CloudProvider.getSavePath(cloudProvider);
        requestCopy.cloudProvider = cloudProvider;
        DownloadTask downloadTask = new DownloadTask(requestCopy, puffinpage.isIncognito());
        // The task must be in the map before startDownload, or an early state callback for this
        // task ID would find nothing and be dropped.
        synchronized (this.activeDownloads) {
            this.activeDownloads.put(requestCopy.taskId, downloadTask);
        }
        puffinpage.startDownload(requestCopy.taskId, savePath);
    }

    /**
     * Maps the page's state names to DownloadState: BEGIN gives IN_PROGRESS, IN_MANGO gives
     * IN_PROGRESS_TO_CLOUD_STORAGE, IN_CLOUD_STORAGE gives COMPLETE, FAILED gives FAILED, and any
     * other name leaves UNKNOWN. Callbacks for task IDs not in the map are ignored.
     */
    public void updateDownloadState(String taskId, String notStartedFilename, String stateName, String errorCode, String path) {
        DownloadTask downloadTask = null;
        synchronized (this.activeDownloads) {
            if (this.activeDownloads.containsKey(taskId)) {
                downloadTask = this.activeDownloads.get(taskId);
            }
        }
        DownloadTask downloadTask2 = downloadTask;
        if (downloadTask2 != null) {
            DownloadState downloadState = DownloadState.UNKNOWN;
            long timeInMillis = System.currentTimeMillis();
            DownloadDatabase database = DownloadDatabase.getInstance(downloadTask2.cloudStorage);
            String filename = downloadTask2.params.filename;
            CloudProvider cloudProvider = downloadTask2.params.cloudProvider;
            // An empty provider name is used in error messages when the provider is UNKNOWN. The
            // notification title below uses cloudProvider.name directly.
            String providerName = cloudProvider != CloudProvider.UNKNOWN ? cloudProvider.name : "";
            if (stateName.equals("BEGIN")) {
                // A repeated BEGIN for the same task replaces its earlier database row instead of
                // leaving a duplicate.
                if (downloadTask2.downloadEntry != null) {
                    database.deleteById(downloadTask2.downloadEntry.id);
                }
                downloadTask2.downloadEntry = database.insertPendingDownload(downloadTask2.params, timeInMillis);
                downloadState = DownloadState.IN_PROGRESS;
            } else if (stateName.equals("IN_MANGO")) {
                downloadState = DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE;
            } else if (stateName.equals("IN_CLOUD_STORAGE")) {
                downloadState = DownloadState.COMPLETE;
                // For a completed upload, path receives the location reported by the page, which
                // buildOpenIntent and openDownload2 later use.
                downloadTask2.downloadEntry.path = path;
            } else if (stateName.equals("FAILED")) {
                downloadState = DownloadState.FAILED;
                if (errorCode.equals("E_NOT_START")) {
                    // If the download never started, the page supplies the filename, which is used
                    // for the notification title.
                    filename = notStartedFilename;
                } else if (errorCode.equals("E_FILE_TOO_LARGE") || errorCode.equals("E_PEACH_ERROR_BUFFER_FULL") || errorCode.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL") || errorCode.equals("E_PEACH_ERROR_CLOUD_STORAGE_AUTH_FAILED")) {
                    // Picks the message for the four known error codes. For example,
                    // E_PEACH_ERROR_CLOUD_STORAGE_FULL selects download_error_cloud_storage_full,
                    // which is formatted with the filename and the provider name. Other error
                    // codes fall through with no toast.
                    int messageId = errorCode.equals("E_FILE_TOO_LARGE") ? StringRes.download_file_too_large : errorCode.equals("E_PEACH_ERROR_BUFFER_FULL") ? StringRes.download_error_peach_buffer_full : errorCode.equals("E_PEACH_ERROR_CLOUD_STORAGE_FULL") ? StringRes.download_error_cloud_storage_full : StringRes.download_error_cloud_storage_auth_failed;
                    CharSequence errorMessage = String.format(this.mContext.getString(messageId), new Object[]{filename, providerName});
                    Toast.makeText(this.mContext, errorMessage, Toast.LENGTH_LONG).show();
                    if (downloadTask2.downloadEntry != null) {
                        // The error text is stored in path, so openDownload2 can show it again for
                        // a FAILED entry.
                        downloadTask2.downloadEntry.path = errorMessage.toString();
                    }
                }
            }
            // Nothing is persisted, notified or reported until an entry exists, and only for the
            // four known states. A BEGIN is therefore required before any other state has visible
            // effect.
            if (!(downloadTask2.downloadEntry == null || !(downloadState == DownloadState.IN_PROGRESS || downloadState == DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE || downloadState == DownloadState.COMPLETE || downloadState == DownloadState.FAILED))) {
                DownloadEntry2 downloadEntry = downloadTask2.downloadEntry;
                downloadTask2.downloadEntry.state = downloadState;
                database.updateDownload(downloadTask2.downloadEntry.id, null, null, downloadEntry.state, downloadTask2.downloadEntry.path);
                downloadEntry = downloadTask2.downloadEntry;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(filename);
                stringBuilder.append(" (in ");
                stringBuilder.append(cloudProvider.name);
                stringBuilder.append(")");
                // The notification ID is derived from the database entry ID, so progress updates
                // and cancelDownload address the same notification.
                int notificationId = NotificationIds.get("Download", (int) downloadEntry.id);
                NotificationCompat.Builder builder = NotificationBuilderFactory.createChannelBuilder(this.mContext, this.notificationManager);
                builder.setSmallIcon(R.drawable.ic_notification_download);
                builder.setWhen(timeInMillis);
                builder.setProgress(0, 0, false);
                // Flag 2 marks the notification as ongoing, flag 16 lets it be dismissed on tap
                if (downloadState == DownloadState.IN_PROGRESS) {
                    builder.setOngoing(true);
                    builder.setContentTitle(stringBuilder);
                    builder.setContentText("...");
                } else {
                    builder.setOngoing(false);
                    builder.setAutoCancel(true);
                    if (downloadState == DownloadState.COMPLETE) {
                        builder.setSmallIcon(R.drawable.offline_pin);
                        builder.setContentTitle(stringBuilder);
                        builder.setContentText(this.mContext.getString(StringRes.download_complete));
                        Toast.makeText(this.mContext, this.mContext.getString(StringRes.download_complete), Toast.LENGTH_SHORT).show();
                    } else if (downloadState == DownloadState.UNKNOWN) {
                        builder.setContentTitle(stringBuilder);
                        builder.setContentText(this.mContext.getString(StringRes.download_unknown));
                    } else if (downloadState == DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE) {
                        String cloudStorageText = String.format(this.mContext.getString(StringRes.download_in_progress_to_cloud_storage), new Object[]{cloudProvider.name});
                        builder.setContentTitle(stringBuilder);
                        builder.setContentText(cloudStorageText);
                        Toast.makeText(this.mContext, this.mContext.getString(StringRes.start_downloading), Toast.LENGTH_SHORT).show();
                    } else {
                        builder.setSmallIcon(R.drawable.ic_warning_white_24dp);
                        builder.setContentTitle(stringBuilder);
                        builder.setContentText(this.mContext.getString(StringRes.download_unsuccessful));
                    }
                }
                Intent openIntent = buildOpenIntent(downloadEntry);
                // On cloudapps builds, tapping opens the download only once it is COMPLETE. Other
                // builds attach the open intent in every state.
                if (!LemonUtilities.isCloudappsBuild() || downloadState == DownloadState.COMPLETE) {
                    // Any earlier PendingIntent with stale extras is replaced.
                    builder.setContentIntent(PendingIntent.getActivity(this.mContext, notificationId, openIntent, PendingIntent.FLAG_CANCEL_CURRENT));
                }
                this.notificationManager.notify(notificationId, builder.build());
                this.notificationIds.add(Integer.valueOf(notificationId));
                // Progress counts are zero here; only the state, entry ID, error code and database
                // flag are reported.
                this.listener.onResult(new TransferStatus(downloadState, String.valueOf(downloadTask2.downloadEntry.id), 0, 0, 0, errorCode, null, null, null, null, null, null, null, null, downloadTask2.cloudStorage));
            }
            // Terminal states drop the task, so later callbacks with this task ID are ignored.
            if (downloadState == DownloadState.COMPLETE || downloadState == DownloadState.FAILED) {
                synchronized (this.activeDownloads) {
                    this.activeDownloads.remove(taskId);
                }
            }
        }
    }

    /**
     * Finds the task by database entry ID, not by task ID, so a task that has not yet received
     * BEGIN cannot be cancelled here. The loop breaks before the map is modified, which keeps the
     * iterator valid. The database row is left untouched.
     */
    public void cancelDownload(long entryId) {
        synchronized (this.activeDownloads) {
            Iterator<Map.Entry<String, DownloadTask>> it = this.activeDownloads.entrySet().iterator();
            String taskId = null;
            while (it.hasNext()) {
                Map.Entry<String, DownloadTask> entry = it.next();
                DownloadTask downloadTask = entry.getValue();
                if (downloadTask.downloadEntry != null && downloadTask.downloadEntry.id == entryId) {
                    taskId = entry.getKey();
                    int notificationId = NotificationIds.get("Download", (int) downloadTask.downloadEntry.id);
                    this.notificationManager.cancel(notificationId);
                    this.notificationIds.remove(Integer.valueOf(notificationId));
                    break;
                }
            }
            if (taskId != null) {
                this.activeDownloads.remove(taskId);
            }
        }
    }

    /**
     * Receivers must map the state and cloudProvider ordinals back to enum values, so reordering
     * either enum changes what existing intents mean.
     */
    public final Intent buildOpenIntent(DownloadEntry2 downloadEntry) {
        Intent intent = new Intent(this.mContext.getPackageName() + ".OPEN_DOWNLOAD");
        intent.putExtra("state", downloadEntry.state.ordinal());
        intent.putExtra("cloudProvider", downloadEntry.cloudProvider.ordinal());
        intent.putExtra("path", downloadEntry.path);
        intent.putExtra("filename", downloadEntry.filename);
        return intent;

    }

    /**
     * progress is a percentage from 0 to 100 of total. Updates apply only to entries whose state
     * is IN_PROGRESS_TO_CLOUD_STORAGE or COMPLETE; others are skipped.
     */
    public void updateDownloadProgress(String taskId, long total, float progress) {
        DownloadTask task;
        synchronized (activeDownloads) {
            task = activeDownloads.containsKey(taskId) ? activeDownloads.get(taskId) : null;
        }
        if (task != null) {
            DownloadEntry2 record = task.downloadEntry;
            if (record != null && (record.state == DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE || record.state == DownloadState.COMPLETE)) {
                DownloadDatabase database = DownloadDatabase.getInstance(task.cloudStorage);
                // For example, total 2,000,000 and progress 25.0 give currentSize 500,000, which
                // is saved along with total.
                record.currentSize = (long) (total * progress / 100.0f);
                database.updateDownload(record.id, record.currentSize, total, null, null);
                long timeNow = System.currentTimeMillis();
                NotificationCompat.Builder builder = NotificationBuilderFactory.createChannelBuilder(mContext, notificationManager);
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                builder.setWhen(timeNow);
                builder.setOngoing(true);
                Intent intent = buildOpenIntent(record);
                int notifId = NotificationIds.get("Download", (int) record.id);
                PendingIntent pendingIntent = null;
                if (!LemonUtilities.isCloudappsBuild()) {
                    pendingIntent = PendingIntent.getActivity(mContext, notifId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                }

                CharSequence titleText;
                CharSequence messageText;
                // With no known size, the notification shows bytes as whole kilobytes. For
                // example, 500,000 / 1024 truncates to "488 KB".
                if (record.size <= 0) {
                    titleText = record.filename;
                    messageText = (int) (record.currentSize / 1024.0) + " KB";
                    builder.setContentTitle(titleText);
                    builder.setContentText(messageText);
                    if (pendingIntent != null) {
                        builder.setContentIntent(pendingIntent);
                    }
                    notificationManager.notify(notifId, builder.build());
                    notificationIds.add(notifId);
                } else {
                    // The bar uses the entry's stored size, not total. For example, 500,000 of
                    // 2,000,000 gives 25.
                    int progressValue = (int) (100.0d * (record.currentSize / (double) record.size));
                    builder.setContentTitle(Uri.parse(record.url).getHost());
                    messageText = record.filename;

                    // The content title set from the URL host is replaced below by the
                    // "(preparing)" or "(downloading)" title.
                    if (record.state == DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE) {
                        messageText = "(" + mContext.getString(StringRes.to_cloud_storage) + ") " + messageText;
                    }
                    if (record.state == DownloadState.IN_PROGRESS) {
                        CharSequence preparing = mContext.getString(StringRes.preparing);
                        builder.setContentTitle("(" + preparing + ") " + messageText);
                    } else {
                        CharSequence downloading = mContext.getString(StringRes.downloading);
                        builder.setContentTitle("(" + downloading + ") " + messageText);
                    }
                    builder.setProgress(100, progressValue, false);
                    if (pendingIntent != null) {
                        builder.setContentIntent(pendingIntent);
                    }
                    notificationManager.notify(notifId, builder.build());
                    notificationIds.add(notifId);
                }
                // The state is always reported as IN_PROGRESS_TO_CLOUD_STORAGE, with the
                // percentage truncated to an int (for example, 25.9 becomes 25).
                listener.onResult(new TransferStatus(DownloadState.IN_PROGRESS_TO_CLOUD_STORAGE,
                        String.valueOf(record.id), (int) progress, 0, 0,
                        null, null, null, null, null, null, null, null, null, task.cloudStorage));
            }
        }
    }

    /**
     * Returns false only on Plus or cloudapps builds when a non-failed entry has an empty path.
     * Every other path returns true, including when no activity could be started.
     */
    public boolean openDownload2(DownloadEntry2 record) {
        if(LemonUtilities.isPlusBuild() || LemonUtilities.isCloudappsBuild()){
            // For failed entries, path holds the error message set in updateDownloadState, so it
            // is shown rather than opened.
            if(record.state == DownloadState.FAILED) {
                Toast.makeText(mContext, record.path, Toast.LENGTH_LONG).show();
            } else if(record.path.isEmpty()) {
                return false;
            } else if(LemonUtilities.isCloudappsBuild()){
                Intent intent = new Intent();
                intent.setClassName(com.fenvoro.lemonade.LemonUtilities.getPackageName(), "com.fenvoro.app.LemonActivity");
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(record.path));
                intent.putExtra("name", mContext.getString(StringRes.download_complete));
                intent.putExtra("icon", BitmapEncoder.encode(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification_download)));
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(record.path));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                } catch (Exception e2) {
                }
            }
        } else {
            // Other builds open the provider's app rather than the file. With no recognised
            // provider there is nothing to launch.
            String packageName = null;
            if (record.cloudProvider == CloudProvider.DROPBOX) {
                packageName = "com.dropbox.android";
            } else if (record.cloudProvider == CloudProvider.GOOGLE_DRIVE) {
                packageName = "com.google.android.apps.docs";
            } else if (record.cloudProvider == CloudProvider.ONEDRIVE) {
                packageName = "com.microsoft.skydrive";
            } else {
                return true;
            }

            PackageManager pm = mContext.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            // If the app cannot be launched, the code falls back to the store's market: page, then
            // to the store's web page, then to a toast.
            try {
                mContext.startActivity(launchIntent);
                return true;
            } catch (Exception ex) {
                try {
                    Intent market = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                    market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(market);
                    return true;
                } catch (Exception e_market) {
                    try {
                        Intent player = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                        player.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(player);
                        return true;
                    } catch (Exception e_store) {
                        Toast.makeText(mContext, mContext.getString(StringRes.cannot_open_file) + " " + record.filename, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
