/*
 * Builds a context-menu dialog for a long-pressed page element from its HighlightInfo. A link URL
 * adds open, copy and save actions, an image id adds save and share, and a text-selection item
 * always comes last. Each label is paired with its Runnable in one list, and a tap runs the
 * Runnable at the tapped index.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.util.Pair;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.util.ArrayList;
import java.util.List;

public abstract class PageContextMenu extends AlertDialog.Builder {

    public static final String LOGTAG = "Qt";

    public PageContextMenu(Context context, PuffinPage page, PuffinPage.HighlightInfo info, Point startPoint, Point endPoint) {
        super(context);

        ArrayList<Pair<String, Runnable>> items = new ArrayList<>();

        // The link URL becomes the dialog title whenever there is one.
        if (info.linkUrl != null && info.linkUrl.length() != 0) {
            setTitle(info.linkUrl);
            ArrayList<Pair<String, Runnable>> linkItems = new ArrayList<>();
            linkItems.add(Pair.create(context.getString(StringRes.cmenu_open),
                    () -> LinkMenu.openLink(page, info)));
            linkItems.add(Pair.create(context.getString(StringRes.cmenu_open_in_new_window),
                    () -> LinkMenu.openLinkInNewWindow(page, info)));
            linkItems.add(Pair.create(context.getString(StringRes.cmenu_open_in_background),
                    () -> LinkMenu.openLinkInBackground(page, info)));
            // Copy and save entries appear only when LemonUtilities enables those features.
            if (LemonUtilities.getInstance().isCopyLinkEnabled()) {
                linkItems.add(Pair.create(context.getString(StringRes.cmenu_copy_link),
                        () -> LinkMenu.copyLink(context, info)));
            }
            if (LemonUtilities.getInstance().isDownloadSupported()) {
                linkItems.add(Pair.create(context.getString(StringRes.cmenu_save_link),
                        () -> LinkMenu.saveLink(page, info)));
            }
            items.addAll(linkItems);
        }

        if (info.imageId != 0) {
            // The image URL is the title only when no link title was set.
            if ((info.linkUrl == null) || (info.linkUrl.length() == 0)) {
                setTitle(info.imageUrl);
            }
            ArrayList<Pair<String, Runnable>> imageItems = new ArrayList<>();
            if (LemonUtilities.getInstance().isDownloadSupported()) {
                imageItems.add(Pair.create(context.getString(StringRes.cmenu_save_image),
                        () -> page.saveImage(info.imageUrl, info.imageId)));
                imageItems.add(Pair.create(context.getString(StringRes.cmenu_share_image),
                        () -> page.shareImage(info.imageUrl, info.imageId)));
            }
            items.addAll(imageItems);
        }

        // Always added, so the menu is never empty.
        items.add(Pair.create(context.getString(StringRes.cmenu_select_text), () -> {
            page.selectText(startPoint, endPoint, true);
        }));

        List<String> labels = IconFont.copyList(items);

        // The click index goes straight into items, so the labels must keep the same order and
        // count as items.
        setItems(labels.toArray(new String[labels.size()]), (d, which) -> {
            items.get(which).second.run();
        });
    }
}
