/*
 * Keeps one process-wide flag that records whether the app's UI is hidden. The flag becomes true
 * on a TRIM_MEMORY_UI_HIDDEN trim and false again when an activity is created or resumed. Each
 * change uses compareAndSet, so only the call that actually flips the flag notifies listeners.
 * Notification posts message 1 with the new Boolean to each listener's handler. initialize must
 * run with the Application before callbacks arrive. The shared instance is the lock for both
 * registration and the listener list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks whether or not the app is in the foreground.
 */
public final class AppForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Sole instance, also used as the monitor for registered and listeners.
     */
    public static final AppForegroundTracker instance = new AppForegroundTracker();

    public interface Listener {
    }

    /**
     * Starts false, so the app counts as foreground until the first UI-hidden trim.
     */
    public final AtomicBoolean backgrounded = new AtomicBoolean();
    public final AtomicBoolean activityStarted = new AtomicBoolean();

    public final ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Read and written only under the instance lock, which makes repeated initialize calls
     * register the callbacks once.
     */
    public boolean registered = false;

    public static void initialize(Application application) {
        synchronized (instance) {
            if (!instance.registered) {
                application.registerActivityLifecycleCallbacks(instance);
                application.registerComponentCallbacks(instance);
                instance.registered = true;
            }
        }
    }

    public final void notifyVisibilityChanged(final boolean newValue) {
        synchronized (instance) {
            for (Listener obj : this.listeners) {
                // Every registered listener must be an ActivityListenerEntry, or this cast throws
                // while the lock is held.
                ActivityListenerEntry entry = (ActivityListenerEntry) obj;
                HandlerHolder.getHandler(entry.holder).sendMessage(HandlerHolder.getHandler(entry.holder).obtainMessage(1, newValue));
            }
        }
    }

    public void addListener(Listener listener) {
        synchronized (instance) {
            this.listeners.add(listener);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Succeeds only if the flag was true; after a UI-hidden trim the first create or resume
        // notifies false, and a second one finds false and stays silent.
        boolean prevValue = backgrounded.compareAndSet(true, false);
        activityStarted.set(true);
        if (prevValue) {
            notifyVisibilityChanged(false);
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        // Same transition as onActivityCreated, so coming back to an already created activity also
        // counts as returning to the foreground.
        boolean prevValue = backgrounded.compareAndSet(true, false);
        activityStarted.set(true);
        if (prevValue) {
            notifyVisibilityChanged(false);
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onTrimMemory(int level) {
        // Other trim levels leave the flag unchanged.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // Succeeds only on the false-to-true change, so repeated UI-hidden trims notify once.
            boolean prevValue = backgrounded.compareAndSet(false, true);
            if (prevValue) {
                activityStarted.set(true);
                notifyVisibilityChanged(true);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }
}
