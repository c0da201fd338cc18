/*
 * Passes onPlayFromUri through: the extras first go to MediaSessionCompat.e, then mCallback, cast
 * to MediaSessionCompat.a.c, forwards the uri and extras to its this$0.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionCallbackAdapter<T extends MediaSessionCallback> extends MediaSessionCallbackBase<T> {
    public MediaSessionCallbackAdapter(final T mediaController) {
        super(mediaController);
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        MediaSessionCompat.e(extras);
        ((MediaSessionCompat.a.c) mCallback)
                .this$0.onPlayFromUri(uri, extras);
    }
}
