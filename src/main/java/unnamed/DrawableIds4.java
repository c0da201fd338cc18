/*
 * Lists int constants for the sign-in button and icon images named common_* and googleg_*, all
 * sharing the high bits 0x7f08. These differ from the 0x7f07 prefix of DimenIds2, so no value here
 * equals one there. As compile-time constants, the values are inlined into every class that reads
 * them, so an edit needs those classes rebuilt.
 */
package unnamed;

public final class DrawableIds4
{
    public static final int common_full_open_on_phone = 0x7f080041;
    /**
     * The icon and text families each have nine names: dark and light, each with _focused, _normal
     * and _normal_background variants, plus one _disabled. Their values rise contiguously from
     * 0x7f080042 to 0x7f080053.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f080042;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080043;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080044;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080045;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080046;
    public static final int common_google_signin_btn_icon_light = 0x7f080047;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080048;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080049;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08004a;
    public static final int common_google_signin_btn_text_dark = 0x7f08004b;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f08004c;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08004d;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08004e;
    public static final int common_google_signin_btn_text_disabled = 0x7f08004f;
    public static final int common_google_signin_btn_text_light = 0x7f080050;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080051;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080052;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080053;
    /**
     * A jump from 0x7f080053 to 0x7f08006b comes before the two googleg entries, which differ only
     * in disabled versus standard.
     */
    public static final int googleg_disabled_color_18 = 0x7f08006b;
    public static final int googleg_standard_color_18 = 0x7f08006c;
}
