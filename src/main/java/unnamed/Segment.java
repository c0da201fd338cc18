/*
 * Buffer segment for a circular doubly linked list of byte chunks, backed by 8192-byte arrays.
 * Readable bytes lie between pos and limit. A segment can share its array with other segments
 * (shared). Only a segment with owner set may receive bytes through writeTo.
 */
package unnamed;

public final class Segment {
    public final byte[] data;
    public int pos;
    public int limit;
    /**
     * Set once another segment views the same array, so a sink with this flag is never compacted
     * by writeTo.
     */
    public boolean shared;
    /**
     * True for arrays created here, false for a view made by sharedCopy.
     */
    public boolean owner;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Unlinks this node and returns its successor. It returns null when the node was alone,
     * meaning next pointed to itself.
     */
    public Segment pop() {
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /**
     * Inserts the segment right after this node and returns it.
     */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    /**
     * Moves the first byteCount readable bytes into a new segment placed before this one. At 1024
     * bytes or more the array is shared; below that the bytes are copied into a pooled segment.
     * For example, pos 0 and limit 3000 split at 2000 give a shared prefix 0..2000, and this node
     * moves to pos 2000.
     */
    public Segment split(int byteCount) {
        if (byteCount > 0 && byteCount <= this.limit - this.pos) {
            Segment prefix;
            if (byteCount >= 1024) {
                prefix = this.sharedCopy();
            } else {
                prefix = SegmentPool.take();
                System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
            }

            prefix.limit = prefix.pos + byteCount;
            this.pos += byteCount;
            this.prev.push(prefix);
            return prefix;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public Segment sharedCopy() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true, false);
    }

    /**
     * Moves byteCount bytes from this segment into the sink. When they don't fit after limit, the
     * sink is compacted to start at 0. For example, sink pos 6000 and limit 8000 with 1000 to
     * write: 9000 exceeds 8192, the remaining 3000 fits, so 2000 bytes shift to 0 and limit ends
     * at 3000.
     */
    public void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalArgumentException();
        } else {
            if (sink.limit + byteCount > 8192) {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }
                if (sink.limit + byteCount - sink.pos > 8192) {
                    throw new IllegalArgumentException();
                }

                System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }

            System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
            sink.limit += byteCount;
            this.pos += byteCount;
        }
    }
}
