/*
 * Callback contract for download handling, with one method each for a page request, a timeout, a
 * dialog action and a page action.
 */
package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

public interface DownloadListener {
    void onPageRequest(Activity activity, PuffinPage page, String toast, String s, long file, DownloadRequest.StorageLocation storagelocation);

    void onTimeout(long i);

    void onDialogAction(Activity activity, DownloadEntry2 downloadentry);

    void onPageAction(DownloadRequest request, PuffinPage view, Activity activity);
}
