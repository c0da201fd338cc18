/*
 * Caches the searchTagImageView once at construction, so binding need not search the row again;
 * the view must be an ImageView, or the cast throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinIncognito.R;

public class SearchTagViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public SearchTagViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.searchTagImageView);
    }
}
