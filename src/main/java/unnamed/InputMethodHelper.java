package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The system input method manager for a context, and whether a soft keyboard was shown through
 * it.
 */
public class InputMethodHelper {
    public final Context mContext;
    /**
     * This class never sets it. Callers record it themselves.
     */
    public boolean softInputShown;

    public InputMethodHelper(Context context) {
        mContext = context;
    }

    public InputMethodManager getInputMethodManager() {
        // Fetched again on each call; it is not cached.
        return (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean isActive(View view) {
        return getInputMethodManager().isActive(view);
    }
}
