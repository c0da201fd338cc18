package unnamed;

import android.view.View;

import com.fenvoro.app.EditUrlFragment;

/**
 * A tap on the URL editor's area outside the box closes the editor.
 */
public class ContentClickListener implements View.OnClickListener {
    public final EditUrlFragment fragment;

    public ContentClickListener(EditUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any tap on the surrounding area closes the editor, whatever the box holds.
        EditUrlFragment.close(fragment);
    }
}
