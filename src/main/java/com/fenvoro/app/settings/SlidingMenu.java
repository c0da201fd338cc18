/*
 * Side menu panel that inflates its own layout into itself and binds its views. It wires a
 * data-savings circle and five menu buttons to listeners that share the ObjectBinder from the
 * context. Build flags hide parts of the panel, and the circle shows the current progress from
 * DataSavingsStats. A list adapter is set later through setMenuAdapter, which also records the
 * list's natural height.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import unnamed.ObjectBinder;
import unnamed.BookmarkClickListener;
import unnamed.CircleClickListener;
import unnamed.DataSavingsStats;
import unnamed.DownloadsMenuClickListener;
import unnamed.HistoryButtonListener;
import unnamed.MostVisitedClickListener;
import unnamed.SettingsClickListener;
import unnamed.SlidingMenuAdapter;

public class SlidingMenu extends RelativeLayout {

    public SmallDataSavingsCircleView mCircleView;
    public View mTopBar;
    public View mDivider2;

    public MenuRecyclerView mMenuGrid;

    public View mStartPageBtn;
    public View mBookmarkBtn;
    public View mHistoryBtn;
    public View mDownloadBtn;
    public View mSettingsBtn;
    public View mDataSavingLayout;

    public int menuIndex = 0;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated views its children, which the binding on the
        // next line then searches.
        inflater.inflate(R.layout.view_sliding_menu, this, true);

        ButterKnife.bind(this, this);

        mMenuGrid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        ObjectBinder appComponents = ObjectBinder.get(context);

        mCircleView.setOnClickListener(new CircleClickListener(this));

        // Incognito builds hide the top bar, the second divider and the data-saving layout, and
        // attach no listeners to the five menu buttons. The circle's listener is set in every
        // build.
        if (LemonUtilities.isIncognitoBuild()) {
            mDataSavingLayout.setVisibility(View.GONE);
            mTopBar.setVisibility(View.GONE);
            mDivider2.setVisibility(View.GONE);
        } else {
            mStartPageBtn.setOnClickListener(new MostVisitedClickListener(this, appComponents));
            mBookmarkBtn.setOnClickListener(new BookmarkClickListener(this, appComponents));
            mHistoryBtn.setOnClickListener(new HistoryButtonListener(this, appComponents));
            mDownloadBtn.setOnClickListener(new DownloadsMenuClickListener(this, appComponents));
            mSettingsBtn.setOnClickListener(new SettingsClickListener(this, appComponents));
        }

        if (LemonUtilities.isDesktopAisBuild()) {
            mDownloadBtn.setVisibility(View.GONE);
        }
        int progress = DataSavingsStats.get().getProgress();
        // Negative progress is clamped to 0 before it reaches the circle view.
        if (progress < 0) {
            progress = 0;
        }
        mCircleView.setProgress(progress);
    }

    public void setMenuAdapter(SlidingMenuAdapter adapter) {
        mMenuGrid.setAdapter(adapter);

        // Measured only after the adapter is set, so the recorded unspecified height reflects the
        // new items.
        mMenuGrid.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mMenuGrid.setUnspecifiedHeight(mMenuGrid.getMeasuredHeight());
    }

    public void setSavingsMode(boolean isSavingsMode) {

    }

}
