/*
 * Handles a click on a site permission dialog: it records in the page's browser client that the
 * named permission was requested for the origin, then sends the result for the request id back
 * through the page.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class PuffinPageDialogClickListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String origin;
    public final String name;
    public final String[] items;
    public final int requestId;
    public final int[] resultCodes;

    public PuffinPageDialogClickListener(PuffinPage page, String origin, String name, String[] items, int requestId, int[] resultCodes) {
        this.page = page;
        this.origin = origin;
        this.name = name;
        this.items = items;
        this.requestId = requestId;
        this.resultCodes = resultCodes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.page.browserClient.setSitePermissionRequested(this.name, this.origin, true);
        // Without items the result is sent with 0, otherwise with the items array; which button
        // was clicked is not consulted.
        if (this.items == null) {
            PuffinPage.sendPermissionResult(this.page, this.requestId, this.resultCodes, 0);
        } else {
            PuffinPage.sendPermissionResult(this.page, this.requestId, this.resultCodes, this.items);
        }
    }
}
