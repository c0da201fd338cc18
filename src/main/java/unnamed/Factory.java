/*
 * Declares `Factory`, whose only member is a shared `DefaultFactory` constant.
 */
package unnamed;

public interface Factory {

    public static final Factory DEFAULT_INSTANCE = new DefaultFactory();
}
