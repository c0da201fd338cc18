package unnamed;

/**
 * Start-page server choices; the value is what the engine takes to build the page's address.
 */
public enum ServerType {
    /**
     * The only choice; its value goes to the engine unchanged.
     */
    DEFAULT("");

    public final String value;

    ServerType(String value) {
        this.value = value;
    }
}
