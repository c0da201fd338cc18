package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores a crash counter in the default shared preferences under the key given by
 * {@link #getPreferenceKey()}. A value of -1 means the counter is not set.
 * Each check increases the counter; a check that finds it above zero reports a new crash
 * and starts counting again from zero.
 */
public abstract class CrashCountStore {

    public static final String LOGTAG = "Nm";

    /**
     * The foreground case always writes 0. The background case writes only when a value exists, so
     * an unset counter stays unset without a write.
     */
    public void resetCrashCount(Context context, boolean isInForeground){
        if(isInForeground)
            //Start counting from zero
            setCrashCount(context, 0);
        else {
            //Reset the counter only if the value is already set
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // -1 is the default when the key is missing, so "missing" and "stored as -1" read the
            // same.
            int count = preferences.getInt(getPreferenceKey(), -1);
            if (count != -1)
                setCrashCount(context, -1);
        }
    }

    /**
     * apply() commits asynchronously. A read right after this sees the new value in memory, but a
     * process kill may lose it before it reaches disk.
     */
    public final void setCrashCount(Context context, int count){
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
        e.putInt(getPreferenceKey(), count);
        e.apply();
    }

    public abstract String getPreferenceKey();


    /**
     * Starting from 0 with no reset in between, the first check stores 1 and returns false. The
     * second sees 1, stores 0 and returns true. The counter then cycles 0, 1, 0.
     */
    public boolean checkForNewCrash(Context context){
        boolean showCrashReport = false;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int count = preferences.getInt(getPreferenceKey(), -1);
        //If the counter isn't set, return immediately
        if(count == -1){
            return false;
        }

        // Any value above zero counts as a crash, not only 1.
        if(count > 0) {
            showCrashReport = true;
            setCrashCount(context, 0);
        }else{
            setCrashCount(context,  ++count);
        }

        return showCrashReport;
    }

    public abstract boolean isReportingEnabled(Context context);
    public abstract void sendReport(Context context, String mUri, String mLogMessage);
    public abstract void showNotification(Context context, String message);
}
