/*
 * Navigates the stored page to the stored url, with false and an empty string as the other
 * navigate arguments, when the dialog's button is clicked; which is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class UrlConfirmClickListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String url;

    public UrlConfirmClickListener(ConfirmDialogBuilder owner, PuffinPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.navigate(url, false, "");
    }
}
