/*
 * Holds one tab row's title view and close button. bind tags both the row and the close button
 * with the Tab they show, and start page URLs get a fixed label in place of the page title.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

public class TabViewHolder extends RecyclerView.ViewHolder {
    /**
     * The weak reference lets the TabManager be collected while holders still exist.
     */
    public final WeakReference<TabManager> tabManagerRef;
    public final View mCloseBtn;
    public TextView mWebTitleTextView;

    public TabViewHolder(View itemView, WeakReference<TabManager> indexRef) {
        super(itemView);
        this.tabManagerRef = indexRef;
        this.mWebTitleTextView = (TextView) itemView.findViewById(R.id.tabBarTitleView);
        this.mCloseBtn = itemView.findViewById(R.id.closeBtn);
        this.mCloseBtn.setOnClickListener(new TabCloseClickListener(this));
    }

    public void bind(Tab tab) {
        this.itemView.setTag(tab);

        String url = tab.getUrl();
        if (StartpageClient.isStartpageUrl(url)) {
            // Academy builds show a different fixed label.
            this.mWebTitleTextView.setText(LemonUtilities.isAcademyBuild() ? R.string.puffin : R.string.default_url);
        } else {
            this.mWebTitleTextView.setText(tab.getTitle());
        }

        this.mCloseBtn.setTag(tab);
    }

}
