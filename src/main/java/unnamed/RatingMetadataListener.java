/*
 * Passes rating changes from RemoteControlClient metadata updates on to the session. Only updates
 * with the matching key and a Rating value are converted to RatingCompat. The converted value goes
 * to the session call along with 19 and two -1 arguments.
 */
package unnamed;

import android.media.Rating;
import android.media.RemoteControlClient;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

public class RatingMetadataListener implements RemoteControlClient.OnMetadataUpdateListener {
    public final MediaSessionCompat.d session;

    public RatingMetadataListener(MediaSessionCompat.d session) {
        this.session = session;
    }

    public void onMetadataUpdate(int key, Object newValue) {
        if (key == 268435457 && (newValue instanceof Rating)) {
            session.a(19, -1, -1, RatingCompat.fromRating(newValue), null);
        }
    }
}
