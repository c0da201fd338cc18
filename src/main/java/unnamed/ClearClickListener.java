/*
 * Sets the edit fragment's URL field to an empty string on click. Any text watcher on that field
 * sees this like a typed edit.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * Clear: the URL box is emptied.
 */
public class ClearClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public ClearClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mEditText.setText("");
    }
}
