package engine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.webapp.WebappManifestManager;

import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Engine stand-in (see ShadowBrowserClient): the web-app manifest request. No page content is
 * fetched, so the manifest is made of what the stand-in holds of the page, on the main looper: its
 * name is the page's title (the url's host), its start url the page's url, its scope that url's
 * directory, with no icons. A page that has loaded nothing gets the empty result.
 */
@Implements(WebappManifestManager.class)
public class ShadowWebappManifestManager {
    private static long sNextManager = 1;

    @RealObject
    private WebappManifestManager manager;

    @Implementation
    protected long nativeInit() {
        return sNextManager++;
    }

    @Implementation
    protected void nativeRequestManifest(long ptr, PuffinPage page) {
        String url = page == null ? "" : ((ShadowPuffinPage) Shadow.extract(page)).text();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (url.isEmpty()) {
                call("onCompleteEmptyResult");
                return;
            }
            String path = Uri.parse(url).getPath();
            String directory = path == null || path.isEmpty() ? "/" : path.substring(0, path.lastIndexOf('/') + 1);
            String scope = Uri.parse(url).buildUpon().path(directory).clearQuery().fragment(null).build().toString();
            String title = ShadowBrowserClient.hostOf(url);
            call("onComplete", title, null, url, 0, 0, new Object[0], null, true, 0, true, 0, scope);
        });
    }

    private void call(String callback, Object... args) {
        for (Method method : WebappManifestManager.class.getDeclaredMethods()) {
            if (method.getName().equals(callback)) {
                try {
                    method.setAccessible(true);
                    method.invoke(manager, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(callback);
    }
}
