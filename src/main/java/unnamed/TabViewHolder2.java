/*
 * Tab-strip item holder that sets every item to the inactive tab width. After the base bind, it
 * may replace the title with a search query or the raw url, drawn in the subText color.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

public class TabViewHolder2 extends TabViewHolder {
    public TabViewHolder2(View view, WeakReference<TabManager> holder) {
        super(view, holder);
        int width = LemonUtilities.getDimensionPixelSize2(R.dimen.tabbar_inactive_tab);
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Writing the changed params back through setLayoutParams makes the view request a layout
        // with the new width.
        layoutParams.width = width;
        this.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(Tab tab) {
        super.bind(tab);
        String url = tab.getUrl();
        SearchEngineManager.SearchEngine historyItem = null;
        if (url != null) {
            // A null url skips the lookup, so only the start-page and host checks below apply.
            historyItem = AppConfig.appManager.findSearchEngine(url);
        }

        // A search's words win. Otherwise the raw url is shown only for non-start-page urls with
        // no host; in every other case super.bind's title stays.
        this.mWebTitleTextView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.subText));
        if (historyItem != null) {
            String title = AppConfig.appManager.getSearchQuery(url, historyItem);
            this.mWebTitleTextView.setText(title);
        } else if (StartpageClient.isStartpageUrl(tab.getUrl()) == false && tab.getHost() == null) {
            this.mWebTitleTextView.setText(tab.getUrl());
        }
    }
}
