/*
 * Runs downloads on a four-thread pool and keeps live or paused entries in activeDownloads, driven
 * by intent actions in onStartCommand: enqueue, pause, resume, delete, resume interrupted
 * downloads saved in the database, and drop a saved download by tag. Each DownloadTask reports
 * through the DownloadListener callbacks. These save sizes to the database, send a
 * "PuffinDownloadServiceUpdate" broadcast, then move to the UI thread to update notifications and
 * lists. At most one notification is foreground at a time, tracked by foregroundId. The service
 * stops itself whenever an action or callback leaves activeDownloads empty.
 */
package com.fenvoro.puffindownloadmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.fenvoro.lemonade.BrowserClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.base.ThreadUtils;

import unnamed.DownloadDatabase2;
import unnamed.DownloadEntry;
import unnamed.DownloadState;
import unnamed.DownloadTask;
import androidx.collection.ArrayMap;
import unnamed.NotificationBuilderFactory;
import unnamed.NotificationIds;

public class PuffinDownloadService extends Service implements DownloadTask.DownloadListener {

  public static final String LOGTAG = PuffinDownloadService.class.getCanonicalName();

  /**
   * Up to four downloads run at once; further tasks wait in the pool's queue.
   */
  public final ExecutorService executor = Executors.newFixedThreadPool(4);
  /**
   * Entries being downloaded or paused. It is read and changed on the UI thread, which the methods
   * touching it assert.
   */
  public final ArrayList<DownloadEntry> activeDownloads = new ArrayList();
  public DownloadDatabase2 database;
  /**
   * Id of the notification passed to startForeground, or null when none is. The value -10 marks
   * the placeholder shown while interrupted downloads are resumed.
   */
  public Integer foregroundId;
  /**
   * Keyed by download id. The weak references let notification objects be collected, and cleared
   * entries are dropped when promoteNotificationToForeground scans past them.
   */
  public final ArrayMap<Integer, WeakReference<Notification>> notifications = new ArrayMap();

  static {
    System.loadLibrary("puffin");
  }

  /**
   * Releases the current foreground notification, then takes the first entry in iteration order
   * whose notification is still alive. Cleared entries met before it are removed. For example,
   * with 3 cleared and 7 and 9 alive, 3 is dropped, 7 goes foreground and 9 is left as is. Because
   * stopForegroundNotification first removes the current id from the map, the old foreground
   * notification is not picked again.
   */
  public final void promoteNotificationToForeground() {
    ThreadUtils.assertOnUiThread();
    this.stopForegroundNotification();
    if (!this.notifications.isEmpty()) {
      Integer foregroundId = null;
      Notification foregroundNotification = null;
      ArrayList<Integer> garbage = new ArrayList();
      Iterator iterator = this.notifications.entrySet().iterator();

      Map.Entry entry;
      while (iterator.hasNext()) {
        entry = (Map.Entry)iterator.next();
        if (((WeakReference)entry.getValue()).get() != null) {
          foregroundId = (Integer)entry.getKey();
          foregroundNotification = (Notification)((WeakReference)entry.getValue()).get();
          break;
        }

        garbage.add((Integer)entry.getKey());
      }

      // Removal happens after the scan, so the map is not changed while its iterator is in use.
      iterator = garbage.iterator();

      while (iterator.hasNext()) {
        int garbageId = (Integer)iterator.next();
        this.notifications.remove(garbageId);
      }

      if (foregroundId != null && foregroundNotification != null) {
        this.startForeground(NotificationIds.get("Download", foregroundId), foregroundNotification);
        this.foregroundId = foregroundId;
      }

    }
  }

  /**
   * Acts only while the foreground notification is the -10 placeholder. It drops that placeholder
   * once a real download starts or fails.
   */
  public final void cancelResumeNotification() {
    if (this.foregroundId != null && this.foregroundId == -10) {
      this.stopForegroundNotification();
      NotificationManager notificationManager = (NotificationManager)this.getApplicationContext().getSystemService("notification");
      notificationManager.cancel(NotificationIds.get("Download", -10));
    }

  }

  /**
   * On API 24 and up, flag 2 detaches the notification so it stays visible but is no longer tied
   * to the service. Older APIs pass false, which also keeps it shown. The map entry is removed so
   * promotion cannot reselect it.
   */
  public final void stopForegroundNotification() {
    ThreadUtils.assertOnUiThread();
    if (this.foregroundId != null) {
      if (this.notifications.containsKey(this.foregroundId)) {
        this.notifications.remove(this.foregroundId);
      }

      if (Build.VERSION.SDK_INT >= 24) {
        this.stopForeground(2);
      } else {
        this.stopForeground(false);
      }

      this.foregroundId = null;
    }

  }

