/*
 * Declares named int ids as static final fields and nothing else. Values run from 2131361793 to
 * 2131362289 and rise in the same order as the names sorted character by character, with gaps
 * along the way. Most fields are compile-time constants. The flash group is the exception: all of
 * it except flashQualityHigh and flashQualityLow is assigned in the static block instead.
 */
package unnamed;

public final class ViewIds {
    /**
     * Character order puts accessibility_custom_action_10 through _19 (2131361796 to 2131361805)
     * between _1 and _2, so the number inside a name does not give its position or value.
     */
    public final static int accessibility_action_clickable_span = 2131361793;
    public final static int accessibility_custom_action_0 = 2131361794;
    public final static int accessibility_custom_action_1 = 2131361795;
    public final static int accessibility_custom_action_10 = 2131361796;
    public final static int accessibility_custom_action_11 = 2131361797;
    public final static int accessibility_custom_action_12 = 2131361798;
    public final static int accessibility_custom_action_13 = 2131361799;
    public final static int accessibility_custom_action_14 = 2131361800;
    public final static int accessibility_custom_action_15 = 2131361801;
    public final static int accessibility_custom_action_16 = 2131361802;
    public final static int accessibility_custom_action_17 = 2131361803;
    public final static int accessibility_custom_action_18 = 2131361804;
    public final static int accessibility_custom_action_19 = 2131361805;
    public final static int accessibility_custom_action_2 = 2131361806;
    public final static int accessibility_custom_action_20 = 2131361807;
    public final static int accessibility_custom_action_21 = 2131361808;
    public final static int accessibility_custom_action_22 = 2131361809;
    public final static int accessibility_custom_action_23 = 2131361810;
    public final static int accessibility_custom_action_24 = 2131361811;
    public final static int accessibility_custom_action_25 = 2131361812;
    public final static int accessibility_custom_action_26 = 2131361813;
    public final static int accessibility_custom_action_27 = 2131361814;
    public final static int accessibility_custom_action_28 = 2131361815;
    public final static int accessibility_custom_action_29 = 2131361816;
    public final static int accessibility_custom_action_3 = 2131361817;
    public final static int accessibility_custom_action_30 = 2131361818;
    public final static int accessibility_custom_action_31 = 2131361819;
    public final static int accessibility_custom_action_4 = 2131361820;
    public final static int accessibility_custom_action_5 = 2131361821;
    public final static int accessibility_custom_action_6 = 2131361822;
    public final static int accessibility_custom_action_7 = 2131361823;
    public final static int accessibility_custom_action_8 = 2131361824;
    public final static int accessibility_custom_action_9 = 2131361825;
    /**
     * action0 takes 2131361826, one past accessibility_custom_action_9, where the alphabetical run
     * continues.
     */
    public final static int action0 = 2131361826;
    public final static int action_container = 2131361827;
    public final static int action_divider = 2131361828;
    public final static int action_image = 2131361829;
    public final static int action_text = 2131361830;
    public final static int actions = 2131361831;
    /**
     * Values skip from 2131361831 to 2131361837 here; they are contiguous only in stretches, so no
     * id can be computed from a neighbour by adding one.
     */
    public final static int adjust_height = 2131361837;
    public final static int adjust_width = 2131361838;
    public final static int ampm = 2131361842;
    public final static int async = 2131361845;
    public final static int auth_message = 2131361846;
    public final static int auth_password = 2131361847;
    public final static int auth_username = 2131361848;
    public final static int auto = 2131361849;
    public final static int blocking = 2131361856;
    public final static int bottom = 2131361860;
    public final static int btn_close = 2131361866;
    public final static int btn_continue = 2131361867;
    public final static int cancel_action = 2131361868;
    public final static int checkbox_report_issue = 2131361872;
    public final static int chronometer = 2131361874;
    public final static int color_button_swatch = 2131361887;
    public final static int color_picker_advanced = 2131361888;
    public final static int color_picker_simple = 2131361889;
    public final static int copy = 2131361897;
    public final static int cut = 2131361904;
    public final static int dark = 2131361906;
    public final static int date_picker = 2131361912;
    public final static int date_time_suggestion = 2131361913;
    public final static int date_time_suggestion_label = 2131361914;
    public final static int date_time_suggestion_value = 2131361915;
    public final static int dialog_button = 2131361932;
    public final static int dropdown_body_footer_divider = 2131361938;
    public final static int dropdown_body_list = 2131361939;
    public final static int dropdown_footer = 2131361940;
    public final static int dropdown_icon = 2131361941;
    public final static int dropdown_label = 2131361942;
    public final static int dropdown_label_wrapper = 2131361943;
    public final static int dropdown_layout = 2131361944;
    public final static int dropdown_popup_window = 2131361945;
    public final static int dropdown_sublabel = 2131361946;
    public final static int end = 2131361948;
    public final static int end_dropdown_icon = 2131361949;
    public final static int end_padder = 2131361950;
    /**
     * Blank finals assigned once in the static block. Because they are not constant expressions,
     * they are read at run time, are not copied into other classes at compile time, and cannot
     * serve as switch case labels.
     */
    public final static int flashButtonLayout;
    public final static int flashExitButton;
    public final static int flashFlipCameraButton;
    public final static int flashGamepadButton;
    public final static int flashKeyboardButton;
    public final static int flashMirrorCameraButton;
    public final static int flashMoreButton;
    public final static int flashMoreMenu;
    public final static int flashMoreMenuBackground;
    public final static int flashMoreMenuValidArea;
    public final static int flashMouseButton;
    /**
     * Keeps an initializer, so unlike its flash neighbours it is a compile-time constant. Together
     * with flashQualityLow at 2131361974, it fills the gaps in the static block's run from
     * 2131361961 to 2131361977.
     */
    public final static int flashQualityHigh = 2131361972;
    public final static int flashQualityLayout;
    public final static int flashQualityLow = 2131361974;
    public final static int flashQualitySeekBar;
    public final static int flashQualitySeekBarLayout;
    public final static int flashQualityTextView;
    public final static int forever = 2131361984;
    public final static int gradient = 2131362004;
    public final static int gradient_border = 2131362005;
    public final static int hour = 2131362009;
    public final static int icon = 2131362010;
    public final static int icon_group = 2131362011;
    public final static int icon_only = 2131362012;
    public final static int info = 2131362018;
    public final static int italic = 2131362020;
    public final static int left = 2131362028;
    public final static int light = 2131362031;
    public final static int line1 = 2131362032;
    public final static int line3 = 2131362033;
    public final static int media_actions = 2131362037;
    public final static int milli = 2131362046;
    public final static int minute = 2131362047;
    public final static int more_colors_button = 2131362049;
    public final static int more_colors_button_border = 2131362050;
    public final static int mouse_cursor = 2131362052;
    public final static int mouse_cursor_img = 2131362053;
    public final static int mouse_pad = 2131362054;
    public final static int mouse_pad_close = 2131362055;
    public final static int mouse_pad_title_bar = 2131362056;
    public final static int mouse_pad_view = 2131362057;
    public final static int msg = 2131362066;
    public final static int none = 2131362072;
    public final static int normal = 2131362073;
    public final static int notification_background = 2131362074;
    public final static int notification_main_column = 2131362075;
    public final static int notification_main_column_container = 2131362076;
    public final static int paste = 2131362080;
    public final static int pickers = 2131362082;
    public final static int position_in_year = 2131362083;
    public final static int progress_indicator = 2131362087;
    public final static int right = 2131362097;
    public final static int right_icon = 2131362100;
    public final static int right_side = 2131362101;
    public final static int search = 2131362109;
    public final static int second = 2131362113;
    public final static int second_colon = 2131362114;
    public final static int second_dot = 2131362115;
    public final static int seek_bar = 2131362116;
    public final static int select_action_menu_copy = 2131362119;
    public final static int select_action_menu_cut = 2131362120;
    public final static int select_action_menu_paste = 2131362121;
    public final static int select_action_menu_select_all = 2131362122;
    public final static int select_all = 2131362123;
    public final static int select_dialog_listview = 2131362124;
    public final static int selected_color_view = 2131362125;
    public final static int selected_color_view_border = 2131362126;
    public final static int standard = 2131362139;
    public final static int start = 2131362140;
    public final static int start_dropdown_icon = 2131362142;
    public final static int status_bar_latest_event_content = 2131362144;
    public final static int tag_accessibility_actions = 2131362153;
    public final static int tag_accessibility_clickable_spans = 2131362154;
    public final static int tag_accessibility_heading = 2131362155;
    public final static int tag_accessibility_pane_title = 2131362156;
    public final static int tag_screen_reader_focusable = 2131362157;
    public final static int tag_transition_group = 2131362158;
    public final static int tag_unhandled_key_event_manager = 2131362159;
    public final static int tag_unhandled_key_listeners = 2131362160;
    public final static int text = 2131362164;
    public final static int text2 = 2131362165;
    public final static int time = 2131362167;
    public final static int time_picker = 2131362168;
    public final static int title = 2131362169;
    public final static int top = 2131362177;
    public final static int track_pad = 2131362180;
    public final static int track_pad_wheel = 2131362181;
    public final static int upload_cancel = 2131362183;
    public final static int upload_title = 2131362184;
    public final static int video_preview_close_btn = 2131362193;
    public final static int video_preview_containter = 2131362194;
    public final static int video_preview_play_btn = 2131362195;
    public final static int video_preview_text = 2131362196;
    public final static int video_preview_thumbnail = 2131362197;
    public final static int view_mcp = 2131362199;
    public final static int view_model = 2131362200;
    /**
     * Larger gaps follow near the end: view_type at 2131362210, then wide at 2131362286.
     */
    public final static int view_type = 2131362210;
    public final static int wide = 2131362286;
    public final static int year = 2131362289;

    static {
        flashButtonLayout = 2131361961;
        flashExitButton = 2131361962;
        flashFlipCameraButton = 2131361963;
        flashGamepadButton = 2131361964;
        flashKeyboardButton = 2131361965;
        flashMirrorCameraButton = 2131361966;
        flashMoreButton = 2131361967;
        flashMoreMenu = 2131361968;
        flashMoreMenuBackground = 2131361969;
        flashMoreMenuValidArea = 2131361970;
        flashMouseButton = 2131361971;
        flashQualityLayout = 2131361973;
        flashQualitySeekBar = 2131361975;
        flashQualitySeekBarLayout = 2131361976;
        flashQualityTextView = 2131361977;
    }
}
