/*
 * Wraps the system clipboard for the browser client. setClipboardText replaces the primary clip
 * with unlabeled plain text, and getClipboardText reads the first item back as text. Both look up
 * the clipboard service on each call.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The client's hooks into the device: the clipboard that pages write to.
 */
public class BrowserClientHooks {
    public static BrowserClientHooks sInstance;

    public interface Listener {
    }

    public final Context mContext;
    public final Listener mListener;

    public BrowserClientHooks(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    public static void setClipboardText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Returns null when there is no clip or the clip has no items. coerceToText turns a
        // non-text item, such as a URI or an intent, into text.
        return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(context);
    }
}