  public final void stopServiceIfIdle() {
    ThreadUtils.assertOnUiThread();
    if (this.activeDownloads.size() == 0) {
      this.stopForegroundNotification();
      this.stopSelf();
    }

  }

  /**
   * Receivers get willRemove before the entry leaves the list. The database row is deleted only
   * when the flag is false: onComplete passes false, and onFailure passes true so the saved sizes
   * remain for a later resume.
   */
  public final void removeDownload(DownloadEntry download, boolean deleteFileOnDisk) {
    ThreadUtils.assertOnUiThread();
    Intent intent = new Intent("PuffinDownloadServiceUpdate");
    intent.putExtra("eventName", "willRemove");
    intent.putExtra("downloadId", download.id);
    this.getApplicationContext().sendBroadcast(intent);
    this.activeDownloads.remove(download);
    if (!deleteFileOnDisk) {
      this.database.deleteDownload(download.id);
    }

  }

  /**
   * Linear search by id that returns null when nothing matches, including the -1 used when the id
   * extra is missing.
   */
  public final DownloadEntry findDownload(long downloadId) {
    Iterator iterator = this.activeDownloads.iterator();

    DownloadEntry download;
    do {
      if (!iterator.hasNext()) {
        return null;
      }

      download = (DownloadEntry)iterator.next();
    } while(download.id != downloadId);

    return download;
  }

  /**
   * Returns a bare Binder with no methods, so clients control the service through intents only.
   */
  public IBinder onBind(Intent intent) {
    return new Binder();
  }

  public void onCreate() {
    super.onCreate();
    this.database = new DownloadDatabase2(this.getApplicationContext());
  }

  public void onDestroy() {
    // shutdown stops new tasks from being accepted and does not interrupt those already running.
    this.executor.shutdown();
    this.database.close();
    super.onDestroy();
  }

