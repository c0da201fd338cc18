package unnamed;

/**
 * The state of the page's focused text field as native reports it: its kind (0 none), id, text,
 * selection and composition, and whether the keyboard should come up.
 */
public class TextInputState {
    public int type;
    public int flags;
    public long textControlId;
    /**
     * Empty rather than null when native sends no text.
     */
    public String value = "";
    public int selectionStart;
    public int selectionEnd;
    /**
     * -1 in both composition ends means no text is being composed.
     */
    public int compositionStart = -1;
    public int compositionEnd = -1;
    public boolean showImeIfNeeded;
    public boolean restartInput;

    @Override
    public String toString() {
        return "TextInputState[type=" + type + " id=" + textControlId + " value=" + value + "]";
    }
}
