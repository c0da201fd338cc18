package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A bitmap as the text that an intent extra carries (its PNG bytes in Base64, as a pinned
 * shortcut's intent takes only plain values), and a picked image read back as a bitmap.
 */
public class BitmapEncoder {
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the format ignores the quality of 100 and the text keeps every
        // pixel.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the text on one line, with no line breaks inside the extra.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The image at the uri scaled to width x height (kept as it is when no size is given); null when
     * it cannot be read or is no image.
     */
    public static Bitmap decodeScaled(Context context, Uri uri, int width, int height) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        // A zero or negative width or height counts as no size given.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The aspect ratio is not kept: 400x200 scaled to 100x100 is squashed. Filtering smooths
        // the result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
