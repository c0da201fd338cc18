/*
 * Routes downloads to one of two downloaders. The system downloader is DownloadController3 from
 * Android Q on and DownloadController2 below it; the internal DownloadController handles requests
 * that carry a cloud provider other than UNKNOWN. Both report progress through notifyListeners,
 * which fans each TransferStatus out to mListeners. rememberDownloadType stores a provider per url
 * in pendingTypes, and showDownloadPrompt consumes it. Open and cancel read the stored
 * DownloadDatabase entry, and its cloudProvider picks which downloader acts.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.collection.ArrayMap;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import org.chromium.base.ObserverList;

import java.util.Iterator;

public class DownloadManager {
    public static final String LOGTAG;
    public final unnamed.DownloadListener systemDownloader;
    public final DownloadController internalDownloader;
    /**
     * Every TransferStatus from either downloader is forwarded to each listener in this list.
     */
    public final ObserverList<DownloadListener> mListeners = new ObserverList<>();
    /**
     * A url maps to at most one provider; a second rememberDownloadType call for the same url
     * replaces the first. An entry stays until showDownloadPrompt reaches the lookup for that url.
     */
    public final ArrayMap<String, DownloadRequest.CloudProvider> pendingTypes = new ArrayMap<>();

    static {
        LOGTAG = "Fn";
    }

    public DownloadManager(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both downloaders are handed the same callback, so listeners cannot tell from the
            // call which one sent an update.
            systemDownloader = new DownloadController3(context, this::notifyListeners);
        } else {
            systemDownloader =new DownloadController2(context, this::notifyListeners);
        }

        internalDownloader = new DownloadController(context, this::notifyListeners);
    }

    public interface DownloadListener {
        void onDownloadUpdate(TransferStatus status);
    }

    public static void rememberDownloadType(DownloadManager manager, String url, DownloadRequest.CloudProvider provider) {
        manager.pendingTypes.put(url, provider);
    }

    public static unnamed.DownloadListener getSystemDownloader(DownloadManager manager) {
        return manager.systemDownloader;
    }

    public static DownloadController getInternalDownloader(DownloadManager manager) {
        return manager.internalDownloader;
    }

    public void showDownloadPrompt(final Activity activity, PuffinPage page, final String taskId, final String url, String cookie, String mimeType, String referrer, String filename, long contentLength, String rbsAddr, int port) {
        // The page's routing id is passed as a decimal string, and the page's incognito flag goes
        // into the request.
        DownloadRequest puffinDownloadParam = new DownloadRequest(taskId, Integer.toString(page.getRoutingId()), url, cookie, mimeType, referrer, filename, contentLength, rbsAddr, port, page.isIncognito());

        ConfigPolicy lemonUtilities = LemonUtilities.getInstance();
        if (!lemonUtilities.isDownloadSupported()) {
            new AlertDialog.Builder(activity).setTitle(
                StringRes.tv_dialog_not_supported_title)
                .setMessage(
                    StringRes.tv_dialog_download_not_supported_description)
                .setPositiveButton(
                    StringRes.alert_dialog_ok,
                    new NotSupportedDialogListener(this)).show();
            // This return happens before the pendingTypes lookup, so a remembered provider for
            // this url stays in the map.
            return;
        }

        // A missing key and a stored null are treated alike: the request keeps the provider its
        // constructor gave it.
        if (pendingTypes.get(url) != null) {
            DownloadRequest.CloudProvider pt = pendingTypes.get(url);
            pendingTypes.remove(url);
            puffinDownloadParam.cloudProvider = pt;
        }
        // The internal path starts the download at once with no dialog. Every other case asks the
        // user through DownloadPromptDialog, and DownloadPromptCallback receives the request and
        // page.
        if (lemonUtilities.isInternalDownloadEnabled() && puffinDownloadParam.cloudProvider != DownloadRequest.CloudProvider.UNKNOWN) {
            internalDownloader.createDownload(puffinDownloadParam, puffinDownloadParam.cloudProvider, page);
            return;
        }

        new DownloadPromptDialog(activity, puffinDownloadParam.filename, true, new DownloadPromptCallback(this, puffinDownloadParam, page, activity)).show();
    }

    public void openDownload(Activity activity, int downloadId) {
        // isTemporaryId picks which database instance holds the id, and the int id is widened to
        // long for both calls.
        DownloadEntry2 entry = DownloadDatabase.getInstance(DownloadDatabase.isTemporaryId((long) downloadId)).queryById((long) downloadId);
        if (entry == null) {
            return;
        }

        if (entry.cloudProvider != DownloadRequest.CloudProvider.UNKNOWN) {
            internalDownloader.openDownload2(entry);
        } else {
            systemDownloader.onDialogAction(activity, entry);
        }
    }

    public void startDownload(final Activity activity, final PuffinPage puffinPage, final String url, final long length) {
        String baseName;
        if (url == null || url.length() == 0) {
            baseName = null;
        } else {
            Uri uri = Uri.parse(url);
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment == null || lastPathSegment.length() == 0) {
                lastPathSegment = uri.getHost();
            }
            baseName = lastPathSegment;
        }

        String fileName;
        if (baseName != null) {
            // Ensure it has an extension.
            if (baseName.lastIndexOf(".") == -1) {
                fileName = baseName + ".png";
            } else {
                fileName = baseName;
            }
        } else {
            fileName = "download.png";
        }

        // A null or empty url gets "download.png" above and is treated as non-http here.
        boolean isHttp = url != null && url.startsWith("http");
        new SaveImageTask(this, activity, fileName, isHttp, puffinPage, url, length).execute();
    }

    public void cancelDownload(int id) {
        long itemId = id;
        DownloadDatabase database = DownloadDatabase.getInstance(DownloadDatabase.isTemporaryId(itemId));

        final DownloadEntry2 item = database.queryById(itemId);
        if (item == null) {
            return;
        }
        

        // The record is deleted before the transfer is stopped. The state and provider checks
        // below use the copy read beforehand.
        database.deleteById(itemId);
        final boolean complete = item.state == DownloadState.COMPLETE;

        final boolean cloudOkay = item.cloudProvider != DownloadRequest.CloudProvider.UNKNOWN;
        // A completed item only loses its record. An unfinished one is cancelled on the internal
        // downloader when it has a cloud provider, and otherwise on the system downloader through
        // onTimeout.
        if (!complete) {
            if (cloudOkay) {
                internalDownloader.cancelDownload(item.id);
            } else {
                systemDownloader.onTimeout(item.id);
            }
        }
    }

    public final void notifyListeners(TransferStatus status) {
        // Listeners run one after another on the thread that delivered the status.
        for (DownloadListener listener : mListeners) {
            listener.onDownloadUpdate(status);
        }
    }

    public void setDownloadDestinationDefault(boolean set) {
        // With both filters null, every id returned is passed to both downloaders, because nothing
        // here says which downloader owns it. The boolean picks the database instance, as
        // isTemporaryId does elsewhere.
        Iterator it = DownloadDatabase.getInstance(set).deleteByStorage((DownloadRequest.StorageLocation) null, (DownloadRequest.CloudProvider) null).iterator();
        while (it.hasNext()) {
            long downloadId = ((Long) it.next()).longValue();
            systemDownloader.onTimeout(downloadId);
            internalDownloader.cancelDownload(downloadId);
        }
    }

    public void setDownloadDestination(boolean set, DownloadRequest.StorageLocation location, DownloadRequest.CloudProvider provider) {
        DownloadDatabase database = DownloadDatabase.getInstance(set);
        // A location filter stops matches on the system downloader, and a provider filter stops
        // them on the internal one. Each filter runs its own delete; when both are null, nothing
        // is removed.
        if (location != null) {
            Iterator it = database.deleteByStorage(location, null).iterator();
            while (it.hasNext()) {
                systemDownloader.onTimeout(((Long) it.next()).longValue());
            }
        }

        if (provider != null) {
            Iterator it2 = database.deleteByStorage(null, provider).iterator();
            while (it2.hasNext()) {
                internalDownloader.cancelDownload(((Long) it2.next()).longValue());
            }
        }
    }
}
