/*
 * Named int constants, all distinct, with compile-time values except the five mouse_* fields that
 * the static block assigns. Nothing in the class is per-instance.
 */
package unnamed;

public final class DimenIds {
    /**
     * Instances carry no state, because every other member is static.
     */
    public DimenIds() {}

/**
 * The autofill dropdown entries take the consecutive values 2131165194 through 2131165205.
 */
public static final int autofill_dropdown_icon_margin = 2131165194;
public static final int autofill_dropdown_item_divider_height = 2131165195;
public static final int autofill_dropdown_item_height = 2131165196;
public static final int autofill_dropdown_item_label_margin = 2131165197;
public static final int autofill_dropdown_refresh_footer_icon_height = 2131165198;
public static final int autofill_dropdown_refresh_footer_item_height = 2131165199;
public static final int autofill_dropdown_refresh_horizontal_padding = 2131165200;
public static final int autofill_dropdown_refresh_icon_height = 2131165201;
public static final int autofill_dropdown_refresh_icon_margin = 2131165202;
public static final int autofill_dropdown_refresh_icon_width = 2131165203;
public static final int autofill_dropdown_refresh_item_height = 2131165204;
public static final int autofill_dropdown_refresh_vertical_padding = 2131165205;
/**
 * The button entries continue at 2131165207 to 2131165209, leaving 2131165206 unused here.
 */
public static final int button_bg_vertical_inset = 2131165207;
public static final int button_compat_corner_radius = 2131165208;
public static final int button_min_width = 2131165209;
/**
 * Chip, chrome, click, color and compat entries run without gaps from 2131165213 to 2131165233.
 */
public static final int chip_background_selected_alpha = 2131165213;
public static final int chip_background_selected_focused_alpha = 2131165214;
public static final int chip_bg_vertical_inset = 2131165215;
public static final int chip_border_width = 2131165216;
public static final int chip_corner_radius = 2131165217;
public static final int chip_default_height = 2131165218;
public static final int chip_element_leading_padding = 2131165219;
public static final int chip_end_padding = 2131165220;
public static final int chip_icon_size = 2131165221;
public static final int chrome_bullet_gap = 2131165222;
public static final int chrome_bullet_leading_offset = 2131165223;
public static final int click_animation_init_radius = 2131165224;
public static final int color_button_height = 2131165225;
public static final int color_picker_gradient_margin = 2131165226;
public static final int compat_button_inset_horizontal_material = 2131165227;
public static final int compat_button_inset_vertical_material = 2131165228;
public static final int compat_button_padding_horizontal_material = 2131165229;
public static final int compat_button_padding_vertical_material = 2131165230;
public static final int compat_control_corner_material = 2131165231;
public static final int compat_notification_large_icon_max_height = 2131165232;
public static final int compat_notification_large_icon_max_width = 2131165233;
/**
 * Config entries are followed by default_* values starting at 2131165256. The numbers here are not
 * contiguous with the compat ones.
 */
public static final int config_min_scaling_span = 2131165234;
public static final int config_min_scaling_touch_major = 2131165235;
public static final int default_disabled_alpha = 2131165256;
public static final int default_focused_alpha = 2131165257;
public static final int default_focused_hovered_alpha = 2131165258;
public static final int default_hovered_alpha = 2131165259;
public static final int default_pressed_alpha = 2131165260;
public static final int default_ripple_background_border_size = 2131165261;
/**
 * The divider and dropdown values run 2131165263 through 2131165269.
 */
public static final int divider_height = 2131165263;
public static final int dropdown_elevation = 2131165264;
public static final int dropdown_icon_margin = 2131165265;
public static final int dropdown_item_divider_height = 2131165266;
public static final int dropdown_item_height = 2131165267;
public static final int dropdown_item_label_margin = 2131165268;
public static final int dropdown_vertical_margin = 2131165269;
/**
 * These scattered values (2131165322 to 2131165331) are followed by the mouse_* group, which
 * continues the sequence at 2131165332.
 */
public static final int headline_size = 2131165322;
public static final int headline_size_leading = 2131165323;
public static final int mainTextSize = 2131165328;
public static final int materialMargin = 2131165329;
public static final int min_touch_target_size = 2131165331;
/**
 * The mouse_* finals are blank here and receive their values in the static block. They are
 * therefore not constant expressions: other classes read them at run time instead of inlining
 * them, and they cannot be used as switch case labels.
 */
public static final int mouse_animation_size;
public static final int mouse_animation_stroke_size;
public static final int mouse_cursor_padding;
public static final int mouse_pad_height;
public static final int mouse_pad_width;
/**
 * The notification entries run consecutively from 2131165338 to 2131165352.
 */
public static final int notification_action_icon_size = 2131165338;
public static final int notification_action_text_size = 2131165339;
public static final int notification_big_circle_margin = 2131165340;
public static final int notification_content_margin_start = 2131165341;
public static final int notification_large_icon_height = 2131165342;
public static final int notification_large_icon_width = 2131165343;
public static final int notification_main_column_padding_top = 2131165344;
public static final int notification_media_narrow_margin = 2131165345;
public static final int notification_right_icon_size = 2131165346;
public static final int notification_right_side_padding_top = 2131165347;
public static final int notification_small_icon_background_padding = 2131165348;
public static final int notification_small_icon_size_as_large = 2131165349;
public static final int notification_subtext_size = 2131165350;
public static final int notification_top_pad = 2131165351;
public static final int notification_top_pad_large_text = 2131165352;
/**
 * Popup and progress values continue at 2131165353 to 2131165355, and the selection_menu_* values
 * follow at 2131165361 to 2131165362.
 */
public static final int popup_bg_corner_radius = 2131165353;
public static final int progress_bar_height = 2131165354;
public static final int progress_bar_padding = 2131165355;
public static final int selection_menu_height = 2131165361;
public static final int selection_menu_width = 2131165362;
public static final int size_8_dp = 2131165367;
public static final int subTextSize = 2131165369;
public static final int subtitle_corner_radius = 2131165370;
public static final int subtitle_outline_width = 2131165371;
public static final int subtitle_shadow_offset = 2131165372;
public static final int subtitle_shadow_radius = 2131165373;
/**
 * The text_size_* pairs each place the leading value right after its size, for example
 * text_size_large 2131165387 and text_size_large_leading 2131165388.
 */
public static final int text_size_large = 2131165387;
public static final int text_size_large_leading = 2131165388;
public static final int text_size_medium = 2131165389;
public static final int text_size_medium_leading = 2131165390;
public static final int text_size_small = 2131165391;
public static final int text_size_small_leading = 2131165392;
/**
 * These flash_* values (2131165284 to 2131165287) are numerically lower than the lines above them.
 * Declaration order has no effect on the values.
 */
public static final int flash_external_video_thumbnail_imageview_height = 2131165284;
public static final int flash_external_video_thumbnail_imageview_width = 2131165285;
public static final int flash_external_video_thumbnail_view_height = 2131165286;
public static final int flash_external_video_thumbnail_view_width = 2131165287;

static {
    // Runs once at class initialization and fills the five blank finals. Each must be assigned
    // exactly once, or compilation fails.
    mouse_animation_size = 2131165332;
    mouse_animation_stroke_size = 2131165333;
    mouse_cursor_padding = 2131165334;
    mouse_pad_height = 2131165335;
    mouse_pad_width = 2131165336;
}

}
