/*
 * Gathers named int constants for style resources in a single final class with no methods or
 * state. Each field is a static final int set from a literal, so javac copies the value into every
 * class that reads it. A changed value therefore takes effect in those classes only after they are
 * recompiled. The numbers are fixed here rather than looked up at run time, so they stay correct
 * only while they match the ids the app's resources assign to the same styles.
 */
package unnamed;

/**
 * Style resource ids.
 */

public final class StyleResIds {
    /**
     * The values are not contiguous, with gaps between neighbours such as ButtonCompatBase and
     * Chip. No code may derive one id from another by adding an offset.
     */
    public static final int AssistiveChip = 2131886086;
    public static final int ButtonCompatBase = 2131886092;
    public static final int Chip = 2131886099;
    public static final int ChipTextView = 2131886100;
    public static final int DropdownPopupWindow = 2131886103;
    /**
     * Fields are declared in plain character order, where "ThemeOverlay" sorts before "_Flat". The
     * numeric order differs: FilledButton_Flat, declared after both overlays, has the value just
     * above FilledButton.
     */
    public static final int FilledButton = 2131886106;
    public static final int FilledButtonThemeOverlay = 2131886108;
    public static final int FilledButtonThemeOverlay_Flat = 2131886109;
    public static final int FilledButton_Flat = 2131886107;
    public static final int HorizontalDivider = 2131886113;
    public static final int InputChip = 2131886123;
    public static final int PuffinAlertDialog = 2131886128;
    public static final int PuffinAlertDialog_Title = 2131886129;
    public static final int PuffinAlertDialog_Title_TextAppearance = 2131886130;
    public static final int PuffinAutoCompleteText = 2131886131;
    public static final int PuffinCheckbox = 2131886132;
    public static final int PuffinDefaultText = 2131886133;
    public static final int PuffinEditText = 2131886136;
    public static final int PuffinRadioButton = 2131886138;
    public static final int PuffinSeekBar = 2131886139;
    public static final int PuffinTextAppearance = 2131886141;
    public static final int PuffinTextAppearance_Large = 2131886142;
    public static final int PuffinTextAppearance_Medium = 2131886143;
    public static final int PuffinTextAppearance_Small = 2131886144;
    public static final int PuffinTextAppearance_XSmall = 2131886145;
    public static final int PuffinTheme = 2131886146;
    public static final int PuffinToggleButton = 2131886147;
    public static final int SuggestionChip = 2131886159;
    public static final int SuggestionChipThemeOverlay = 2131886160;
    public static final int SuggestionListViewStyle = 2131886161;
    public static final int TextAppearance = 2131886165;
    public static final int TextAppearance_AccentMediumStyle = 2131886166;
    public static final int TextAppearance_BlackBody = 2131886167;
    public static final int TextAppearance_BlackBodyDefault = 2131886168;
    public static final int TextAppearance_BlackButtonText = 2131886169;
    public static final int TextAppearance_BlackCaption = 2131886170;
    public static final int TextAppearance_BlackCaptionDefault = 2131886171;
    public static final int TextAppearance_BlackDisabledText1 = 2131886172;
    public static final int TextAppearance_BlackDisabledText2 = 2131886173;
    public static final int TextAppearance_BlackDisabledText3 = 2131886174;
    public static final int TextAppearance_BlackHeadline = 2131886175;
    public static final int TextAppearance_BlackHint1 = 2131886176;
    public static final int TextAppearance_BlackHint2 = 2131886177;
    public static final int TextAppearance_BlackLink = 2131886178;
    public static final int TextAppearance_BlackTitle1 = 2131886179;
    public static final int TextAppearance_BlackTitle2 = 2131886180;
    public static final int TextAppearance_BlackToolbarTitle = 2131886181;
    public static final int TextAppearance_BlueButtonText1 = 2131886182;
    public static final int TextAppearance_BlueButtonText2 = 2131886183;
    public static final int TextAppearance_BlueLink1 = 2131886184;
    public static final int TextAppearance_BlueLink2 = 2131886185;
    public static final int TextAppearance_BlueLink3 = 2131886186;
    public static final int TextAppearance_BlueTitle2 = 2131886187;
    public static final int TextAppearance_Body_Inverse = 2131886188;
    public static final int TextAppearance_ButtonText_Inverse = 2131886189;
    public static final int TextAppearance_ChipHint = 2131886190;
    public static final int TextAppearance_ChipText = 2131886191;
    /**
     * The notification appearances form pairs in which each _Media variant has the value one above
     * its plain name. Each must be read by its exact field, because the two differ by only one.
     */
    public static final int TextAppearance_Compat_Notification = 2131886192;
    public static final int TextAppearance_Compat_Notification_Info = 2131886193;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131886194;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886195;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886196;
    public static final int TextAppearance_Compat_Notification_Media = 2131886197;
    public static final int TextAppearance_Compat_Notification_Time = 2131886198;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131886199;
    public static final int TextAppearance_Compat_Notification_Title = 2131886200;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131886201;
    public static final int TextAppearance_ErrorCaption = 2131886202;
    public static final int TextAppearance_Headline_Inverse = 2131886203;
    public static final int TextAppearance_RobotoMediumStyle = 2131886204;
    public static final int TextAppearance_Title2_Inverse = 2131886205;
    public static final int TextAppearance_WhiteBody = 2131886206;
    public static final int TextAppearance_WhiteBodyIncognito = 2131886207;
    public static final int TextAppearance_WhiteButtonText = 2131886208;
    public static final int TextAppearance_WhiteHeadline = 2131886209;
    public static final int TextAppearance_WhiteLink = 2131886210;
    public static final int TextAppearance_WhiteTitle1 = 2131886211;
    public static final int TextAppearance_WhiteTitle2 = 2131886212;
    /**
     * Same pattern as the FilledButton group: TextButton_Inverse is declared last but has the
     * value between TextButton and TextButtonThemeOverlay.
     */
    public static final int TextButton = 2131886213;
    public static final int TextButtonThemeOverlay = 2131886215;
    public static final int TextButton_Inverse = 2131886214;
    public static final int VerticalDivider = 2131886226;
    public static final int Widget_Compat_NotificationActionContainer = 2131886227;
    public static final int Widget_Compat_NotificationActionText = 2131886228;
    /**
     * The last and highest value declared here. A new style constant needs its own id from the
     * resources, not the next integer after this one.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131886229;
}
