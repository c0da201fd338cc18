package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

/**
 * Runtime permissions: asks the activity for the ones not yet granted and hands the results to the
 * caller's callback when the activity passes them on.
 */
public final class PermissionRequester {

    public interface ResultCallback {
        void onResult(int[] grantResults);
    }

    /**
     * Callbacks wait here under their request code until the activity passes the answer on. The
     * map is static, so it outlives a single activity.
     */
    public static final SparseArray<ResultCallback> pending = new SparseArray<>();
    /**
     * Codes start at 100 and rise by one for each request that reaches the system.
     */
    public static int nextRequestCode = 100;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted permissions answer at once; otherwise the system asks the user and the activity's
     * onRequestPermissionsResult brings the answer to handlePermissionsResult.
     */
    public static void requestPermissions(Activity activity, String[] permissions, ResultCallback callback) {
        // Below API 23, permissions are granted at install. new int[] is all zeros, which equals
        // PERMISSION_GRANTED, so every entry answers as granted.
        if (hasPermissions(activity, permissions) || Build.VERSION.SDK_INT < 23) {
            int[] granted = new int[permissions.length];
            callback.onResult(granted);
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An unknown code is ignored. A known one is removed before its callback runs, so each
        // request answers once.
        ResultCallback callback = pending.get(requestCode);
        if (callback != null) {
            pending.remove(requestCode);
            callback.onResult(grantResults);
        }
    }
}
