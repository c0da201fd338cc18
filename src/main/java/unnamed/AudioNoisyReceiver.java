/*
 * Turns a broadcast into a pause request. When a media session exists and its info says it is
 * playing, the receiver starts the notification service with the pause action, and the service
 * does the pausing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Pauses playing media when the audio output goes to the speaker (headphones unplugged).
 */
public class AudioNoisyReceiver extends BroadcastReceiver {
    public final MediaSessionManager.NotificationService notificationService;

    public AudioNoisyReceiver(MediaSessionManager.NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check on sInstance comes first, so getMediaInfo is never called without a
        // session. With nothing playing, the broadcast is ignored.
        if (MediaSessionManager.sInstance != null && MediaSessionManager.getMediaInfo(MediaSessionManager.sInstance).isPlaying) {
            Intent pause = new Intent(context, MediaSessionManager.NotificationService.class);
            pause.setAction("NotificationAction.PAUSE");
            context.startService(pause);
        }
    }
}
