/*
 * Answers a page dialog closed by cancel: the page receives the stored url, a false result and
 * empty text.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class PageCancelListener implements DialogInterface.OnCancelListener {

    public final PuffinPage page;
    public final String url;

    public PageCancelListener(PageDialogFactory factory, PuffinPage page, String args) {
        this.page = page;
        this.url = args;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.page.replyToDialog(this.url, false, "");
    }

}
