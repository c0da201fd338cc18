package unnamed;

/**
 * Two strings with flags that every instance sets to 129, whatever arguments it receives.
 */
public final class StringPair  {
    public final int flags;
    public final String second;
    public final String first;

    public StringPair(String first, String second, boolean flag, int value) {
        this.first = first;
        this.second = second;
        // The flags are fixed; the last two arguments are not used.
        this.flags = 129;
    }
}
