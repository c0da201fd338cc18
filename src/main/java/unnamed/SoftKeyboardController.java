/*
 * Connects the platform input method to a page that is held only weakly. It shows and hides the
 * soft keyboard for the page's content view, tracks which text control has focus, and turns text
 * from the input connection into key or composition events on the page. updateTextInputState
 * handles focus and value changes: it decides whether to show the keyboard or schedule
 * restartRunnable, then refreshes the input connection. sendComposingText compares each new
 * composition with composingText to choose between one synthesized key press and a composition
 * update. Methods that need the page return false or do nothing once it has been collected.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;

public class SoftKeyboardController {
    public static final String LOGTAG = "dp";
    /**
     * Single-slot buffer that charToKeyEvent overwrites on every call instead of allocating an
     * array per character; it is static, so all instances share it.
     */
    public static char[] charBuffer = new char[1];
    /**
     * Loaded by the first charToKeyEvent call and reused after that.
     */
    public static KeyCharacterMap keyCharMap = null;
    public final Handler mHandler;
    /**
     * Posted 150 ms after focus moves from a valid text control to one of type 0, and cancelled
     * whenever updateTextInputState adopts a new control.
     */
    public final Runnable restartRunnable = new ResetTask(this);
    /**
     * Starts at -1; only positive ids count as a focused text control, per isValidTextControlId.
     */
    public long textControlId;
    /**
     * Weak so this controller does not keep the page alive; every use must handle a null get().
     */
    public WeakReference<PuffinPage> pageRef;
    public InputMethodHelper inputMethodHelper;
    public Editable editable;
    public int keyboardFlags;
    /**
     * Last composition seen, from sendComposingText or setComposingRegion; it is null after a
     * commit or finishComposingText, and then a single character counts as a fresh key press.
     */
    public String composingText;
    public int textInputType;
    public KeyboardInputConnection inputConnection;
    /**
     * Records a requested input restart that could not run because the page was gone or refused
     * focus; the next successful showKeyboard consumes it.
     */
    public boolean restartOnNextShow = false;

    /**
     * The editable starts empty with its cursor at 0 and is handed to every input connection
     * created later; textControlId -1 keeps isActive false until an update arrives.
     */
    public SoftKeyboardController(final PuffinPage puffinPage,
            final Context currentContext) {
        pageRef = new WeakReference<PuffinPage>(puffinPage);
        mHandler = new Handler();
        editable = Editable.Factory.getInstance().newEditable("");
        Selection.setSelection(editable, 0);
        inputMethodHelper = new InputMethodHelper(currentContext);
        textControlId = -1;
    }

    public static boolean hideKeyboardFrom(SoftKeyboardController skc) {
        return skc.hideKeyboard();
    }

    /**
     * Returns true only when the page exists and allows focus requests; any restart runs before
     * requestFocus and showSoftInput, so the keyboard is shown for the restarted input.
     */
    public final boolean showKeyboard(boolean restartInput) {
        final PuffinPage puffinPage = this.pageRef.get();
        if ((null != puffinPage) && (puffinPage.isAllowRequestFocus())) {
            final SurfaceView surfaceView = puffinPage.getContentView();
            puffinPage.setKeyboardVisible(true);
            if (restartInput || restartOnNextShow) {
                restartOnNextShow = false;
                this.inputMethodHelper.getInputMethodManager().restartInput(surfaceView);
            }
            surfaceView.requestFocus();
            InputMethodHelper helper = inputMethodHelper;
            // On TV builds a successful show is recorded in softInputShown, which hideKeyboard
            // uses to report success even when its hide call returns false.
            if (helper.getInputMethodManager().showSoftInput(surfaceView, 0, null)
                    && LemonUtilities.isTvBuild()) {
                helper.softInputShown = true;
            }
            return true;
        }
        if (restartInput || restartOnNextShow) {
            // No page to show the keyboard on yet; restart input on the next show.
            restartOnNextShow = true;
        }
        return false;
    }

    public boolean isInputAllowed() {
        return true;
    }

    public boolean isComposingEnabled() {
        return true;
    }

    public void clearInputConnection() {
        this.inputConnection = null;
    }

    public boolean copy() {
        return true;
    }

    /**
     * Returns false when the page is gone, or when the content view is not active in the input
     * method, though in that case the page is still marked keyboard-hidden. Off TV, an active view
     * always gives true whatever the hide call returned. On TV the result is true if the hide call
     * succeeded or a show was recorded: hide returning false with softInputShown true gives true
     * and clears the flag.
     */
    public final boolean hideKeyboard() {
        final PuffinPage puffinPage = pageRef.get();
        if (puffinPage == null) {
            return false;
        }
        final SurfaceView surfaceView = puffinPage.getContentView();
        puffinPage.setKeyboardVisible(false);
        if (this.inputMethodHelper.isActive(surfaceView)) {
            InputMethodHelper helper = inputMethodHelper;
            IBinder windowToken = surfaceView.getWindowToken();
            boolean hideSoftInputFromWindow = helper
                    .getInputMethodManager()
                    .hideSoftInputFromWindow(windowToken, 0, null);
            if (LemonUtilities.isTvBuild()
                    && (hideSoftInputFromWindow || helper.softInputShown)) {
                helper.softInputShown = false;
                hideSoftInputFromWindow = true;
            }
            if (LemonUtilities.isTvBuild()) {
                return hideSoftInputFromWindow;
            }
            return true;
        }
        return false;
    }

    public boolean deleteSurroundingText(int before, int after) {
        final PuffinPage puffinPage = pageRef.get();
        if (puffinPage == null) {
            return false;
        }
        puffinPage.deleteSurroundingText(before, after);
        return true;
    }

    /**
     * composingText is cleared before the page check, so the next composition starts fresh even
     * when no page is left to commit to.
     */
    public void finishComposingText() {
        composingText = null;
        final PuffinPage puffinPage = pageRef.get();
        if (puffinPage == null) {
            return;
        }
        puffinPage.commitText(null, true);
    }

    /**
     * Builds a down and an up event that share one down time, so the pair reads as a single press;
     * uiFlag goes into the events' flags and no accent is applied. sendComposingText uses this for
     * Enter and Tab.
     */
    public void sendKeyPress(int keyCode, int uiFlag) {
        long now = SystemClock.uptimeMillis();
        long newEventTime = now;
        translateAndSendNativeEvents(
                new KeyEvent(
                        newEventTime,
                        now,
                        KeyEvent.ACTION_DOWN,
                        keyCode,
                        0,
                        0,
                        KeyCharacterMap.VIRTUAL_KEYBOARD,
                        0,
                        uiFlag),
                0);
        translateAndSendNativeEvents(
                new KeyEvent(
                        SystemClock.uptimeMillis(),
                        newEventTime,
                        KeyEvent.ACTION_UP,
                        keyCode,
                        0,
                        0,
                        KeyCharacterMap.VIRTUAL_KEYBOARD,
                        0,
                        uiFlag),
                0);
    }

    public boolean setSelectionOffsets(int start, int end) {
        final PuffinPage puffinPage = this.pageRef.get();
        if (puffinPage == null) {
            return false;
        }
        puffinPage.setSelection(start, end);
        return true;
    }

    public boolean isActive() {
        return isValidTextControlId(textControlId);
    }

    /**
     * Re-shows the keyboard without forcing a restart, and only while a valid control is recorded.
     */
    public void resume() {
        if (isValidTextControlId(textControlId)) {
            showKeyboard(false);
        }
    }

    public boolean selectAll() {
        return true;
    }

    /**
     * Ignores the update entirely, including the input connection refresh, when no control is
     * focused and the new type is 0 or 15.
     */
    public void updateTextInputState(TextInputState info) {
        if (!isValidTextControlId(textControlId)
                && ((info.type == 0) || (info.type == 15))) {
            return;
        }
        PuffinPage page = pageRef.get();
        boolean active = false;
        if (page != null) {
            keyboardFlags = info.flags;
            // The same control, the same type and a live connection mean only a refresh. The
            // keyboard is shown, with the requested restart, when the type is nonzero and either
            // showImeIfNeeded is set or a composition is active (compositionStart not -1). A
            // missing connection sends even an unchanged control down the switch path below.
            if ((textControlId == info.textControlId)
                    && (textInputType == info.type)
                    && (null != inputConnection)) {
                if (0 != info.type) {
                    if (info.showImeIfNeeded || (-1 != (info.compositionStart))) {
                        showKeyboard(info.restartInput);
                    }
                }
            } else {
                // active records whether a control was focused before the switch: id 5 type 1
                // followed by id 5 type 0 takes this path with active true, so restartRunnable is
                // posted.
                active = isValidTextControlId(this.textControlId);
                this.textControlId = info.textControlId;
                this.textInputType = info.type;
                // Cancelling first keeps at most one restart pending and drops any restart
                // scheduled for a control that has since changed.
                this.mHandler.removeCallbacks(this.restartRunnable);
                if (this.textInputType == 0) {
                    if (active) {
                        mHandler.postDelayed(restartRunnable, 150L);
                    }
                } else if (isValidTextControlId(info.textControlId)) {
                    showKeyboard(true);
                }
            }
        }
        // Runs even without a page, so the connection's copy of the value, selection and
        // composition stays current.
        if (null != inputConnection) {
            inputConnection.updateState(
                    info.value,
                    info.selectionStart,
                    info.selectionEnd,
                    info.compositionStart,
                    info.compositionEnd,
                    true);
        }
    }

    /**
     * Returns false only when the page is gone. A single newline or tab becomes an Enter or Tab
     * press; any other text is compared with composingText.
     */
    public boolean sendComposingText(CharSequence text, int newCursorPosition, boolean isCommit) {
        PuffinPage puffinPage = pageRef.get();
        if (puffinPage == null) {
            return false;
        }
        String inputString = text.toString();
        int keyCode = KeyEvent.KEYCODE_UNKNOWN;
        if (inputString.length() == 1) {
            if (inputString.equals("\n")) {
                keyCode = KeyEvent.KEYCODE_ENTER;
            } else if (inputString.equals("\t")) {
                keyCode = KeyEvent.KEYCODE_TAB;
            }
        }
        KeyEvent keyEvent = null;

        if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
            sendKeyPress(keyCode, 6);
        } else {
            String lastComposition = composingText;
            // With no composition in progress, only a one-character string maps to a key; a longer
            // string gets no key event.
            if (lastComposition == null) {
                if (inputString.length() == 1) {
                    keyEvent = charToKeyEvent(inputString.charAt(0));
                }
            } else if ((inputString.length() > lastComposition.length())
                    && inputString.startsWith(lastComposition)) {
                // Growth by a prefix maps only the last character: "ca" then "cat" yields the key
                // for 't', and "c" then "cat" also yields only 't'.
                keyEvent =
                        charToKeyEvent(inputString.charAt(inputString.length() - 1));
            } else if ((lastComposition.length() > inputString.length())
                    && lastComposition.startsWith(inputString)) {
                // Shrinking to a prefix of the previous composition maps to a single Delete press,
                // however many characters went.
                keyEvent =
                        new KeyEvent(
                                KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DEL);
            }

            keyCode = KeyEvent.KEYCODE_UNKNOWN;
            if (keyEvent != null) {
                keyCode = keyEvent.getKeyCode();
                convertMetaState(keyEvent.getMetaState());
            } else if (inputString.equals(composingText)) {
                keyCode = -1;
            }

            // A real key press is sent only for a committed single character typed with no
            // composition open, or for Delete on TV builds where isAisDevice is false. For
            // example, "ca" to "cat" has a key event, but composingText is not null, so it still
            // goes through setComposingText.
            if (((keyCode > KeyEvent.KEYCODE_UNKNOWN)
                    && (isCommit
                    && (composingText == null)
                    && (inputString.length() == 1)))
                    || ((LemonUtilities.isTvBuild())
                    && (!LemonUtilities.isAisDevice())
                    && (keyCode == KeyEvent.KEYCODE_DEL))) {
                // Down then up through translateAndSendNativeEvents; this path returns before
                // composingText is updated, so the previous composition stays recorded.
                return translateAndSendNativeEvents(keyEvent, 0)
                        && translateAndSendNativeEvents(
                        KeyEvent.changeAction(
                                keyEvent,
                                KeyEvent.ACTION_UP),
                        0);
            } else {
                // The composition change is bracketed by page events 14 and 15, each sent with
                // code 229 and no text.
                puffinPage.sendKeyboardEvent(
                        14,
                        229,
                        0,
                        null);

                // A commit sends the whole string and leaves composingText null.
                if (isCommit) {
                    puffinPage.commitText(inputString, true);
                    inputString = null;
                } else if (inputString.length() > 0) {
                    int ortCursorPos = newCursorPosition;
                    // A positive newCursorPosition counts from the end of the text and is capped
                    // at its length: for "abc", 1 gives 3, and 5 gives 7, capped to 3. Zero or
                    // negative values pass through unchanged.
                    if (newCursorPosition > 0) {
                        ortCursorPos = inputString.length() + newCursorPosition - 1;
                        if (ortCursorPos > inputString.length()) {
                            ortCursorPos = inputString.length();
                        }
                    }
                    puffinPage.setComposingText(
                            inputString,
                            ortCursorPos);
                }
                puffinPage.sendKeyboardEvent(
                        15,
                        229,
                        0,
                        null);
            }
        }
        composingText = inputString;
        return true;
    }

    /**
     * Returns the first ACTION_DOWN event in the virtual keyboard's sequence for the character
     * that is not a modifier key. For a character typed with shift, the shift press is skipped and
     * the returned event carries the shift meta state. Returns null when the map yields no events
     * or only modifier ones.
     */
    public static KeyEvent charToKeyEvent(char ch) {
        if (keyCharMap == null) {
            keyCharMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        }
        charBuffer[0] = ch;
        KeyEvent[] events = keyCharMap.getEvents(charBuffer);
        KeyEvent result = null;
        if (events != null) {
            for (int i = 0; i < events.length; i++) {
                if ((events[i].getAction() != KeyEvent.ACTION_DOWN)
                        || KeyEvent.isModifierKey(events[i].getKeyCode())) {
                    continue;
                }
                result = events[i];
                break;
            }
        }
        return result;
    }

    /**
     * Only down and up actions are translated; any other action returns false before the page is
     * checked. A down with text becomes page event 10. A down without text becomes 14, followed by
     * 2 for Enter or D-pad center. An up becomes 3 and carries the same text.
     */
    public boolean translateAndSendNativeEvents(
            KeyEvent evt,
            int accentChar) {
        int action = evt.getAction();
        if ((action != KeyEvent.ACTION_DOWN)
                && (action != KeyEvent.ACTION_UP)) {
            return false;
        }

        int unicodeChar = KeyboardInputConnection.applyAccent(
                accentChar,
                evt.getUnicodeChar());
        int[] unicodeChars = {unicodeChar};
        String str = null;
        // A zero code point after the accent is applied leaves str null, so the event is sent
        // without text.
        if (unicodeChar != 0) {
            str = new String(unicodeChars, 0, 1);
        }

        int keyCode = evt.getKeyCode();
        int androidMetaState = evt.getMetaState();
        int metaState = convertMetaState(androidMetaState);
        // There is no "tab" text associated with KEYCODE_TAB
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            str = null;
        }
        PuffinPage puffinPage = pageRef.get();
        if (puffinPage == null) {
            return false;
        }

        if (action == KeyEvent.ACTION_DOWN) {
            if (null != str) {
                puffinPage.sendKeyboardEvent(
                        10,
                        keyCode,
                        metaState,
                        str);
            } else {
                puffinPage.sendKeyboardEvent(
                        14,
                        keyCode,
                        metaState,
                        str);
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    puffinPage.sendKeyboardEvent(
                            2,
                            keyCode,
                            metaState,
                            str);
                }
            }
        } else if (action == KeyEvent.ACTION_UP) {
            puffinPage.sendKeyboardEvent(
                    3,
                    keyCode,
                    metaState,
                    str);
        }
        return true;
    }

    /**
     * Passes the type and codes to the page as given; a unicodeChar of 0 sends no text, and any
     * other value is sent as a one-code-point string.
     */
    public boolean sendSyntheticKeyEvent(
            int type,
            long timeStampMs,
            int domKeyCode,
            int metaState,
            int unicodeChar) {
        final PuffinPage puffinPage = this.pageRef.get();
        if (puffinPage == null) {
            return false;
        }
        if (0 == unicodeChar) {
            puffinPage.sendKeyboardEvent(type, domKeyCode, metaState, null);
        } else {
            int unicode = unicodeChar;
            final String text =
                    new String(new int[]{unicode}, 0, 1);
            puffinPage.sendKeyboardEvent(type, domKeyCode, metaState, text);
        }
        return true;
    }

    /**
     * Stores the composing text so the next sendComposingText compares against it; a null
     * composing clears it.
     */
    public boolean setComposingRegion(CharSequence composing, int start, int end) {
        final PuffinPage puffinPage = this.pageRef.get();
        if (puffinPage == null) {
            return false;
        }
        puffinPage.setComposingRegion(start, end);
        this.composingText = composing != null ? composing.toString() : null;
        return true;
    }

    /**
     * Each call replaces the stored connection, but all connections share the one editable. From
     * Android O, an incognito page gets IME_FLAG_NO_PERSONALIZED_LEARNING added to the editor info
     * after the connection is built but before it is returned.
     */
    public InputConnection onCreateInputConnection(View currentView, EditorInfo info) {
        this.inputConnection = new KeyboardInputConnection(
                currentView,
                this,
                this.editable,
                info);
        if (LemonUtilities.isApiLevelAtLeast(Build.VERSION_CODES.O)) {
            final PuffinPage puffinPage = this.pageRef.get();
            if ((null != puffinPage) && (puffinPage.isIncognito())) {
                info.imeOptions |= EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING;
            }
        }
        return this.inputConnection;
    }

    // Maps Android meta state bits to the page's modifier bits: shift -> 2, alt -> 8, ctrl -> 4.
    public static int convertMetaState(int androidMetaState) {
        // Other meta bits are dropped; shift with ctrl, for example, gives 2 | 4 = 6.
        int meta = 0;
        if ((androidMetaState & KeyEvent.META_SHIFT_ON) != 0) {
            meta |= 2;
        }
        if ((androidMetaState & KeyEvent.META_ALT_ON) != 0) {
            meta |= 8;
        }
        if ((androidMetaState & KeyEvent.META_CTRL_ON) != 0) {
            meta |= 4;
        }

        return meta;
    }

    /**
     * Only positive ids are valid, so the initial -1 and 0 both mean no text control.
     */
    public static boolean isValidTextControlId(long id) {
        return 0 < id;
    }
}
