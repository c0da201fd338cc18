/*
 * Static byte-level helpers: a bounds check that throws ArrayIndexOutOfBoundsException, rethrowing
 * any Throwable without a throws clause, range comparison of two byte arrays, and byte-order
 * reversal for int and short.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteUtils {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing offset and count is negative when either one is, and comparing arrayLength -
        // offset with count avoids the overflow offset + count could hit; length 10, offset 4,
        // count 7 fails because 6 < 7.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    public static void sneakyThrow(Throwable t) {
        // T is inferred as RuntimeException, so callers need no throws clause; the erased cast
        // performs no check.
        ByteUtils.<RuntimeException>throwUnchecked(t);
    }

    public static boolean rangeEquals(byte[] segmentBytes, int segmentPos, byte[] bytesTermBytes,
                               int bytesTermOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (segmentBytes[i + segmentPos] != bytesTermBytes[i + bytesTermOffset]) return false;
        }
        return true;
    }

    public static int reverseBytesInt(int i) {
        return ((i & 0xff000000) >>> 24)
                | ((i & 0x00ff0000) >>>  8)
                | ((i & 0x0000ff00) <<  8)
                | ((i & 0x000000ff) << 24);
    }

    public static short reverseBytesShort(short s) {
        int unsignedShort = s & 0xffff;
        int reversed = ((unsignedShort & 0xff00) >>> 8)
                | ((unsignedShort & 0x00ff) << 8);
        return (short) reversed;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
