/*
 * Holds int constants under colour-style names, for other code to refer to by name instead of by
 * raw number. Those with initializers are compile-time constants, which Java copies into the
 * classes that use them. Those assigned in the static block are not, so they are read at run time
 * and load this class.
 */
package unnamed;

public final class ColorIds {
    public static final int androidx_core_ripple_material_light = 2131099656;
    public static final int androidx_core_secondary_text_default_material_light = 2131099657;
    public static final int fake_shadow_end_color;
    public static final int fake_shadow_start_color;
    public static final int notification_action_color_filter = 2131099837;
    public static final int notification_icon_bg_color = 2131099838;
    public static final int task_bar_dark_text_color;
    public static final int task_bar_default_background_color;
    public static final int task_bar_highlight_color;
    public static final int task_bar_light_text_color;

    static {
        fake_shadow_end_color = 2131099766;
        fake_shadow_start_color = 2131099767;
        task_bar_dark_text_color = 2131099914;
        task_bar_default_background_color = 2131099915;
        task_bar_highlight_color = 2131099916;
        task_bar_light_text_color = 2131099917;
    }
}
