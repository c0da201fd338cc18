/*
 * Map key pairing a name with an object compared by reference, so two keys match only when they
 * hold the very same object and equal names.
 */
package unnamed;

public final class IdentityKey<L> {
    public String name;
    public L identity;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IdentityKey)) return false;
        IdentityKey otherIdentityKey = (IdentityKey)other;
        return identity == otherIdentityKey.identity &&
                name.equals(otherIdentityKey.name);
    }

    @Override
    public final int hashCode() {
        return 31 *  System.identityHashCode(identity) + name.hashCode();
    }
}
