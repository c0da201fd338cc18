package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * The URL editor's area was laid out: the suggestion list may reach down to its bottom.
 */
public class ContentLayoutListener implements View.OnLayoutChangeListener {
    public final EditUrlFragment fragment;

    public ContentLayoutListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The cap is the space below the toolbar: an area bottom of 1800 and a toolbar bottom of
        // 150 give 1650 px.
        fragment.mEditText.maxDropDownHeight = bottom - fragment.mToolBar.getBottom();
        // This runs after the cap is set, so it uses the new value.
        fragment.mEditText.updateDropDownHeight();
    }
}
