package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.fenvoro.lemonade.webapp.WebappManifestManager;

import org.chromium.base.Callback;

/**
 * The icon of a web app: the manifest's chosen icon fetched (none when the manifest lists none),
 * else as FallbackIconTask makes it from the page's preview and title.
 */
public class ManifestIconTask extends FallbackIconTask {
    public ManifestIconTask(Fragment fragment, WebappManifestManager.ImageResource icon, Context context,
            Bitmap screenshot, String title, float density, Callback<Bitmap> callback) {
        // A null icon passes a null url, so FallbackIconTask makes the icon from the screenshot
        // and title. context is not kept.
        super(fragment, icon == null ? null : icon.src.toString(), screenshot, title, density, callback);
    }
}
