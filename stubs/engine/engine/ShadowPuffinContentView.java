package engine;

import com.fenvoro.lemonade.PuffinContentView;

import org.chromium.ui.base.WindowAndroid;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Engine stand-in (see ShadowBrowserClient): the page surface. It gives the view a native handle;
 * the other surface natives keep Robolectric's default and draw nothing.
 */
@Implements(PuffinContentView.class)
public class ShadowPuffinContentView extends ShadowSurfaceView {
    private static long sNextView = 1;

    @Implementation
    protected long nativeInit(WindowAndroid window) {
        return sNextView++;
    }
}