  /**
   * A null intent skips every action. After any handled action, the service stops itself if no
   * downloads remain. The return value 1 is START_STICKY.
   */
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String action = intent.getAction();
      if (action.equals("enqueueDownloadRequest")) {
        if (intent.hasExtra("id") && intent.hasExtra("request")) {
          ThreadUtils.assertOnUiThread();
          DownloadEntry download = new DownloadEntry(intent.getLongExtra("id", -1L),
                  (PuffinDownloadRequest) intent.getParcelableExtra("request"));
          DownloadTask task = new DownloadTask(this.getApplicationContext(), download, this, 1000);
          this.activeDownloads.add(download);
          this.executor.execute(task);
        }
      } else if (action.equals("pauseDownloadRequest")) {
        if (intent.hasExtra("id")) {
          ThreadUtils.assertOnUiThread();
          final DownloadEntry download = this.findDownload(intent.getLongExtra("id", -1L));
          if (download != null) {
            // Foreground moves away from the paused download before it is cancelled. Cancelling
            // its notification is queued on the UI thread, so it runs after this command returns.
            this.promoteNotificationToForeground();
            download.cancel();
            ThreadUtils.postOnUiThread(() -> {
              NotificationManager notificationManager = (NotificationManager) this.getApplicationContext()
                      .getSystemService(Context.NOTIFICATION_SERVICE);
              notificationManager.cancel(NotificationIds.get("Download", (int) download.id));
            });
          }
        }
      } else if (action.equals("resumeDownloadRequest")) {
        if (intent.hasExtra("id")) {
          ThreadUtils.assertOnUiThread();
          DownloadEntry download = this.findDownload(intent.getLongExtra("id", -1L));
          if (download != null) {
            // The entry stays in activeDownloads while paused, so it is not added again.
            download.cancelled = false;
            DownloadTask task = new DownloadTask(this.getApplicationContext(), download, this, 1000);
            this.executor.execute(task);
          }
        }
      } else if (action.equals("deleteDownloadRequest")) {
        if (intent.hasExtra("id")) {
          ThreadUtils.assertOnUiThread();
          long downloadId = intent.getLongExtra("id", -1L);
          final DownloadEntry download = this.findDownload(downloadId);
          if (download != null) {
            // The entry is removed directly here, so no willRemove broadcast is sent, unlike
            // removeDownload.
            download.cancel();
            this.activeDownloads.remove(download);
            this.database.deleteDownload(downloadId);
            this.promoteNotificationToForeground();
            ThreadUtils.postOnUiThread(() -> {
              NotificationManager notificationManager = (NotificationManager) this.getApplicationContext()
                      .getSystemService(Context.NOTIFICATION_SERVICE);
              notificationManager.cancel(NotificationIds.get("Download", (int) download.id));
            });
          }
        }
      } else if (action.equals("resumeInterruptedDownload")) {
        ThreadUtils.assertOnUiThread();
        Context context = this.getApplicationContext();
        // A placeholder foreground notification with id -10 is shown at once.
        // cancelResumeNotification removes it when a resumed download starts or fails, and
        // stopServiceIfIdle removes it if nothing resumes.
        this.startForegroundNotification(-10, NotificationBuilderFactory.createStartDownloadNotification(context));
        boolean notificationShown = false;

        // Saved rows without a request are deleted, rows already active are skipped, and every
        // other row is announced with willResumeInterrupted and restarted on a new entry under the
        // same id.
        for (DownloadEntry interruptedDownload : this.database.getDueDownloads()) {
          if (interruptedDownload.request == null) {
            this.database.deleteDownload(interruptedDownload.id);
          } else if (this.findDownload(interruptedDownload.id) != null) {
            // Already being downloaded.
          } else {
            Intent broadcastIntent = new Intent("PuffinDownloadServiceUpdate");
            broadcastIntent.putExtra("eventName", "willResumeInterrupted");
            broadcastIntent.putExtra("downloadId", interruptedDownload.id);
            broadcastIntent.putExtra("request", interruptedDownload.request);
            this.getApplicationContext().sendBroadcast(broadcastIntent);

            PuffinDownloadRequest requestForResuming = interruptedDownload.request;
            Uri proxyUri = null;
            // When a BrowserClient instance exists and returns a non-empty proxy URL, the download
            // goes through the proxy. Otherwise it uses webpageDownloadUri. The stored request's
            // uri is not used as the source.
            final BrowserClient client = BrowserClient.sInstance;
            if (null != client) {
              String proxyUrl = client.getStats().getProxyUrl(client.getProxyHost(), client.getProxyPort(),
                      requestForResuming.webpageDownloadUri.toString());
              if (!proxyUrl.isEmpty()) {
                proxyUri = Uri.parse(proxyUrl);
              }
            }
            Uri uri = proxyUri;
            if (null == uri) {
              uri = requestForResuming.webpageDownloadUri;
            }

            Uri destinationUri = requestForResuming.destinationUri;
            Uri webpageDownloadUri = requestForResuming.webpageDownloadUri;
            // Headers are copied into a new map for the rebuilt request.
            Map headers = new ArrayMap<String, String>();
            String mimeType = requestForResuming.mimeType;
            String title = requestForResuming.title;
            boolean showNotification = requestForResuming.showNotification;

            // Resumed downloads are restored as non-incognito.
            boolean originalIncognito = false;
            String tag = requestForResuming.tag;

            Iterator<Map.Entry<String, String>> headersIt = requestForResuming.headers.entrySet().iterator();
            while (headersIt.hasNext()) {
              Map.Entry<String, String> entry = headersIt.next();
              headers.put(entry.getKey(), entry.getValue());
            }

            PuffinDownloadRequest restoredRequest = new PuffinDownloadRequest(uri, destinationUri, webpageDownloadUri, mimeType, title,
                    showNotification, headers, originalIncognito, tag);
            DownloadEntry download2 = new DownloadEntry(interruptedDownload.id, restoredRequest);
            // The new entry carries over the start offset, size, etag and start time saved in the
            // row.
            download2.start = interruptedDownload.start;
            download2.size = interruptedDownload.size;
            download2.etag = interruptedDownload.etag;
            download2.startTime = interruptedDownload.startTime;
            DownloadTask task = new DownloadTask(context, download2, this, 1000);
            this.activeDownloads.add(download2);
            this.executor.execute(task);
            notificationShown = true;
          }
        }

        // If nothing was resumed, the service can stop now and drop the placeholder.
        if (!notificationShown) {
          this.stopServiceIfIdle();
        }
      } else if (action.equals("cancelResumableDownloadRequest")) {
        // Only the first saved row with a matching tag is deleted. Rows without a request or tag
        // are skipped, and active downloads are not touched.
        if (intent.hasExtra("tag")) {
          ThreadUtils.assertOnUiThread();
          String tag = intent.getStringExtra("tag");
          if (null != tag && !tag.isEmpty()) {
            DownloadDatabase2 downloadDb = this.database;
            SQLiteDatabase db = downloadDb.getWritableDatabase();
            for (DownloadEntry entry : downloadDb.queryDownloads(db, null, null)) {
              if (entry.request != null && entry.request.tag != null
                      && entry.request.tag.equals(tag)) {
                db.delete("downloads", "_id = ?",
                        new String[]{String.valueOf(entry.id)});
                break;
              }
            }
          }
        }
      }

