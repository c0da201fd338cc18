package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves each item but the first by the offset along the list, so that a negative offset makes
 * neighbouring tabs of the tablet strip overlap.
 */
public class OverlapItemDecoration extends RecyclerView.ItemDecoration {
    public final int offset;

    public OverlapItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 keeps a zero offset so the strip starts flush. E.g. an offset of -12 shifts
        // each later item 12 px left.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = offset;
        }
    }
}
