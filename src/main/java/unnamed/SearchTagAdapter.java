package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinIncognito.R;

import java.util.ArrayList;

/**
 * The search tags of the toolbar's strip: at most maxCount of them, leaving out the engine the
 * current search ran on (path); the one last tapped (selectedId) shows selected. Each item view
 * carries its tag for the click listener.
 */
public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagViewHolder> {
    public final int maxCount;
    public final View.OnClickListener clickListener;
    public final ArrayList<SearchEngineManager.SearchTag> list = new ArrayList<>();
    public String path;
    public String selectedId;

    public SearchTagAdapter(int maxCount, View.OnClickListener clickListener) {
        this.maxCount = maxCount;
        this.clickListener = clickListener;
    }

    public final ArrayList<SearchEngineManager.SearchTag> shownTags() {
        ArrayList<SearchEngineManager.SearchTag> shown = new ArrayList<>();
        for (SearchEngineManager.SearchTag tag : list) {
            // The cap counts only shown tags, so the skipped engine uses no slot: with maxCount 3
            // and the path tag first, three others still show.
            if (shown.size() < maxCount && !tag.id.equals(path)) {
                shown.add(tag);
            }
        }
        return shown;
    }

    @Override
    public SearchTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
        // All item views share one listener, which finds its tag through the view tag set on bind.
        view.setOnClickListener(clickListener);
        return new SearchTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchTagViewHolder holder, int position) {
        // The shown list is rebuilt on each bind and count, so it follows list and path, though
        // the adapter still needs a notify call to redraw.
        SearchEngineManager.SearchTag tag = shownTags().get(position);
        holder.itemView.setTag(tag);
        holder.itemView.setSelected(tag.id.equals(selectedId));
        holder.imageView.setContentDescription(tag.name);
    }

    @Override
    public int getItemCount() {
        return shownTags().size();
    }
}
