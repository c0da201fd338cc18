package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.EditUrlFragment;

/**
 * Once the URL editor is set up: the box takes the focus with its text selected, and the keyboard
 * shows.
 */
public class DelayedEditTextTask implements Runnable {
    public final EditUrlFragment fragment;

    public DelayedEditTextTask(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The task may run after the view is destroyed, and it then does nothing.
        if (fragment.viewDestroyed) {
            return;
        }
        fragment.mEditText.requestFocus();
        fragment.mEditText.selectAll();
        InputMethodManager imm = (InputMethodManager) fragment.mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first because the keyboard attaches to the focused box.
        imm.showSoftInput(fragment.mEditText, 0);
    }
}
