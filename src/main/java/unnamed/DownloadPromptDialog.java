/*
 * Builds a list dialog whose first two items pick a storage location and, when cloud is allowed,
 * three more pick a cloud provider; the choice goes to the callback, and any dismissal, including
 * the one after a choice, ends in onFinished.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks where a download goes: shared storage or the SD card, and, when allowed, a cloud provider
 * that the remote server saves it to.
 */
public class DownloadPromptDialog {
    public interface Callback {
        void onSuccess(DownloadRequest.StorageLocation location);

        void onFailure(DownloadRequest.CloudProvider cloudProvider);

        void onFinished();
    }

    public final Activity activity;
    public final String filename;
    public final boolean allowCloud;
    public final Callback callback;

    public DownloadPromptDialog(Activity activity, String filename, boolean allowCloud, Callback callback) {
        this.activity = activity;
        this.filename = filename;
        this.allowCloud = allowCloud;
        this.callback = callback;
    }

    public AlertDialog show() {
        int[] labels = {StringRes.cmenu_download_to_shared_storage, StringRes.cmenu_download_to_sd_card,
                StringRes.cmenu_download_to_dropbox, StringRes.cmenu_download_to_google_drive,
                StringRes.cmenu_download_to_onedrive};
        // Without cloud only the first two labels are shown, so which stays 0 or 1.
        CharSequence[] items = new CharSequence[allowCloud ? labels.length : 2];
        for (int i = 0; i < items.length; i++) {
            items[i] = activity.getString(labels[i]);
        }
        return new AlertDialog.Builder(activity)
                .setTitle(filename)
                .setItems(items, (dialog, which) -> {
                    if (which < 2) {
                        // Items 0 and 1 follow the StorageLocation order: SHARED_STORAGE, then
                        // SD_CARD.
                        callback.onSuccess(DownloadRequest.StorageLocation.values()[which]);
                    } else {
                        // Items 2 to 4 map to provider ordinals 1 to 3, skipping UNKNOWN: 2 gives
                        // DROPBOX, 3 GOOGLE_DRIVE, 4 ONEDRIVE, the same order as the labels.
                        callback.onFailure(DownloadRequest.CloudProvider.values()[which - 1]);
                    }
                })
                .setOnDismissListener(dialog -> callback.onFinished())
                .show();
    }
}
