/*
 * Pairs an intent with an activity and an integer request code, all final, as an ActivityRequest.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class IntentRequest extends ActivityRequest {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public IntentRequest(Intent intent, Activity activity, int i) {
        this.intent = intent;
        this.activity = activity;
        requestCode = i;
    }
}
