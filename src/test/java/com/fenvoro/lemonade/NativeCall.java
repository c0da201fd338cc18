package com.fenvoro.lemonade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.lang.reflect.Method;

import unnamed.NotificationHelper2;

/** What the tests do in the engine's place: call a Java callback by name, as native code does. */
public final class NativeCall {
    /**
     * Calls the first declared method whose name and parameter count match, searching from the
     * runtime class up through its superclasses. Argument types are not compared, so overloads of
     * the same arity are not told apart. Private callbacks are reached through setAccessible.
     */
    public static Object call(Object target, String callback, Object... args) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(callback) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(callback);
    }

    /** A fresh client for this test's application (there is one client, and one web notification helper). */
    public static BrowserClient newClient(Context app) {
        // Statics outlive each test's application, so the context and the helper are reset before
        // the client is constructed.
        LemonUtilities.sApplicationContext = app;
        // The download service is not running, and binding with flags 0 does not create it.
        shadowOf((Application) app).declareComponentUnbindable(new ComponentName(app, PuffinDownloadService.class));
        NotificationHelper2.sInstance = null;
        BrowserClient.sInstance = new BrowserClient(app, null, "", false);
        return BrowserClient.sInstance;
    }
}
