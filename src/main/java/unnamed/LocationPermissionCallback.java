package unnamed;

import com.fenvoro.app.tutorials.WelcomeTutorialLocationPageView;

/**
 * The answer to the welcome tutorial's location request: a refusal turns the page's switch off
 * again.
 */
public class LocationPermissionCallback implements PermissionRequester.ResultCallback {
    public final WelcomeTutorialLocationPageView view;
    public final String[] permissions;

    public LocationPermissionCallback(WelcomeTutorialLocationPageView view, String[] permissions) {
        this.view = view;
        this.permissions = permissions;
    }

    @Override
    public void onResult(int[] grantResults) {
        // A result shorter than the request counts as refused, so the empty result of a cancelled
        // request turns the switch off.
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            // 0 is PackageManager.PERMISSION_GRANTED. Every entry must be granted.
            granted &= result == 0;
        }
        if (!granted) {
            // A grant leaves the switch as it is.
            view.mLocation.setChecked(false);
        }
    }
}
