package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.chestnut.ChestnutClient;

import rx.functions.Action1;

/**
 * Answers a screenshot request with the page's screenshot as PNG bytes.
 */
public class ScreenshotSender implements Action1<Bitmap> {
    public final int requestId;

    public ScreenshotSender(StartpageClient startpageClient, int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void call(Bitmap screenshot) {
        // requestId ties the PNG to the request it answers; the MIME type matches the bitmapToPng
        // encoding.
        ChestnutClient.sInstance.saveImage(requestId, BookmarkDatabaseHelper.bitmapToPng(screenshot), "image/png");
    }
}
