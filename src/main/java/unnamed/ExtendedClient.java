/*
 * Subtype of ClientApi.Client that declares no members of its own.
 */
package unnamed;

public interface ExtendedClient extends ClientApi.Client {
}
