/*
 * Keeps the full byte array for getBytes, but hands the superclass only a copy of its first 25
 * bytes.
 */
package unnamed;

import java.util.Arrays;

public final class BytesPrefix extends BinaryData {
	public final byte[] data;

	public BytesPrefix(byte[] bytes) {
		super(Arrays.copyOfRange(bytes, 0, 25));
		this.data = bytes;
	}

	@Override
	public final byte[] getBytes() {
		return this.data;
	}
}
