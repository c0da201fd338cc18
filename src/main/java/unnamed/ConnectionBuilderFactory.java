/*
 * Builds a ServiceClient for the client API. The opaque options object is cast to
 * NullableSettings, and every other argument passes straight through with the flag true.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ConnectionBuilderFactory extends ClientApi.ClientBuilder {
    // Falls back to the default settings when none are given.
    @Override
    public final ClientApi.Client buildClient(Context context,
            Looper looper, ClientSettings connectionInfo, Object obj,
            ApiClientBase connectionCallbacks, ConnectionFailedListener onConnectionFailedListener) {
        // A non-null obj of any other type throws ClassCastException here.
        NullableSettings signInOptions = (NullableSettings) obj;
        if (signInOptions == null) {
            signInOptions = NullableSettings.DEFAULT;
        }
        return new ServiceClient(context, looper, true, connectionInfo, signInOptions, connectionCallbacks,
                onConnectionFailedListener);
    }
}
