/*
 * Turns edits in the host's text field into single-character onInput calls, using "\b" for each
 * removed character. It works by comparing the new text with the last string stored on the host.
 * afterTextChanged keeps the field non-empty by inserting a space, and otherwise keeps the cursor
 * at the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class ImeTextWatcher implements TextWatcher {

    public final TextEditorHost host;

    public ImeTextWatcher(TextEditorHost host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Changes the host marks as ignorable leave the text and cursor untouched.
        if (TextEditorHost.isIgnoreTextChange(host))
            return;
        int len = s.length();
        if (len == 0) {
            // The change this setText causes has start 0 and before 0, which onTextChanged returns
            // on early.
            TextEditorHost.getEditText(host).setText(" ");
        } else {
            TextEditorHost.getEditText(host).setSelection(len);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String text = s.toString();
        // A change with nothing replaced at offset 0 is dropped, as is any change during an
        // ignored period.
        if ((start == 0 && before == 0) || TextEditorHost.isIgnoreTextChange(host)) {
            return;
        }
        TextEditorHost.InputListener listener = (TextEditorHost.getListenerRef(host) != null) ? (TextEditorHost.InputListener)TextEditorHost.getListenerRef(host).get() : null;
        if (listener == null)
            return;

        boolean inputDone = false;
        if (TextEditorHost.getLastString(host) != null && !TextEditorHost.getLastString(host).isEmpty()) {
            // The new text extends the last string, so only the appended tail is sent. For
            // example, last "ab" and text "abcd" emit "c" then "d".
            if (0 == text.indexOf(TextEditorHost.getLastString(host), 0)) {
                for (int i = TextEditorHost.getLastString(host).length(); i < text.length(); ++i) {
                    String token = text.substring(i, i+1);
                    listener.onInput(token);
                }
                inputDone = true;
            } else if (0 == TextEditorHost.getLastString(host).indexOf(text, 0)) {
                for (int i = text.length(); i < TextEditorHost.getLastString(host).length(); ++i) {
                    listener.onInput("\b");
                }
                inputDone = true;
            }
        }

        // Stored before the fallback, so the next change is compared with this text.
        TextEditorHost.setLastString(host, text);

        // Used when neither text is a prefix of the other: one "\b" per replaced character, then
        // each inserted character. For example, before 1 and count 1 with "x" inserted emit "\b"
        // then "x".
        if (!inputDone) {
            for (int i = 0; i < before; ++i) {
                listener.onInput("\b");
            }

            String inserted = s.subSequence(start, start + count).toString();
            for (int i = 0; i < inserted.length(); ++i) {
                String token = inserted.substring(i, i+1);
                listener.onInput(token);
            }
        }
    }
}
