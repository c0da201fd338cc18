/*
 * Broadcast receiver that tracks the network type from LemonUtilities.usingWiFi. It compares the
 * type the NotificationService last recorded with the new one; if the old was 1 and the new is
 * not, while the MediaSessionManager instance is playing and not paused, it sends a PAUSE action
 * to the service. It then records the new type.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;

public class ConnectivityReceiver2 extends BroadcastReceiver {
   public final MediaSessionManager.NotificationService notificationService;

   public ConnectivityReceiver2(final MediaSessionManager.NotificationService notificationService) {
      this.notificationService = notificationService;
   }

   @Override
   public void onReceive(Context context, Intent query) {
      int newNetworkType = LemonUtilities.usingWiFi();
      // Pause playback when the connection leaves Wi-Fi.
      if(MediaSessionManager.NotificationService.getNetworkType(this.notificationService) == 1 && newNetworkType != 1 && MediaSessionManager.sInstance != null && MediaSessionManager.getMediaInfo(MediaSessionManager.sInstance).isPlaying && !MediaSessionManager.getMediaInfo(MediaSessionManager.sInstance).isPaused) {
         Intent intent = new Intent(context, MediaSessionManager.NotificationService.class);
         intent.setAction("NotificationAction.PAUSE");
         context.startService(intent);
      }

      // Recorded after the check so the comparison above sees the previous type; in the other
      // order no change would be seen.
      MediaSessionManager.NotificationService.setNetworkType(this.notificationService, newNetworkType);
      if (MediaSessionManager.sInstance != null) {
         MediaSessionManager.setCurrentNetworkType(MediaSessionManager.sInstance, newNetworkType);
      }
   }
}
