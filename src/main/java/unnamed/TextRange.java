/*
 * Holds some text with start and end offsets. Two ranges are equal when the text, compared
 * null-safely by TextUtils.equals, and both offsets match; hashCode passes the same three values
 * to IconFont.hash.
 */
package unnamed;

import android.text.TextUtils;

public class TextRange implements RangeInfo {
    public int start;
    public int end;
    public String text;

    public TextRange(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextRange)) return false;
        TextRange other = (TextRange) o;

        return TextUtils.equals(text, other.text) && start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        return IconFont.hash(text, start, end);
    }
}
