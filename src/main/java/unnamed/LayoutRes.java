/*
 * Maps layout names to integer resource ids for code that inflates layouts by id. Each value must
 * match the id the resource table gives that name, or a lookup finds another layout or throws
 * Resources.NotFoundException.
 */
package unnamed;

public final class LayoutRes {
    public static final int auth_request_prompt = 2131558404;
    public static final int autofill_dropdown_footer_item_refresh = 2131558405;
    public static final int autofill_dropdown_item = 2131558406;
    public static final int autofill_dropdown_item_refresh = 2131558407;
    public static final int color_picker_advanced_component = 2131558411;
    public static final int color_picker_dialog_content = 2131558412;
    public static final int color_picker_dialog_title = 2131558413;
    public static final int custom_dialog = 2131558416;
    public static final int date_time_picker_dialog = 2131558417;
    public static final int date_time_suggestion = 2131558418;
    public static final int dropdown_footer_wrapper_jellybean = 2131558423;
    public static final int dropdown_item = 2131558424;
    public static final int dropdown_window = 2131558425;
    public static final int external_video_icon_view = 2131558426;
    /**
     * Assigned in the static block rather than inline, so unlike the other fields it is not a
     * compile-time constant. Other classes read it at run time instead of copying the value in,
     * and it cannot be a switch case label.
     */
    public static final int flash_more_menu;
    public static final int img_refine_view = 2131558433;
    public static final int mouse_pad_view = 2131558450;
    public static final int multi_field_time_picker_dialog = 2131558451;
    public static final int notification_action = 2131558452;
    public static final int notification_action_tombstone = 2131558453;
    public static final int notification_media_action = 2131558454;
    public static final int notification_media_cancel_action = 2131558455;
    public static final int notification_template_big_media = 2131558456;
    public static final int notification_template_big_media_custom = 2131558457;
    public static final int notification_template_big_media_narrow = 2131558458;
    public static final int notification_template_big_media_narrow_custom = 2131558459;
    public static final int notification_template_custom_big = 2131558460;
    public static final int notification_template_icon_group = 2131558461;
    public static final int notification_template_lines_media = 2131558462;
    public static final int notification_template_media = 2131558463;
    public static final int notification_template_media_custom = 2131558464;
    public static final int notification_template_part_chronometer = 2131558465;
    public static final int notification_template_part_time = 2131558466;
    public static final int page_crash = 2131558467;
    public static final int popup_menu_item = 2131558468;
    public static final int select_dialog = 2131558474;
    public static final int selection_popup_menu = 2131558476;
    public static final int two_field_date_picker = 2131558478;
    public static final int upload_progress_view = 2131558480;
    public static final int video_preview = 2131558482;
    /**
     * Like flash_more_menu, set in the static block, so it is not a constant expression.
     */
    public static final int viewcomp_theater_mode;

    static {
        flash_more_menu = 2131558427;
        viewcomp_theater_mode = 2131558514;
    }
}
