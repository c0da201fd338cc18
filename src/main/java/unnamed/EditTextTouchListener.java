package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * A touch on the URL box shows the copy/paste bar; the box handles the touch itself.
 */
public class EditTextTouchListener implements View.OnTouchListener {
    public final EditUrlFragment fragment;

    public EditTextTouchListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.mCopyPasteToolBar.setVisibility(View.VISIBLE);
        fragment.updateSelectionButtons();
        // False lets the box still handle the touch itself, placing the cursor and raising the
        // keyboard.
        return false;
    }
}
