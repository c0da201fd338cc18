/*
 * Answers OkHttp authentication challenges using the first proxy setting found for the request
 * URL. When that entry has a username and the request carried no Proxy-Authorization header, the
 * response goes to a basic or digest authenticator picked by the first challenge's scheme;
 * otherwise the proxy is reported to the browser client on the UI thread. Paths that do not
 * delegate return null.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;

import com.burgstaller.okhttp.basic.BasicAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.io.IOException;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Challenge;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.chromium.base.ThreadUtils;

public class ProxyAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        List<Challenge> challenges = response.challenges();
        if (!challenges.isEmpty()) {
            // Only the first challenge picks the scheme and realm; later ones are ignored.
            Challenge cpr = challenges.get(0);

            ProxySetting[] proxyList =
                    LemonUtilities.getProxyList(response.request().url().toString());
            String orgProxyAuth = response.request().header("Proxy-Authorization");
            // A non-empty Proxy-Authorization header on the refused request routes to the branch
            // below instead of sending the stored credentials again.
            if (proxyList.length > 0 && !proxyList[0].mUsername.isEmpty() &&
                    (orgProxyAuth == null || orgProxyAuth.isEmpty())) {
                String userName = proxyList[0].mUsername;
                String password = proxyList[0].mPassword;

                // Schemes match regardless of case, so "Basic" and "BASIC" both pick
                // BasicAuthenticator; any other scheme leaves null.
                Authenticator authenticator =
                        cpr.scheme().toLowerCase().equals("basic")?
                                new BasicAuthenticator (new Credentials(userName, password)):

                                (cpr.scheme().toLowerCase().equals("digest")?
                                        new DigestAuthenticator (new Credentials(userName, password)):
                                        null);

                if (authenticator != null)
                    return authenticator.authenticate(route, response);
            } else if (proxyList.length > 0) {
                // With no stored username, or after a refused attempt, the proxy's type, address,
                // port and realm go to the client so credentials can be requested there. This runs
                // on OkHttp's thread and the client asks with a dialog, so it is posted to the UI
                // thread.
                ProxySetting proxy = proxyList[0];
                String realm = cpr.realm();
                ThreadUtils.postOnUiThread(() -> BrowserClient.sInstance.onNeedProxyAuthenticationNativeCallback(
                        proxy.mType, proxy.mAddress,
                        proxy.mPort, realm));
            }
        }
        // Returning null tells OkHttp to stop retrying and hand back the challenge response as it
        // is.
        return null;
    }
}
