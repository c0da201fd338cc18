/*
 * Pairs three int arrays with index constants: each `ArrayName_suffix` constant is the position of
 * an id inside that array. For example, `FontIconDrawable_textColor` = 3 selects
 * `FontIconDrawable[3]`, which is 2130968696. Each array's values ascend, and the index constants
 * follow their suffixes in alphabetical order. Reordering an array without renumbering its indices
 * would make them pick the wrong ids.
 */
package unnamed;

public final class Styleables {
    public static final int[] FontIconDrawable = {2130968580, 2130968673, 2130968695, 2130968696, 2130968697};
    public static final int FontIconDrawable_autoMirrored = 0;
    public static final int FontIconDrawable_needMirroring = 1;
    public static final int FontIconDrawable_text = 2;
    public static final int FontIconDrawable_textColor = 3;
    public static final int FontIconDrawable_textSize = 4;
    public static final int[] FontIconView = {2130968674, 2130968675, 2130968676};
    public static final int FontIconView_overridePressed = 0;
    public static final int FontIconView_pressedGlowColor = 1;
    public static final int FontIconView_pressedGlowRadius = 2;
    /**
     * 2130968635 is absent from this array, so an id cannot be found by adding an index to the
     * first element. `CompoundDrawables_iconLeft` = 2 selects 2130968636, not 2130968633 + 2.
     */
    public static final int[] CompoundDrawables = {2130968633, 2130968634, 2130968636, 2130968637, 2130968638,
            2130968639};
    public static final int CompoundDrawables_iconBottom = 0;
    public static final int CompoundDrawables_iconEnd = 1;
    public static final int CompoundDrawables_iconLeft = 2;
    public static final int CompoundDrawables_iconRight = 3;
    public static final int CompoundDrawables_iconStart = 4;
    public static final int CompoundDrawables_iconTop = 5;
}
