/*
 * Dialog click handler for one site permission request. Whatever button is pressed, it marks the
 * permission as no longer requested for the origin. It then answers the page's request id with
 * code 1 for the stored resources.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class PermissionGrantListener implements DialogInterface.OnClickListener {

    public final PuffinPage page;
    public final String origin;
    public final String permission;
    public final int requestId;
    public final int[] resources;

    public PermissionGrantListener(PuffinPage page, String origin, String permission, int requestId, int[] resources) {
        this.page = page;
        this.origin = origin;
        this.permission = permission;
        this.requestId = requestId;
        this.resources = resources;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button gives the same result.
        page.browserClient.setSitePermissionRequested(permission, origin, false);
        PuffinPage.sendPermissionResponse(page, requestId, resources, 1);
    }
}
