package unnamed;

import android.content.Context;

/**
 * Stand-in for the app store's update check, which is not rebuilt here: the store is never
 * asked, so no update is offered. The engine's own upgrade requests (onRequireUpgrade /
 * onSuggestUpgrade) still reach the activities.
 */
public final class UpdateChecker {
    /**
     * Does nothing for either value of force; the store is never asked.
     */
    public static void checkForUpdate(Context context, boolean force) {
    }
}
