package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.fenvoro.lemonade.TextInputEditText;

import java.lang.ref.WeakReference;

/**
 * Holds the hidden edit field that takes soft keyboard input for a page. What is typed goes to
 * the input listener as single characters ("\b" for a deleted one); Enter, Tab and navigation
 * keys go to it as keys.
 */
public class TextEditorHost extends FrameLayout implements TextInputEditText.TextInputListener {

    public interface TextInputListener {
        void onNavigationKey(KeyEvent event);

        void commitText(String text);
    }

    public interface InputListener extends TextInputListener {
        void onInput(String text);
    }

    /**
     * Weak, so the host never keeps a listener alive; null when no input is being taken.
     */
    public WeakReference<TextInputListener> mListener;
    public final TextInputEditText editText;
    public boolean ignoreTextChange;
    public String lastString;
    public boolean inputShown;
    /**
     * Bound to the looper of the thread that builds the view.
     */
    public final Handler mHandler = new Handler();

    public TextEditorHost(Context context) {
        super(context);
        editText = new TextInputEditText(context);
        editText.addListener(this);
        // The watcher reads this host's state through the static accessors below.
        editText.addTextChangedListener(new ImeTextWatcher(this));
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Read by the text watcher so that resets done here are not reported as typing.
     */
    public static boolean isIgnoreTextChange(TextEditorHost host) {
        return host.ignoreTextChange;
    }

    public static TextInputEditText getEditText(TextEditorHost host) {
        return host.editText;
    }

    public static WeakReference<TextInputListener> getListenerRef(TextEditorHost host) {
        return host.mListener;
    }

    public static String getLastString(TextEditorHost host) {
        return host.lastString;
    }

    public static void setLastString(TextEditorHost host, String text) {
        host.lastString = text;
    }

    // Shows the keyboard for the field once it has focus.
    public static void runCallback(TextEditorHost host) {
        InputMethodManager imm = (InputMethodManager) host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(host.editText, 0);
    }

    /**
     * Starts taking input for the listener; the field is cleared to a single space so that a
     * delete still has a character to remove.
     */
    public void showInput(InputListener listener, boolean showKeyboard) {
        mListener = new WeakReference<TextInputListener>(listener);
        // Raised around the reset, so the watcher does not report the new space as input.
        ignoreTextChange = true;
        editText.setText(" ");
        // The cursor after the space, so a first delete has a character to remove.
        editText.setSelection(1);
        // The baseline the next change is compared with.
        lastString = " ";
        ignoreTextChange = false;
        inputShown = true;
        editText.requestFocus();
        if (showKeyboard) {
            // Posted so the keyboard is asked for after the focus request has taken effect.
            mHandler.post(new CallbackRunnable(this));
        }
    }

    /**
     * Ends input; answers whether input was being taken.
     */
    public boolean hideInput() {
        // Lets the caller tell whether this call ended any input.
        boolean wasShown = inputShown;
        inputShown = false;
        mListener = null;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        return wasShown;
    }

    public void finishInput() {
        hideInput();
    }

    public void onEnterKey() {
        // The field starts again from a single space after Enter.
        lastString = " ";
    }

    public void onTabKey() {
        // The listener may already be gone, as it is held weakly.
        TextInputListener listener = mListener != null ? mListener.get() : null;
        if (listener != null) {
            listener.commitText("\t");
        }
    }

    // A new input connection starts from an empty field.
    public void onInputConnectionCreated() {
        lastString = " ";
    }
}
