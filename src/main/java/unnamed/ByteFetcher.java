package unnamed;

/**
 * Starts byte fetches as pending results; the fetch runs inside FetchBytesCallable.
 */
public class ByteFetcher {

    public static final String LOGTAG = "_s";

    public ByteFetcher() {
    }

    public PendingResult<byte[]> fetchBytes(String imageUrl, String contentType) {
        FetchBytesCallable byteFetcher = new FetchBytesCallable(this, imageUrl, contentType);
        return new PendingResult<>(byteFetcher);
    }
}
