/*
 * Dialog that fills the window, hosts a content view obtained from the owning MultiTabActivity,
 * and loads the page for one menu type into it. The constructor builds the layout, binds views,
 * adds and registers with the content view, then starts the load. Event handlers hide the progress
 * bar once a UrlRecord arrives and dismiss the dialog on a CloseEvent. onStart and onStop add and
 * remove the dialog as a reference on the ObjectBinder, and onStop also unregisters from the
 * content view.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import unnamed.ObjectBinder;
import unnamed.AppConfig;
import unnamed.CloseClickListener;
import unnamed.CloseEvent;
import unnamed.UrlRecord;
import org.greenrobot.eventbus.Subscribe;

/**
 * Full-screen bottom dialog with a content view of its own (the start-page tabs keep theirs), into
 * which it loads one menu page.
 */
public class ChestnutMenuDialog extends Dialog {

    public enum MenuType {
        MOST_VISITED_SITES,
        BOOKMARKS,
        HISTORIES,
        DOWNLOADS,
        SETTINGS,
    }

    public ChestnutContentView chestnutContent;
    public ObjectBinder chestnutManager;

    public View mCloseBtn;

    public FrameLayout mChestnutContainer;

    public View mHiddenBtn;

    public View mProgressBar;

    public ChestnutMenuDialog(Context context, MenuType type, boolean useCache) {
        super(context, R.style.ChestnutMenuDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_chestnut_menu, null);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(rootView);

        // Binding searches the window's decor view, so it must come after setContentView.
        ButterKnife.bind(this);

        // The context must be a MultiTabActivity, or this cast throws.
        chestnutContent = ((MultiTabActivity) context).createChestnutContentView();
        chestnutContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the content view beneath the container's other children in drawing order.
        mChestnutContainer.addView(chestnutContent, 0);

        chestnutManager = ObjectBinder.get(context);

        mCloseBtn.setOnClickListener(new CloseClickListener(this));

        LemonUtilities.isUnsupported();

        ChestnutContentView contentView = chestnutContent.setDialog(this).
                register(this);
        // The dialog's own hash code goes to loadPage along with the URL.
        int hashCode = hashCode();
        String chestnutUrl = AppConfig.settings.getChestnutUrl();

        ChestnutClient client = ChestnutClient.sInstance;
        String requestUrl;

        // Each menu type picks its own fetch call on the shared ChestnutClient instance, and every
        // call gets the same base URL and cache flag.
        switch (type) {

            case MOST_VISITED_SITES:
                requestUrl = client.fetchMvspu(chestnutUrl, useCache);
                break;
            case BOOKMARKS:
                requestUrl = client.fetchBmpu(chestnutUrl, useCache);
                break;

            case HISTORIES:
                requestUrl = client.fetchHispu(chestnutUrl, useCache);
                break;

            case DOWNLOADS:
                requestUrl = client.fetchDnpu(chestnutUrl, useCache);
                break;

            case SETTINGS:
                requestUrl = client.fetchSetpu(chestnutUrl, useCache);
                break;

            default:
                requestUrl = client.fetchStpu(chestnutUrl, useCache);
                break;

        }

        contentView.loadPage(hashCode, requestUrl);
    }

    @Subscribe
    public void onChestnutContentEvent(UrlRecord event) {
        // Any UrlRecord event hides the spinner; its contents are not read.
        mProgressBar.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removeRef in onStop, so each start is matched by one removal.
        chestnutManager.addRef(ChestnutMenuDialog.this);
    }

    @Override
    public void onStop() {
        chestnutContent.unregister(this);
        chestnutManager.removeRef(ChestnutMenuDialog.this);
        super.onStop();
    }
}
