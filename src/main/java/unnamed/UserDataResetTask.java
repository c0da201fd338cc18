/*
 * Asks the server named by the browser client to reset user data for this device: it builds an
 * https URL carrying the device id and act=reset_to_now, fetches it through the suggestion
 * manager, and swallows any exception.
 */
package unnamed;

import android.net.Uri;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

public class UserDataResetTask implements Runnable {
    public UserDataResetTask(SearchSuggestionManager manager) {}

    @Override
    public void run() {
        String server = "https://" + BrowserClient.nativeGetNPServer() + "/api/user_data_reset.php";
        final String url = Uri.parse(server).buildUpon().appendQueryParameter("did", LemonUtilities.getDeviceId()).appendQueryParameter("act", "reset_to_now").build().toString();
        try {
            SearchSuggestionManager.fetchSuggestions(url);
        } catch (Exception e) {
        }
    }
}
