/*
 * Bridges an input method and a page's text field. Each editing call is first applied to the local
 * editable through BaseInputConnection, then forwarded to the SoftKeyboardController, whose answer
 * is returned. Key events and the select-all and copy menu actions go only to the controller.
 * updateState runs the other way and overwrites the editable with the page's text, selection and
 * composition.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

/**
 * The input connection of a page's text field: what the input method types goes to the page
 * through the keyboard controller, and the page's text comes back into the editable.
 */
public class KeyboardInputConnection extends BaseInputConnection {
    public final SoftKeyboardController controller;
    public final Editable editable;

    public KeyboardInputConnection(View view, SoftKeyboardController controller, Editable editable, EditorInfo info) {
        // Passing true makes BaseInputConnection treat this as a full editor over getEditable,
        // which returns the shared editable.
        super(view, true);
        this.controller = controller;
        this.editable = editable;
        info.inputType = EditorInfo.TYPE_CLASS_TEXT;
        info.initialSelStart = Selection.getSelectionStart(editable);
        info.initialSelEnd = Selection.getSelectionEnd(editable);
    }

    // A dead key (accent) combined with the next character; the character alone when they do
    // not combine.
    public static int applyAccent(int accent, int c) {
        // An accent of 0 means no pending dead key. getDeadChar returns 0 for pairs that do not
        // combine, so c is then returned unchanged.
        if (accent != 0) {
            int combined = KeyEvent.getDeadChar(accent, c);
            if (combined != 0) {
                return combined;
            }
        }
        return c;
    }

    public void updateState(String text, int selectionStart, int selectionEnd, int compositionStart, int compositionEnd, boolean fromPage) {
        editable.replace(0, editable.length(), text);
        // Offsets beyond the new text are clamped: text "abc" with selectionStart 10 puts the
        // cursor at 3.
        Selection.setSelection(editable, Math.min(selectionStart, editable.length()), Math.min(selectionEnd, editable.length()));
        // Only a non-empty range inside the text becomes the composition. This calls the override
        // below, so the region is also sent to the controller.
        if (compositionStart >= 0 && compositionEnd <= editable.length() && compositionStart < compositionEnd) {
            setComposingRegion(compositionStart, compositionEnd);
        } else {
            removeComposingSpans(editable);
        }
    }

    @Override
    public Editable getEditable() {
        return editable;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        super.commitText(text, newCursorPosition);
        return controller.sendComposingText(text, newCursorPosition, true);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        super.setComposingText(text, newCursorPosition);
        return controller.sendComposingText(text, newCursorPosition, false);
    }

    @Override
    public boolean finishComposingText() {
        super.finishComposingText();
        controller.finishComposingText();
        // Reports success without using any result from the controller.
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        super.deleteSurroundingText(beforeLength, afterLength);
        return controller.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean setSelection(int start, int end) {
        super.setSelection(start, end);
        return controller.setSelectionOffsets(start, end);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        super.setComposingRegion(start, end);
        int length = editable.length();
        // Start and end are ordered and clamped to the text: start 8 and end 2 on five characters
        // give a 2 and b 5.
        int a = Math.max(0, Math.min(Math.min(start, end), length));
        int b = Math.max(0, Math.min(Math.max(start, end), length));
        return controller.setComposingRegion(editable.subSequence(a, b), a, b);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // super is not called, so the key event does not edit the local editable here.
        return controller.translateAndSendNativeEvents(event, 0);
    }

    @Override
    public boolean performContextMenuAction(int id) {
        if (id == android.R.id.selectAll) {
            return controller.selectAll();
        } else if (id == android.R.id.copy) {
            return controller.copy();
        }
        // Any other menu action, such as paste or cut, is refused.
        return false;
    }
}
