/*
 * Background task that saves one page image into the app's external cache directory and starts an
 * ACTION_SEND activity for it as image/png. The image is written through the PuffinPage passed to
 * execute, while context and handler come from the page given to the constructor. The file is
 * shared as a FileProvider content URI under the package name plus ".fileprovider", with read and
 * write grants. Each failure, a failed save or no activity to handle the intent, posts a
 * ShowDialogRunnable with an error title and message to the page's handler, so the dialog is built
 * on that handler's thread rather than the background one.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinIncognito.R;

import java.io.File;

public class ShareImageTask extends AsyncTask<PuffinPage, Void, Void> {

  public final PuffinPage page;
  public final String fileName;
  public final long imageId;

  public ShareImageTask(PuffinPage puffinPage, String fileName, long imageId) {
    page = puffinPage;
    this.fileName = fileName;
    this.imageId = imageId;
  }

  @Override
  public Void doInBackground(PuffinPage[] puffinPageArray) {
    PuffinPage p = puffinPageArray[0];
    File shareDir = PuffinPage.getContext(this.page).getExternalCacheDir();
    File shareImageFile = new File(shareDir, this.fileName);
    if (p.saveImageToFile(this.imageId, shareImageFile.getAbsolutePath())) {
      Intent sharingIntent = new Intent("android.intent.action.SEND");
      sharingIntent.setType("image/png");
      Uri providerUri = FileProvider.getUriForFile(PuffinPage.getContext(this.page), PuffinPage.getContext(this.page).getPackageName()+".fileprovider",
          shareImageFile);
      sharingIntent.putExtra("android.intent.extra.STREAM", providerUri);
      // The grants let the receiving app open the content URI through the provider.
      sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

      try {
        PuffinPage.getContext(this.page).startActivity(sharingIntent);
      } catch (ActivityNotFoundException e) {
        PuffinPage.getHandler(this.page).post(new ShowDialogRunnable(this, PuffinPage.getContext(this.page).getString(R.string.error),
            PuffinPage.getContext(this.page).getString(R.string.application_not_available)));
      }
    } else {
      String cannotShareImageText = PuffinPage.getContext(this.page).getString(R.string.cannot_share_image);
      String errorText = PuffinPage.getContext(this.page).getString(R.string.error);

      PuffinPage.getHandler(this.page).post(new ShowDialogRunnable(this, errorText, cannotShareImageText));
    }
    return null;
  }



}