      this.stopServiceIfIdle();
    }

    return 1;
  }

  /**
   * Does nothing while another notification is foreground, and in that case the notification is
   * not added to the map either. A download's notification is recorded only once it actually goes
   * foreground.
   */
  public final void startForegroundNotification(int foregroundId, Notification notification) {
    ThreadUtils.assertOnUiThread();
    if (this.foregroundId == null) {
      this.startForeground(NotificationIds.get("Download", foregroundId), notification);
      this.notifications.put(foregroundId, new WeakReference(notification));
      this.foregroundId = foregroundId;
    }
  }

  /**
   * The state is sent as its ordinal, so receivers must map it back with the same enum order.
   */
  public final void broadcastUpdate(DownloadEntry download, long currentSize, long totalSize,
          DownloadState state) {
    Intent intent = new Intent("PuffinDownloadServiceUpdate");
    intent.putExtra("eventName", "didUpdate");
    intent.putExtra("downloadId", download.id);
    intent.putExtra("currentSize", currentSize);
    intent.putExtra("totalSize", totalSize);
    intent.putExtra("state", state.ordinal());
    this.getApplicationContext().sendBroadcast(intent);
  }

  @Override
  public void onStart(DownloadEntry download, long currentSize, long totalSize,
          String mediaType) {
    // The database write and broadcast run on the calling thread. Notification work moves to the
    // UI thread because the methods it calls assert it.
    this.database.updateDownload(download.id, currentSize, totalSize, mediaType);
    this.broadcastUpdate(download, currentSize, totalSize, DownloadState.START);
    ThreadUtils.runOnUiThread(() -> {
      if (download.request.showNotification) {
        this.cancelResumeNotification();
        Context context = this.getApplicationContext();
        Notification notification = NotificationBuilderFactory.createProgressNotification(context, (int)download.id, download.request.uri, 0, download.request.destinationUri,
                download.request.incognito, System.currentTimeMillis(), download.request.title);
        this.startForegroundNotification((int)download.id, notification);
      }
    });
  }

  @Override
  public void onProgress(DownloadEntry download, long currentSize, long totalSize) {
    final int progressPercentage;
    // An unknown or zero total gives 0 percent and avoids dividing by zero. Otherwise the value is
    // truncated: 250 of 1000 gives 25, and 999 of 1000 gives 99.
    if (totalSize <= 0L) {
      progressPercentage = 0;
    } else {
      progressPercentage = (int)((double)currentSize / (double)totalSize * 100.0D);
    }

    this.database.updateDownload(download.id, currentSize, totalSize, null);
    this.broadcastUpdate(download, currentSize, totalSize, DownloadState.IN_PROGRESS);
    ThreadUtils.runOnUiThread(() -> {
      if (download.request.showNotification) {
        Context context = this.getApplicationContext();
        Notification notification = NotificationBuilderFactory.createProgressNotification(context, (int)download.id, download.request.webpageDownloadUri, progressPercentage,
                download.request.destinationUri, download.request.incognito, download.startTime, download.request.title);
        // Each progress call rebuilds the notification. It becomes foreground only if no other
        // notification is.
        this.startForegroundNotification((int)download.id, notification);
      }
    });
  }

  @Override
  public void onFailure(DownloadEntry download, long currentSize, long totalSize, Throwable throwable) {
    // The bytes written so far are where a resumed download asks the server to go on from.
    this.database.updateDownload(download.id, currentSize, totalSize, null);
    this.broadcastUpdate(download, currentSize, totalSize, DownloadState.FAILED);
    ThreadUtils.runOnUiThread(() -> {
      // Passing true keeps the database row, with the sizes saved above, so the download can be
      // resumed later.
      this.removeDownload(download, true);
      if (download.request.showNotification) {
        this.cancelResumeNotification();
        Context context = this.getApplicationContext();
        NotificationBuilderFactory.showDownloadNotification(context, (int)download.id, 2, null, null, download.request.destinationUri,
                download.request.incognito, System.currentTimeMillis(), download.request.title);
        this.promoteNotificationToForeground();
      }

      this.stopServiceIfIdle();
    });
  }

  @Override
  public void onComplete(DownloadEntry download, long currentSize, long totalSize) {
    this.broadcastUpdate(download, currentSize, totalSize, DownloadState.COMPLETE);
    ThreadUtils.runOnUiThread(() -> {
      // Passing false deletes the finished download's database row.
      this.removeDownload(download, false);
      if (download.request.showNotification) {
        Context context = this.getApplicationContext();
        NotificationBuilderFactory.createCompletedNotification(context, (int)download.id, download.request.destinationUri,
                download.request.incognito, System.currentTimeMillis(), download.request.title);
        this.promoteNotificationToForeground();
      }

      this.stopServiceIfIdle();
    });
  }
}
