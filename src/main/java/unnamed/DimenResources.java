/*
 * Holds named public static final int constants for button, chip, dropdown, text-size and alpha
 * entries. There are no methods and nothing is computed, so callers read the fields directly.
 */
package unnamed;

public final class DimenResources {
	/**
	 * These are compile-time constants, so javac copies each value into every class that reads it.
	 * A changed value reaches those classes only after they are recompiled too.
	 */
	public static final int button_bg_vertical_inset = 2131165207;
	public static final int button_compat_corner_radius = 2131165208;
	public static final int button_min_width = 2131165209;
	/**
	 * No two constants share a value, so these fields can appear together as switch labels. The
	 * values rise in the same order as the names, with gaps between some neighbours, e.g.
	 * 2131165209 for button_min_width and then 2131165213 here.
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
	public static final int color_button_height = 2131165225;
	public static final int color_picker_gradient_margin = 2131165226;
	public static final int config_min_scaling_span = 2131165234;
	public static final int config_min_scaling_touch_major = 2131165235;
	public static final int default_disabled_alpha = 2131165256;
	public static final int default_focused_alpha = 2131165257;
	public static final int default_focused_hovered_alpha = 2131165258;
	public static final int default_hovered_alpha = 2131165259;
	public static final int default_pressed_alpha = 2131165260;
	public static final int default_ripple_background_border_size = 2131165261;
	public static final int divider_height = 2131165263;
	public static final int dropdown_elevation = 2131165264;
	public static final int dropdown_icon_margin = 2131165265;
	public static final int dropdown_item_divider_height = 2131165266;
	public static final int dropdown_item_height = 2131165267;
	public static final int dropdown_item_label_margin = 2131165268;
	public static final int dropdown_vertical_margin = 2131165269;
	public static final int headline_size = 2131165322;
	public static final int headline_size_leading = 2131165323;
	public static final int min_touch_target_size = 2131165331;
	public static final int popup_bg_corner_radius = 2131165353;
	/**
	 * The text entries come in pairs, each size followed by a matching _leading constant.
	 */
	public static final int text_size_large = 2131165387;
	public static final int text_size_large_leading = 2131165388;
	public static final int text_size_medium = 2131165389;
	public static final int text_size_medium_leading = 2131165390;
	public static final int text_size_small = 2131165391;
	public static final int text_size_small_leading = 2131165392;
}
