/*
 * Dialog click handler that closes every tab through the host's tab manager. It then runs the
 * shared BrowserClient's setup, clear, sync, revoke and catalog calls in a fixed order, and
 * dismisses the host last.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.BrowserClient;

public class ClearCacheDialogListener implements DialogInterface.OnClickListener {

   public final RefreshHost host;

   public ClearCacheDialogListener(RefreshHost host) {
      this.host = host;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      RefreshHost.getTabManager(host).closeAllTabs();

      BrowserClient client = BrowserClient.sInstance;
      client.runSetupWhenConnected();
      client.clearCache();
      client.clearFormData();
      client.syncWhenConnected();
      client.revokeSitePermissions();
      client.fetchCatalogWhenConnected();
      host.dismiss();
   }

}
