/*
 * Connection-callbacks implementation that only holds the given ApiClientBase in a public final
 * field.
 */
package unnamed;

public final class ClientCallbacksHolder implements BaseClient.ConnectionCallbacks {

    public final ApiClientBase clientCallbacks;

    public ClientCallbacksHolder(ApiClientBase apiClientBase) {
        clientCallbacks = apiClientBase;
    }
}
