package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenvoro.lemonade.PuffinPage;

/**
 * The link actions of a page's context menu.
 */
public final class LinkMenu {
    public static void openLink(PuffinPage page, PuffinPage.HighlightInfo info) {
        page.loadUrl(info.linkUrl);
    }

    public static void openLinkInNewWindow(PuffinPage page, PuffinPage.HighlightInfo info) {
        // false here and true in openLinkInBackground.
        page.openInNewWindow(info.linkUrl, false);
    }

    public static void openLinkInBackground(PuffinPage page, PuffinPage.HighlightInfo info) {
        page.openInNewWindow(info.linkUrl, true);
    }

    public static void copyLink(Context context, PuffinPage.HighlightInfo info) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(info.linkUrl, info.linkUrl));
    }

    // The link is downloaded: the page asks for it, and its download request comes back.
    public static void saveLink(PuffinPage page, PuffinPage.HighlightInfo info) {
        page.markPending(info.linkUrl);
    }
}
