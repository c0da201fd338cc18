/*
 * Builds a square icon in the background and hands it to a callback. The constructor fixes the
 * pixel side from the density. doInBackground tries the fetched image, then a crop of the preview,
 * then a drawn letter. onPostExecute drops the result if the fragment was removed in the meantime.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.fenvoro.lemonade.URLFetcher;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Response;

import org.chromium.base.Callback;

/**
 * Makes a shortcut's icon off the main thread: the image at iconUrl if it can be fetched, else the
 * page's preview, else the title's first letter on a plain square; each scaled to 48 dp. The
 * callback gets it on the main thread while the fragment that asked is still added.
 */
public class FallbackIconTask extends AsyncTask<Void, Void, Bitmap> {
    public static final int ICON_DP = 48;

    public final Fragment fragment;
    public final String iconUrl;
    public final Bitmap screenshot;
    public final String title;
    public final int size;
    public final Callback<Bitmap> callback;

    public FallbackIconTask(Fragment fragment, Context context, String iconUrl, Bitmap screenshot, String title,
            Callback<Bitmap> callback) {
        this(fragment, iconUrl, screenshot, title, context.getResources().getDisplayMetrics().density, callback);
    }

    protected FallbackIconTask(Fragment fragment, String iconUrl, Bitmap screenshot, String title, float density,
            Callback<Bitmap> callback) {
        this.fragment = fragment;
        this.iconUrl = iconUrl;
        this.screenshot = screenshot;
        this.title = title;
        // Rounds up so the icon is never smaller than 48 dp: density 1.33 gives 63.84, stored as
        // 64, and density 3 gives 144.
        this.size = (int) Math.ceil(ICON_DP * density);
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap icon = fetch(iconUrl);
        if (icon == null && screenshot != null) {
            // A square of the preview, from its top.
            int side = Math.min(screenshot.getWidth(), screenshot.getHeight());
            // Takes a square centred across and starting at the top: a 1920x1080 preview gives
            // side 1080 at x 420, y 0, and a 1080x1920 one gives side 1080 at x 0, its upper part.
            icon = Bitmap.createBitmap(screenshot, (screenshot.getWidth() - side) / 2, 0, side, side);
        }
        if (icon == null) {
            // letterIcon already draws at size, so it skips the scaling below.
            return letterIcon();
        }
        return Bitmap.createScaledBitmap(icon, size, size, true);
    }

    private static Bitmap fetch(String url) {
        if (IconFont.isEmpty(url)) {
            return null;
        }
        try (Response response = new URLFetcher(url).startSync()) {
            // A non-success status, an image BitmapFactory cannot decode (it returns null), or any
            // IO or runtime failure all give null, which moves on to the preview.
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap letterIcon() {
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.rgb(0x1A, 0x73, 0xE8));
        // Trims first so leading spaces are not taken as the letter; a blank title leaves an empty
        // string, which gives a plain square.
        String letter = IconFont.isBlank(title) ? "" : title.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this baseline puts the glyph's middle at the square's centre;
        // with size 144 the text size is 86.4.
        canvas.drawText(letter, size / 2f, (size - paint.ascent() - paint.descent()) / 2f, paint);
        return icon;
    }

    @Override
    protected void onPostExecute(Bitmap icon) {
        if (fragment.isAdded()) {
            callback.onResult(icon);
        }
    }
}
