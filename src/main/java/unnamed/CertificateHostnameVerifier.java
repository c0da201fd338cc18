package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * URLFetcher's hostname check for its custom CA setup. The server certificate must be valid for a
 * name of the allowed list (setHostnames) when there is one, else for {@link #hostname} (the name
 * the request is meant for when the URL gives an address), else for the host of the URL.
 */
public class CertificateHostnameVerifier implements HostnameVerifier {
    public String hostname;
    public String[] hostnames;

    public void setHostnames(String[] hostnames) {
        this.hostnames = hostnames;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        // When a list is set it replaces both other names, so the URL host alone never passes.
        String[] names = hostnames != null ? hostnames
                : new String[] {hostname != null ? hostname : host};
        for (String name : names) {
            // One matching name is enough. An empty list lets nothing pass.
            if (OkHostnameVerifier.INSTANCE.verify(name, session)) {
                return true;
            }
        }
        return false;
    }
}
