package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

/**
 * A one-shot stream from the origin server to a client.
 *
 * <p>Call {@link #string} to read a response body and close it.
 *
 * <p>Call {@link #create} to create a response body from existing data.
 */
public abstract class ResponseBody implements Closeable {

    /**
     * The content length is the array's length when this is called. A null array throws.
     */
    public static ResponseBody create(final MediaType mediaType, byte[] content) {
        Buffer buffer = new Buffer();
        buffer.write(content);
        return new BufferResponseBody(mediaType, content.length, buffer);
    }

    /**
     * Returns the content of this response as a string, decoded with the charset
     * found by {@link Util#bomAwareCharset}, falling back to the content type's
     * charset or UTF-8.
     *
     * Closes the response body.
     */
    public final String string() {
        // The source is closed in finally, so the body can be read only once, even if decoding
        // fails.
        BufferedSource source = source();
        try {
            MediaType contentType = contentType();
            // The content type's charset wins over UTF-8, and a byte order mark found in the
            // source overrides both.
            Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
            return source.readString(Util.bomAwareCharset(source, charset));
        } finally {
            Util.closeQuietly(source);
        }
    }

    public abstract BufferedSource source();

    /** Returns the response content length. */
    public abstract long contentLength();

    /** The response media type, or null if one isn't specified. */
    public abstract MediaType contentType();

    @Override
    public void close() {
        Util.closeQuietly(source());
    }
}
