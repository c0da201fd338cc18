/*
 * Holds int constants whose names describe layout measures such as margins, heights, paddings,
 * radii and text sizes, and no code here reads them. Each field is static final with a constant
 * initializer, so Java copies its value into every class that reads it at compile time, and a
 * changed value reaches those classes only when they are recompiled. Because they are constants,
 * the fields can also serve as switch case labels. All values share the high bits 0x7f07 and rise
 * in the same order as the names sort alphabetically.
 */
package unnamed;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but no instance is needed
 * because every member is static.
 */
public final class DimenIds2
{
    /**
     * The autofill_dropdown entries run without a gap from 0x7f07000a to 0x7f070015, and the next
     * value, 0x7f070017, skips one. The values are therefore ordered but not contiguous, so no
     * name's value can be assumed to be its neighbour's value plus one.
     */
    public static final int autofill_dropdown_icon_margin = 0x7f07000a;
    public static final int autofill_dropdown_item_divider_height = 0x7f07000b;
    public static final int autofill_dropdown_item_height = 0x7f07000c;
    public static final int autofill_dropdown_item_label_margin = 0x7f07000d;
    public static final int autofill_dropdown_refresh_footer_icon_height = 0x7f07000e;
    public static final int autofill_dropdown_refresh_footer_item_height = 0x7f07000f;
    public static final int autofill_dropdown_refresh_horizontal_padding = 0x7f070010;
    public static final int autofill_dropdown_refresh_icon_height = 0x7f070011;
    public static final int autofill_dropdown_refresh_icon_margin = 0x7f070012;
    public static final int autofill_dropdown_refresh_icon_width = 0x7f070013;
    public static final int autofill_dropdown_refresh_item_height = 0x7f070014;
    public static final int autofill_dropdown_refresh_vertical_padding = 0x7f070015;
    public static final int button_bg_vertical_inset = 0x7f070017;
    public static final int button_compat_corner_radius = 0x7f070018;
    public static final int button_min_width = 0x7f070019;
    /**
     * Names ending in _alpha are int constants like their neighbours, such as 0x7f07001d, so the
     * field itself cannot hold a fractional opacity.
     */
    public static final int chip_background_selected_alpha = 0x7f07001d;
    public static final int chip_background_selected_focused_alpha = 0x7f07001e;
    public static final int chip_bg_vertical_inset = 0x7f07001f;
    public static final int chip_border_width = 0x7f070020;
    public static final int chip_corner_radius = 0x7f070021;
    public static final int chip_default_height = 0x7f070022;
    public static final int chip_element_leading_padding = 0x7f070023;
    public static final int chip_end_padding = 0x7f070024;
    public static final int chip_icon_size = 0x7f070025;
    public static final int chrome_bullet_gap = 0x7f070026;
    public static final int chrome_bullet_leading_offset = 0x7f070027;
    public static final int click_animation_init_radius = 0x7f070028;
    public static final int color_button_height = 0x7f070029;
    public static final int color_picker_gradient_margin = 0x7f07002a;
    public static final int compat_button_inset_horizontal_material = 0x7f07002b;
    public static final int compat_button_inset_vertical_material = 0x7f07002c;
    public static final int compat_button_padding_horizontal_material = 0x7f07002d;
    public static final int compat_button_padding_vertical_material = 0x7f07002e;
    public static final int compat_control_corner_material = 0x7f07002f;
    public static final int compat_notification_large_icon_max_height = 0x7f070030;
    public static final int compat_notification_large_icon_max_width = 0x7f070031;
    public static final int config_min_scaling_span = 0x7f070032;
    public static final int config_min_scaling_touch_major = 0x7f070033;
    /**
     * A wide jump from 0x7f070033 to 0x7f070048 separates config_min_scaling_touch_major from
     * default_disabled_alpha, yet the alphabetical order of the names still matches the order of
     * the values across the gap.
     */
    public static final int default_disabled_alpha = 0x7f070048;
    public static final int default_focused_alpha = 0x7f070049;
    public static final int default_focused_hovered_alpha = 0x7f07004a;
    public static final int default_hovered_alpha = 0x7f07004b;
    public static final int default_pressed_alpha = 0x7f07004c;
    public static final int default_ripple_background_border_size = 0x7f07004d;
    public static final int divider_height = 0x7f07004f;
    public static final int dropdown_elevation = 0x7f070050;
    public static final int dropdown_icon_margin = 0x7f070051;
    public static final int dropdown_item_divider_height = 0x7f070052;
    public static final int dropdown_item_height = 0x7f070053;
    public static final int dropdown_item_label_margin = 0x7f070054;
    public static final int dropdown_vertical_margin = 0x7f070055;
    /**
     * The flash entries start after another jump, from 0x7f070055 to 0x7f070064, and then run
     * contiguously for their four names.
     */
    public static final int flash_external_video_thumbnail_imageview_height = 0x7f070064;
    public static final int flash_external_video_thumbnail_imageview_width = 0x7f070065;
    public static final int flash_external_video_thumbnail_view_height = 0x7f070066;
    public static final int flash_external_video_thumbnail_view_width = 0x7f070067;
    /**
     * The gamepad entries form the longest unbroken run here: twenty values from 0x7f070075
     * through 0x7f070088 with no skip.
     */
    public static final int gamepad_button_height = 0x7f070075;
    public static final int gamepad_button_width = 0x7f070076;
    public static final int gamepad_dpad_large = 0x7f070077;
    public static final int gamepad_dpad_large_bottom_margin = 0x7f070078;
    public static final int gamepad_dpad_large_left_margin = 0x7f070079;
    public static final int gamepad_dpad_medium = 0x7f07007a;
    public static final int gamepad_dpad_medium_bottom_margin = 0x7f07007b;
    public static final int gamepad_dpad_medium_left_margin = 0x7f07007c;
    public static final int gamepad_dpad_small = 0x7f07007d;
    public static final int gamepad_height = 0x7f07007e;
    public static final int gamepad_setting_column_width = 0x7f07007f;
    public static final int gamepad_setting_height = 0x7f070080;
    public static final int gamepad_setting_listitem_height = 0x7f070081;
    public static final int gamepad_setting_right_margin = 0x7f070082;
    public static final int gamepad_setting_title_font_size = 0x7f070083;
    public static final int gamepad_setting_title_height = 0x7f070084;
    public static final int gamepad_setting_title_right_margin = 0x7f070085;
    public static final int gamepad_setting_title_width = 0x7f070086;
    public static final int gamepad_setting_top_margin = 0x7f070087;
    public static final int gamepad_setting_width = 0x7f070088;
    public static final int headline_size = 0x7f07008a;
    public static final int headline_size_leading = 0x7f07008b;
    /**
     * mainTextSize and materialMargin break the snake_case pattern of their neighbours, and since
     * Java identifiers are case-sensitive, readers must use them exactly as written.
     */
    public static final int mainTextSize = 0x7f070090;
    public static final int materialMargin = 0x7f070091;
    public static final int min_touch_target_size = 0x7f070093;
    public static final int mouse_pad_height = 0x7f070097;
    public static final int mouse_pad_width = 0x7f070098;
    /**
     * From here the values run contiguously from 0x7f07009a through 0x7f0700ab, covering every
     * notification name and then popup_bg_corner_radius and both progress_bar entries.
     */
    public static final int notification_action_icon_size = 0x7f07009a;
    public static final int notification_action_text_size = 0x7f07009b;
    public static final int notification_big_circle_margin = 0x7f07009c;
    public static final int notification_content_margin_start = 0x7f07009d;
    public static final int notification_large_icon_height = 0x7f07009e;
    public static final int notification_large_icon_width = 0x7f07009f;
    public static final int notification_main_column_padding_top = 0x7f0700a0;
    public static final int notification_media_narrow_margin = 0x7f0700a1;
    public static final int notification_right_icon_size = 0x7f0700a2;
    public static final int notification_right_side_padding_top = 0x7f0700a3;
    public static final int notification_small_icon_background_padding = 0x7f0700a4;
    public static final int notification_small_icon_size_as_large = 0x7f0700a5;
    public static final int notification_subtext_size = 0x7f0700a6;
    public static final int notification_top_pad = 0x7f0700a7;
    public static final int notification_top_pad_large_text = 0x7f0700a8;
    public static final int popup_bg_corner_radius = 0x7f0700a9;
    public static final int progress_bar_height = 0x7f0700aa;
    public static final int progress_bar_padding = 0x7f0700ab;
    public static final int selection_menu_height = 0x7f0700b1;
    public static final int selection_menu_width = 0x7f0700b2;
    /**
     * The name states a measure, but the field holds only 0x7f0700b7, not the number 8.
     */
    public static final int size_8_dp = 0x7f0700b7;
    public static final int subTextSize = 0x7f0700b9;
    public static final int subtitle_corner_radius = 0x7f0700ba;
    public static final int subtitle_outline_width = 0x7f0700bb;
    public static final int subtitle_shadow_offset = 0x7f0700bc;
    public static final int subtitle_shadow_radius = 0x7f0700bd;
    /**
     * Each text size is followed by a _leading partner whose value is one higher, giving three
     * pairs from 0x7f0700cb to 0x7f0700d0.
     */
    public static final int text_size_large = 0x7f0700cb;
    public static final int text_size_large_leading = 0x7f0700cc;
    public static final int text_size_medium = 0x7f0700cd;
    public static final int text_size_medium_leading = 0x7f0700ce;
    public static final int text_size_small = 0x7f0700cf;
    public static final int text_size_small_leading = 0x7f0700d0;
}
