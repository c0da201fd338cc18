/*
 * Wraps a ConnectionFailedListener so it can be supplied wherever a
 * BaseClient.ConnectionFailedCallback is expected.
 */
package unnamed;

public final class DelegatingWrapper implements BaseClient.ConnectionFailedCallback {
    public final ConnectionFailedListener delegate;

    public DelegatingWrapper(ConnectionFailedListener delegate) {
        this.delegate = delegate;
    }
}
