/*
 * Hosts the add-shortcut form as a screen of its own. onCreate takes the "name" extra, wraps it in
 * a placeholder tab and pushes an AddShortcutFragment in web-app mode onto the back stack. onStart
 * copies the name into the title field once. The back-stack listener closes the activity as soon
 * as that fragment is popped.
 */
package com.fenvoro.app;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;

import unnamed.AddShortcutEvent;

public class AddShortcutActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {
    public String mName;

    @Override
    public void onBackStackChanged() {
        // A count of zero means the one fragment added in onCreate has been popped by its back or
        // save action, so nothing is left to show.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment and mName is not reloaded, so
        // onStart leaves the title field alone.
        if (savedInstanceState == null) {
            mName = getIntent().getStringExtra("name");
        }

        setContentView(R.layout.activity_add_shortcut);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            AddShortcutFragment fragment = new AddShortcutFragment(new DummyTab(mName), AddShortcutEvent.ShortcutType.ADD_WEB_APP);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.global_view, fragment, AddShortcutFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mName is cleared after use, so a later onStart does not overwrite text the user has
        // since edited.
        if (mName != null) {
            EditText titleText = (EditText) findViewById(R.id.titleText);
            titleText.setText(mName);
            mName = null;
        }
    }

    /**
     * Supplies the form with only a title and an empty URL; a null title becomes "".
     */
    private static class DummyTab extends Tab {

        public String mTitle;

        public DummyTab(String title) {
            super(false);
            mTitle = title != null ? title : "";
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        @Override
        public String getUrl() {
            return "";
        }
    }
}
