/*
 * Marks the page's dialog as accepted on any button click, whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class PageDialogClickListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;

    public PageDialogClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.setDialogAccepted(true);
    }
}
