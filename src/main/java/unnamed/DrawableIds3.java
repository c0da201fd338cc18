/*
 * Holds int constants named after drawables, as a final class with only static fields. The values
 * rise strictly in declaration order, which follows the names alphabetically, so no two fields
 * share a value. Most fields are compile-time constants inlined into any class that reads them;
 * three are assigned in a static block instead.
 */
package unnamed;

public final class DrawableIds3 {
  /**
   * The value after this one is 2131230723, so 2131230722 belongs to no field here, and gaps like
   * it recur throughout.
   */
  public static final int audio_playing = 2131230720;
  public static final int audio_playing_square = 2131230721;
  public static final int bg_edittext = 2131230723;
  /**
   * The plain, off and on variants use three consecutive values, 2131230734 to 2131230736.
   */
  public static final int btn_check = 2131230734;
  public static final int btn_check_off = 2131230735;
  public static final int btn_check_on = 2131230736;
  /**
   * The radio group jumps from 2131230742 to 2131230746; the six off/on variants after it are
   * consecutive.
   */
  public static final int btn_radio = 2131230742;
  public static final int btn_radio_off = 2131230746;
  public static final int btn_radio_off_pressed = 2131230747;
  public static final int btn_radio_off_selected = 2131230748;
  public static final int btn_radio_on = 2131230749;
  public static final int btn_radio_on_pressed = 2131230750;
  public static final int btn_radio_on_selected = 2131230751;
  public static final int btn_toggle = 2131230754;
  /**
   * ContentOverlayView takes button_to_bottom and button_to_top from R.drawable, not from these
   * fields, so changing the values here has no effect on it.
   */
  public static final int button_to_bottom = 2131230755;
  public static final int button_to_top = 2131230756;
  public static final int checkbox = 2131230757;
  public static final int checked = 2131230758;
  public static final int circular_progress_gray = 2131230761;
  public static final int circular_progress_main = 2131230762;
  public static final int color_button_background = 2131230771;
  public static final int color_picker_advanced_select_handle = 2131230772;
  public static final int color_picker_border = 2131230773;
  public static final int common_full_open_on_phone = 2131230785;
  /**
   * The eighteen sign-in fields take consecutive values, 2131230786 to 2131230803.
   */
  public static final int common_google_signin_btn_icon_dark = 2131230786;
  public static final int common_google_signin_btn_icon_dark_focused = 2131230787;
  public static final int common_google_signin_btn_icon_dark_normal = 2131230788;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230789;
  public static final int common_google_signin_btn_icon_disabled = 2131230790;
  public static final int common_google_signin_btn_icon_light = 2131230791;
  public static final int common_google_signin_btn_icon_light_focused = 2131230792;
  public static final int common_google_signin_btn_icon_light_normal = 2131230793;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131230794;
  public static final int common_google_signin_btn_text_dark = 2131230795;
  public static final int common_google_signin_btn_text_dark_focused = 2131230796;
  public static final int common_google_signin_btn_text_dark_normal = 2131230797;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131230798;
  public static final int common_google_signin_btn_text_disabled = 2131230799;
  public static final int common_google_signin_btn_text_light = 2131230800;
  public static final int common_google_signin_btn_text_light_focused = 2131230801;
  public static final int common_google_signin_btn_text_light_normal = 2131230802;
  public static final int common_google_signin_btn_text_light_normal_background = 2131230803;
  /**
   * The values skip from 2131230803 to 2131230809 here.
   */
  public static final int divider_horizontal_bright = 2131230809;
  public static final int drag_handlebar = 2131230810;
  public static final int dropdown_popup_background = 2131230811;
  public static final int dropdown_popup_background_down = 2131230812;
  public static final int dropdown_popup_background_up = 2131230813;
  public static final int external_video_icon_bg = 2131230815;
  public static final int file_upload_bg = 2131230821;
  public static final int fill_button = 2131230822;
  public static final int flashplayer = 2131230823;
  /**
   * Both googleg fields come after a gap of three values, following flashplayer at 2131230823.
   */
  public static final int googleg_disabled_color_18 = 2131230827;
  public static final int googleg_standard_color_18 = 2131230828;
  public static final int ic_dialog_info = 2131230829;
  public static final int ic_fast_forward_white_36dp = 2131230830;
  public static final int ic_fast_rewind_white_36dp = 2131230831;
  public static final int ic_find_close = 2131230832;
  public static final int ic_media_play = 2131230834;
  public static final int ic_notification_download = 2131230835;
  public static final int ic_pause_white_36dp = 2131230836;
  public static final int ic_play_arrow_white_36dp = 2131230837;
  public static final int ic_skip_next_white_36dp = 2131230838;
  public static final int ic_skip_previous_white_36dp = 2131230839;
  public static final int ic_warning_white_24dp = 2131230840;
  /**
   * icon_player_exit follows icon_external_video_hd with one value skipped, 2131230849.
   */
  public static final int icon_external_video_close = 2131230847;
  public static final int icon_external_video_hd = 2131230848;
  public static final int icon_player_exit = 2131230850;
  public static final int icon_player_fullscreen = 2131230851;
  public static final int icon_player_mute_off = 2131230852;
  public static final int icon_player_mute_on = 2131230853;
  public static final int icon_player_pause = 2131230854;
  public static final int icon_player_play = 2131230855;
  public static final int icon_trackpad_close = 2131230858;
  public static final int icon_video_exit_fullscreen = 2131230859;
  public static final int icon_video_fullscreen = 2131230860;
  public static final int icon_video_pause = 2131230861;
  public static final int icon_video_play = 2131230862;
  public static final int icon_video_sound_off = 2131230863;
  public static final int icon_video_sound_on = 2131230864;
  /**
   * This is the largest gap, from 2131230864 to 2131230927.
   */
  public static final int infobar_puffin = 2131230927;
  public static final int input_bg = 2131230928;
  public static final int keyboard_button_background = 2131230929;
  public static final int keyboard_button_background_normal = 2131230930;
  public static final int keyboard_button_background_pressed = 2131230931;
  public static final int mouse_pad = 2131230939;
  public static final int mouse_pad_title = 2131230940;
  public static final int msg_page_crash = 2131230946;
  /**
   * The twelve notification fields run consecutively from 2131230947 to 2131230958.
   */
  public static final int notification_action_background = 2131230947;
  public static final int notification_bg = 2131230948;
  public static final int notification_bg_low = 2131230949;
  public static final int notification_bg_low_normal = 2131230950;
  public static final int notification_bg_low_pressed = 2131230951;
  public static final int notification_bg_normal = 2131230952;
  public static final int notification_bg_normal_pressed = 2131230953;
  public static final int notification_icon_background = 2131230954;
  public static final int notification_template_icon_bg = 2131230955;
  public static final int notification_template_icon_low_bg = 2131230956;
  public static final int notification_tile_bg = 2131230957;
  public static final int notify_panel_notification_icon_bg = 2131230958;
  public static final int offline_pin = 2131230959;
  public static final int player_arrow_vertical = 2131230960;
  public static final int player_tutorial_seek = 2131230961;
  public static final int popup_bg = 2131230962;
  public static final int popup_bg_tinted = 2131230963;
  public static final int progress_bar_loading = 2131230964;
  public static final int refresh_blue = 2131230971;
  public static final int refresh_gray = 2131230972;
  public static final int round_button = 2131230973;
  public static final int round_rectangle_dark = 2131230975;
  public static final int round_rectangle_shape = 2131230976;
  public static final int rounded_corners_gray_line = 2131230977;
  /**
   * The values skip from 2131230977 to 2131230994.
   */
  public static final int seekbar_pointer = 2131230994;
  public static final int seekbar_progress = 2131230995;
  public static final int selection_menu_background = 2131230996;
  public static final int selection_menu_background_left = 2131230997;
  public static final int selection_menu_background_left_normal = 2131230998;
  public static final int selection_menu_background_left_pressed = 2131230999;
  public static final int selection_menu_background_right = 2131231000;
  public static final int selection_menu_background_right_normal = 2131231001;
  public static final int selection_menu_background_right_pressed = 2131231002;
  public static final int selection_menu_bottom = 2131231003;
  public static final int setting_toggle_off = 2131231004;
  public static final int setting_toggle_on = 2131231005;
  /**
   * These three are blank finals assigned in the static block. They are not constant variables:
   * other classes read them at run time instead of inlining them, and they cannot be used as
   * switch case labels.
   */
  public static final int settings_flash_quality_1;
  public static final int settings_flash_quality_2;
  public static final int settings_flash_quality_3;
  /**
   * The values resume at 2131231013, after the three assigned in the static block.
   */
  public static final int text_select_handle_left = 2131231013;
  public static final int text_select_handle_middle = 2131231014;
  public static final int text_select_handle_right = 2131231015;
  public static final int touch_visual_feedback = 2131231030;
  public static final int transparent = 2131231031;
  public static final int triangle_white = 2131231036;
  public static final int unchecked = 2131231037;
  public static final int verify_checkmark = 2131231042;
  public static final int video_panel_bg = 2131231043;
  public static final int video_pause = 2131231044;
  public static final int video_play = 2131231045;
  public static final int webrtc_audio = 2131231047;
  /**
   * This is the largest value in the class.
   */
  public static final int webrtc_video = 2131231048;

  static {
    // 2131231007 to 2131231009 fall between setting_toggle_on (2131231005) and
    // text_select_handle_left (2131231013), so declaration order still matches value order.
    settings_flash_quality_1 = 2131231007;
    settings_flash_quality_2 = 2131231008;
    settings_flash_quality_3 = 2131231009;
  }
}
