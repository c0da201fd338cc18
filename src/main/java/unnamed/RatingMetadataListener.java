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

    public void onMetadataUpdate(int i, Object obj) {
        // Only a rating metadata update is forwarded; code 19 is passed to the session unchanged.
        if (i == 268435457 && (obj instanceof Rating)) {
            session.a(19, -1, -1, RatingCompat.fromRating(obj), null);
        }
    }
}
