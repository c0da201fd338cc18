/*
 * Runnable that asks the input method manager to show the soft keyboard for the find-in-page
 * keyword field, and does nothing when the view's context or keyword field is null.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.fenvoro.app.view.FindInPageView;

public class FindInPageShowKeyboard implements Runnable {
    public final FindInPageView findInPageView;

    public FindInPageShowKeyboard(FindInPageView view) {
        this.findInPageView = view;
    }

    @Override
    public void run() {
        Context context = this.findInPageView.getContext();
        EditText textInput = this.findInPageView.keywordText;
        if (context != null && textInput != null) {
            // Flag 0 requests the keyboard with no extra show flags.
            IconFont.getInputMethodManager(context).showSoftInput(textInput, 0);
        }
    }
}
