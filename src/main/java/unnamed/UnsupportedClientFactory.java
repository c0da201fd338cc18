/*
 * A ClientBuilder whose buildClient ignores its arguments and throws NoSuchMethodError on every
 * call, so no client is ever built through it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class UnsupportedClientFactory extends ApiDescriptor.ClientBuilder {
    @Override
    public final ApiDescriptor.Client buildClient(Context context, Looper looper, ClientOptions options, Object apis, ApiClientBase callback, ConnectionFailedListener errback) {
        throw new NoSuchMethodError();
    }
}
