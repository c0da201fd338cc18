/*
 * Holds 355 named int constants, all public static final, and no methods. Values rise strictly in
 * field order from 2131820544 to 2131820987, and field order matches the names compared by
 * character code, so a new field fits only where both orders agree. Most fields are set inline and
 * are compile-time constants. Eleven are blank finals that get their values in the static block
 * when the class is initialized, which changes how other classes may use them.
 */
package unnamed;

/**
 * Declared final with no declared constructor, so Java supplies a public no-argument one; every
 * member is static and is read through the class, so no instance is needed.
 */
public final class StringResources {
  /**
   * An inline value like this makes the field a compile-time constant, so javac copies 2131820544
   * into each class that reads it; changing the value here has no effect on those classes until
   * they are recompiled too.
   */
  public static final int accept = 2131820544;
  public static final int accessibility_date_picker_month = 2131820545;
  public static final int accessibility_date_picker_week = 2131820546;
  public static final int accessibility_date_picker_year = 2131820547;
  public static final int accessibility_datetime_picker_date = 2131820548;
  public static final int accessibility_datetime_picker_time = 2131820549;
  /**
   * Values are not contiguous: accessibility_datetime_picker_time holds 2131820549 and this field
   * holds 2131820551, and no field here holds 2131820550, so code must not reach one constant by
   * adding an offset to another.
   */
  public static final int accessibility_time_picker_ampm = 2131820551;
  public static final int accessibility_time_picker_hour = 2131820552;
  public static final int accessibility_time_picker_milli = 2131820553;
  public static final int accessibility_time_picker_minute = 2131820554;
  public static final int accessibility_time_picker_second = 2131820555;
  public static final int add_shortcut = 2131820556;
  public static final int add_to_bookmark = 2131820557;
  public static final int add_web_app = 2131820558;
  public static final int adv_layout = 2131820559;
  /**
   * Blank final: it has no inline value, so it is not a constant expression. Readers load it at
   * run time, and it cannot serve as a switch case label or an annotation argument. Its
   * static-block value 2131820560 still falls between adv_layout (2131820559) and alert_dialog_no
   * (2131820561).
   */
  public static final int alert_dialog_cancel;
  public static final int alert_dialog_no = 2131820561;
  /**
   * Blank final set to 2131820562 in the static block, one above alert_dialog_no, so blank and
   * inline fields together keep a single ascending sequence.
   */
  public static final int alert_dialog_ok;
  public static final int alert_dialog_yes;
  /**
   * After alert_dialog_yes at 2131820563 the sequence jumps to 2131820567; no field here holds the
   * three values in between.
   */
  public static final int allow = 2131820567;
  public static final int application_not_available = 2131820569;
  public static final int ask_close_the_page = 2131820570;
  /**
   * Blank final whose static-block value 2131820571 sits between ask_close_the_page (2131820570)
   * and ask_update_login_msg (2131820572); reading it from another class first triggers this
   * class's initialization, which reading an inline constant does not.
   */
  public static final int ask_save_login_msg;
  public static final int ask_update_login_msg = 2131820572;
  public static final int auth_request = 2131820573;
  public static final int autofill_popup_content_description = 2131820574;
  public static final int back = 2131820575;
  public static final int basic_layout = 2131820576;
  public static final int block = 2131820577;
  public static final int block_ads = 2131820578;
  public static final int block_popups = 2131820579;
  public static final int block_url_message = 2131820580;
  public static final int block_url_title = 2131820581;
  public static final int bookmark_this_page = 2131820582;
  public static final int bookmarks = 2131820583;
  public static final int cancel_anytime = 2131820584;
  public static final int cannot_open_file = 2131820585;
  public static final int cannot_save_image = 2131820586;
  public static final int cannot_share_image = 2131820587;
  public static final int cannot_start_downloading = 2131820588;
  public static final int certificate_error = 2131820589;
  public static final int certificate_error_msg = 2131820590;
  public static final int choosertitle_sendto = 2131820591;
  public static final int choosertitle_sharevia = 2131820592;
  public static final int close_page = 2131820593;
  public static final int cmenu_bookmark_link = 2131820594;
  public static final int cmenu_copy_link = 2131820595;
  public static final int cmenu_download_help = 2131820596;
  /**
   * cmenu_download_help holds 2131820596 and this field 2131820598; no field here holds
   * 2131820597.
   */
  public static final int cmenu_download_to_dropbox = 2131820598;
  public static final int cmenu_download_to_google_drive = 2131820599;
  public static final int cmenu_download_to_onedrive = 2131820600;
  public static final int cmenu_download_to_sd_card = 2131820601;
  public static final int cmenu_download_to_shared_storage = 2131820602;
  public static final int cmenu_open = 2131820603;
  public static final int cmenu_open_image_in_new_tab = 2131820604;
  public static final int cmenu_open_in_background = 2131820605;
  public static final int cmenu_open_in_new_window = 2131820606;
  public static final int cmenu_open_link_in_new_tab = 2131820607;
  public static final int cmenu_save_image = 2131820608;
  public static final int cmenu_save_link = 2131820609;
  public static final int cmenu_select_text = 2131820610;
  public static final int cmenu_share_image = 2131820611;
  public static final int coach_mark_text = 2131820612;
  public static final int coach_mark_theater_text = 2131820613;
  /**
   * The fifteen color_picker_ fields run from 2131820614 to 2131820628 with no skipped value.
   */
  public static final int color_picker_button_black = 2131820614;
  public static final int color_picker_button_blue = 2131820615;
  public static final int color_picker_button_cancel = 2131820616;
  public static final int color_picker_button_cyan = 2131820617;
  public static final int color_picker_button_green = 2131820618;
  public static final int color_picker_button_magenta = 2131820619;
  public static final int color_picker_button_more = 2131820620;
  public static final int color_picker_button_red = 2131820621;
  public static final int color_picker_button_set = 2131820622;
  public static final int color_picker_button_white = 2131820623;
  public static final int color_picker_button_yellow = 2131820624;
  public static final int color_picker_dialog_title = 2131820625;
  public static final int color_picker_hue = 2131820626;
  public static final int color_picker_saturation = 2131820627;
  public static final int color_picker_value = 2131820628;
  /**
   * The fifteen common_google_play_services_ fields run consecutively from 2131820629 to
   * 2131820643, continuing straight on from color_picker_value.
   */
  public static final int common_google_play_services_enable_button = 2131820629;
  public static final int common_google_play_services_enable_text = 2131820630;
  public static final int common_google_play_services_enable_title = 2131820631;
  public static final int common_google_play_services_install_button = 2131820632;
  public static final int common_google_play_services_install_text = 2131820633;
  public static final int common_google_play_services_install_title = 2131820634;
  public static final int common_google_play_services_notification_channel_name = 2131820635;
  public static final int common_google_play_services_notification_ticker = 2131820636;
  public static final int common_google_play_services_unknown_issue = 2131820637;
  public static final int common_google_play_services_unsupported_text = 2131820638;
  public static final int common_google_play_services_update_button = 2131820639;
  public static final int common_google_play_services_update_text = 2131820640;
  public static final int common_google_play_services_update_title = 2131820641;
  public static final int common_google_play_services_updating_text = 2131820642;
  public static final int common_google_play_services_wear_update_text = 2131820643;
  public static final int common_open_on_phone = 2131820644;
  public static final int common_signin_button_text = 2131820645;
  public static final int common_signin_button_text_long = 2131820646;
  public static final int confirm_exit_puffin = 2131820647;
  public static final int confirm_open_external = 2131820648;
  public static final int connection_error_action_login = 2131820649;
  public static final int connection_error_action_reconnect = 2131820650;
  public static final int connection_error_action_send_log = 2131820651;
  public static final int connection_error_msg_need_wifi_login = 2131820652;
  public static final int connection_error_msg_no_rbs_connection = 2131820653;
  public static final int connection_error_title_network_not_stable = 2131820654;
  public static final int connection_error_title_no_network = 2131820655;
  public static final int connection_error_title_no_rbs_connection = 2131820656;
  public static final int connection_error_title_slow_connecting = 2131820657;
  public static final int connection_error_title_slow_reconnecting = 2131820658;
  public static final int copy = 2131820659;
  public static final int copy_to_clipboard_failure_message = 2131820660;
  public static final int crash_dialog_message1 = 2131820661;
  public static final int crash_dialog_message2 = 2131820662;
  public static final int custom_icon = 2131820664;
  public static final int cut = 2131820665;
  public static final int daily_usage_limit_reached = 2131820666;
  public static final int data_savings = 2131820667;
  public static final int date_picker_dialog_clear = 2131820668;
  public static final int date_picker_dialog_other_button_label = 2131820669;
  public static final int date_picker_dialog_set = 2131820670;
  public static final int date_picker_dialog_title = 2131820671;
  public static final int date_time_picker_dialog_title = 2131820672;
  public static final int dbx_install = 2131820673;
  public static final int dbx_install_button_cancel = 2131820674;
  public static final int dbx_install_button_ok = 2131820675;
  public static final int dbx_install_main = 2131820676;
  public static final int dbx_install_sub = 2131820677;
  public static final int dbx_update = 2131820678;
  public static final int dbx_update_button_ok = 2131820679;
  public static final int dbx_update_main = 2131820680;
  public static final int dbx_update_sub = 2131820681;
  /**
   * Around here the run skips 2131820682, 2131820686 and 2131820691 between neighbouring fields,
   * one more case where one value cannot be derived from another.
   */
  public static final int default_homepage = 2131820683;
  public static final int default_search_engine = 2131820684;
  public static final int default_search_select = 2131820685;
  public static final int default_url = 2131820687;
  public static final int delete = 2131820688;
  public static final int dialog_wait = 2131820689;
  public static final int disable_flash = 2131820690;
  public static final int done = 2131820692;
  public static final int download_complete = 2131820693;
  public static final int download_error_cloud_storage_auth_failed = 2131820694;
  public static final int download_error_cloud_storage_full = 2131820695;
  public static final int download_error_peach_buffer_full = 2131820696;
  public static final int download_file_too_large = 2131820697;
  public static final int download_in_progress_to_cloud_storage = 2131820698;
  public static final int download_prompt_message = 2131820699;
  public static final int download_unknown = 2131820700;
  public static final int download_unsuccessful = 2131820701;
  public static final int downloading = 2131820702;
  public static final int edit_bookmark = 2131820703;
  public static final int error = 2131820704;
  public static final int exit = 2131820705;
  public static final int fail_to_open_url = 2131820706;
  public static final int fallback_on_proxy_error = 2131820707;
  public static final int fallback_with_http_tunnel = 2131820708;
  public static final int find_in_page = 2131820709;
  public static final int flash_disabled_message = 2131820710;
  public static final int flash_exit = 2131820711;
  public static final int flash_gamepad = 2131820712;
  public static final int flash_keyboard = 2131820713;
  public static final int flash_mouse = 2131820714;
  public static final int flash_not_responding = 2131820715;
  public static final int flash_quality = 2131820716;
  public static final int flash_quality_high = 2131820717;
  public static final int flash_quality_low = 2131820718;
  public static final int flash_theater = 2131820719;
  public static final int flip_camera = 2131820720;
  public static final int folder = 2131820721;
  public static final int forward = 2131820722;
  public static final int fullscreen = 2131820724;
  public static final int gamepad = 2131820725;
  public static final int gamepad_setting_text = 2131820726;
  public static final int gesture_tutorial_brightness = 2131820727;
  public static final int gesture_tutorial_seek = 2131820728;
  public static final int gesture_tutorial_volume = 2131820729;
  public static final int get_pro_remove_ads = 2131820731;
  public static final int get_started = 2131820732;
  public static final int help = 2131820733;
  public static final int home = 2131820734;
  public static final int homepage = 2131820735;
  public static final int hot_searches = 2131820736;
  public static final int http = 2131820737;
  /**
   * Largest jump in the list: http holds 2131820737 and initialization 2131820810, a difference of
   * 73, so no field here holds any of the 72 values between them.
   */
  public static final int initialization = 2131820810;
  /**
   * The five js_ fields are blank finals that take the consecutive values 2131820811 through
   * 2131820815 in the static block, which places them between initialization (2131820810) and
   * keyboard (2131820816).
   */
  public static final int js_before_unload_message;
  public static final int js_before_unload_title;
  public static final int js_before_unload_title_reload;
  public static final int js_dialog_checkbox_message;
  public static final int js_popup_title;
  public static final int keyboard = 2131820816;
  public static final int leave = 2131820817;
  public static final int load_ad_failed_message = 2131820818;
  public static final int load_ad_failed_title = 2131820819;
  public static final int loading_video = 2131820820;
  public static final int location = 2131820821;
  public static final int location_permission_prompt = 2131820822;
  public static final int low_memory_error = 2131820823;
  public static final int low_space_title = 2131820824;
  public static final int mirror_camera = 2131820825;
  public static final int month_picker_dialog_title = 2131820826;
  public static final int monthly_subscription = 2131820827;
  public static final int mouse = 2131820828;
  public static final int mouse_tutorial_choose_content = 2131820829;
  public static final int mouse_tutorial_choose_title = 2131820830;
  public static final int mouse_tutorial_drag = 2131820831;
  public static final int mouse_tutorial_mouse = 2131820832;
  public static final int mouse_tutorial_move = 2131820833;
  public static final int mouse_tutorial_right_click = 2131820834;
  public static final int mouse_tutorial_title = 2131820835;
  public static final int mouse_tutorial_visual_trackpad = 2131820836;
  public static final int name = 2131820837;
  /**
   * Blank final set to 2131820838, between name (2131820837) and never_show_again (2131820839);
   * comparing by character code puts never_for_site first because 'f' comes before 's'.
   */
  public static final int never_for_site;
  public static final int never_show_again = 2131820839;
  public static final int new_incognito_tab = 2131820840;
  public static final int new_private_browser = 2131820841;
  /**
   * new_tab and news_feed show the name order in use: the underscore (code 95) sorts before 's'
   * (code 115), so new_tab at 2131820842 comes before news_feed at 2131820843.
   */
  public static final int new_tab = 2131820842;
  public static final int news_feed = 2131820843;
  public static final int next = 2131820844;
  public static final int next_page = 2131820845;
  public static final int no_sd_card = 2131820846;
  /**
   * Blank final set to 2131820847 in the static block; off follows at 2131820849, so no field
   * holds 2131820848.
   */
  public static final int not_now;
  public static final int off = 2131820849;
  public static final int on_warn_space_limit = 2131820850;
  public static final int only_the_ads_in_web_pages_are_blocked = 2131820851;
  public static final int open_download_with_file_manager = 2131820852;
  public static final int opening_file_error = 2131820853;
  public static final int optional_email = 2131820854;
  public static final int optional_message = 2131820855;
  public static final int page_crash_action_close = 2131820856;
  public static final int page_crash_action_continue = 2131820857;
  public static final int page_crash_action_report_issue = 2131820858;
  public static final int page_crash_msg_browser_crashed = 2131820859;
  public static final int page_crash_msg_flash_crashed = 2131820860;
  public static final int page_crash_msg_memory_limit_exceed = 2131820861;
  public static final int password = 2131820862;
  public static final int paste = 2131820863;
  public static final int play_demo_to_continue = 2131820864;
  public static final int play_in_fullscreen = 2131820865;
  public static final int please_watch_an_ad_to_continue_browsing = 2131820866;
  public static final int pref_request_desktop_mode = 2131820867;
  public static final int premium_feature = 2131820868;
  public static final int preparing = 2131820869;
  public static final int press_back_again = 2131820870;
  public static final int previous = 2131820871;
  public static final int print = 2131820872;
  public static final int proceed = 2131820873;
  public static final int purchase_subscription = 2131820875;
  public static final int purchase_subscription_to_remove_app_ads = 2131820876;
  public static final int rating_5_stars = 2131820877;
  public static final int rating_enjoy = 2131820878;
  public static final int rating_feedback = 2131820879;
  public static final int rbs_certification_error_msg = 2131820880;
  public static final int reconnect = 2131820881;
  public static final int redo = 2131820882;
  public static final int refine_image = 2131820883;
  public static final int reload = 2131820884;
  public static final int reload_the_page = 2131820885;
  public static final int remove_all_tabs_confirm = 2131820886;
  public static final int repost_form_dialog = 2131820887;
  public static final int requireUpgrade_dialog_body = 2131820888;
  public static final int requireUpgrade_dialog_title = 2131820889;
  public static final int sd_card_busy = 2131820890;
  public static final int search = 2131820891;
  public static final int select_all = 2131820893;
  public static final int send = 2131820894;
  public static final int settings = 2131820895;
  public static final int share = 2131820896;
  public static final int site_request_camera = 2131820897;
  public static final int site_request_geolocation = 2131820898;
  public static final int site_request_microphone = 2131820899;
  public static final int site_request_notification = 2131820900;
  public static final int start_downloading = 2131820901;
  public static final int start_option_new_tab = 2131820902;
  public static final int start_option_restore_tab = 2131820903;
  public static final int startpage = 2131820904;
  public static final int status_bar_notification_info_overflow = 2131820906;
  public static final int subscribe = 2131820907;
  public static final int subscription_expiry_date = 2131820908;
  public static final int subscription_feature_description = 2131820909;
  public static final int subscription_is_active = 2131820910;
  public static final int subscription_is_not_active = 2131820911;
  public static final int subscription_is_required = 2131820912;
  public static final int subscription_is_required_skippable = 2131820913;
  public static final int subscription_status = 2131820914;
  public static final int suggestUpgrade_dialog_body = 2131820915;
  public static final int suggestUpgrade_dialog_title = 2131820916;
  public static final int switch_off = 2131820917;
  public static final int switch_on = 2131820918;
  public static final int theater = 2131820919;
  public static final int theater_hint = 2131820920;
  public static final int theme_dark_name = 2131820921;
  public static final int theme_light_name = 2131820922;
  public static final int time_picker_dialog_am = 2131820923;
  public static final int time_picker_dialog_hour_minute_separator = 2131820924;
  public static final int time_picker_dialog_minute_second_separator = 2131820925;
  public static final int time_picker_dialog_pm = 2131820926;
  public static final int time_picker_dialog_second_subsecond_separator = 2131820927;
  public static final int time_picker_dialog_title = 2131820928;
  public static final int title = 2131820929;
  public static final int to_cloud_storage = 2131820930;
  public static final int trackpad = 2131820932;
  public static final int try_demo_play_free = 2131820933;
  public static final int tv = 2131820934;
  public static final int tv_dialog_download_not_supported_description = 2131820935;
  public static final int tv_dialog_not_supported_title = 2131820936;
  public static final int tv_dialog_upload_not_supported_description = 2131820937;
  public static final int undo = 2131820938;
  public static final int untitled = 2131820939;
  public static final int upload_choose_from_dropbox = 2131820940;
  public static final int upload_choose_from_local = 2131820941;
  public static final int upload_complete = 2131820942;
  public static final int upload_error_message = 2131820943;
  public static final int upload_error_title = 2131820944;
  public static final int upload_failed = 2131820945;
  public static final int upload_limitation_message = 2131820946;
  public static final int upload_limitation_title = 2131820947;
  public static final int upload_message = 2131820948;
  public static final int upload_pick_source = 2131820949;
  public static final int upload_record_video = 2131820950;
  public static final int upload_take_picture = 2131820951;
  public static final int upload_title = 2131820952;
  public static final int url_copied = 2131820953;
  public static final int usd_1_per_month = 2131820954;
  public static final int use_http_tunnel = 2131820955;
  public static final int use_without_limitation = 2131820956;
  public static final int username = 2131820957;
  public static final int version = 2131820958;
  /**
   * Uppercase letters sort before lowercase by character code, so video_HLS_server_unreachable
   * (2131820959) comes before video_filter (2131820960), although 'h' would follow 'f' if case
   * were ignored.
   */
  public static final int video_HLS_server_unreachable = 2131820959;
  public static final int video_filter = 2131820960;
  public static final int video_player_content_error = 2131820961;
  public static final int video_player_downloading = 2131820962;
  public static final int video_player_format_error = 2131820963;
  public static final int video_player_fullscreen_hint = 2131820964;
  public static final int video_player_network_error = 2131820965;
  public static final int video_player_seeking = 2131820966;
  public static final int watch_ad_play_free = 2131820967;
  public static final int watch_ad_to_continue = 2131820968;
  public static final int webpage_not_responding = 2131820969;
  public static final int week_picker_dialog_title = 2131820970;
  /**
   * The sixteen welcome_tutorial_ fields run without a skip from 2131820971 to 2131820986.
   */
  public static final int welcome_tutorial_adblock_content = 2131820971;
  public static final int welcome_tutorial_adblock_title = 2131820972;
  public static final int welcome_tutorial_agree = 2131820973;
  public static final int welcome_tutorial_choose_desktop_content = 2131820974;
  public static final int welcome_tutorial_choose_desktop_title = 2131820975;
  public static final int welcome_tutorial_choose_mobile_content = 2131820976;
  public static final int welcome_tutorial_choose_mobile_title = 2131820977;
  public static final int welcome_tutorial_choose_title = 2131820978;
  public static final int welcome_tutorial_fast_content = 2131820979;
  public static final int welcome_tutorial_fast_title = 2131820980;
  public static final int welcome_tutorial_location_content = 2131820981;
  public static final int welcome_tutorial_report = 2131820982;
  public static final int welcome_tutorial_safe_content = 2131820983;
  public static final int welcome_tutorial_safe_title = 2131820984;
  public static final int welcome_tutorial_saving_content = 2131820985;
  public static final int welcome_tutorial_saving_title = 2131820986;
  /**
   * Last and highest value. 2131820987 minus 2131820544 is 443, so the 355 fields span 444
   * possible values and leave 89 of them unheld; all stay about 15.7 million below
   * Integer.MAX_VALUE.
   */
  public static final int yearly_subscription = 2131820987;

  static {
    // Runs once when the class is initialized. Java requires each blank final to be assigned
    // exactly once here, so dropping one of these lines or assigning a field twice fails to
    // compile, while reordering the lines changes nothing.
    alert_dialog_cancel = 2131820560;
    alert_dialog_ok = 2131820562;
    alert_dialog_yes = 2131820563;
    ask_save_login_msg = 2131820571;
    // These five values are consecutive, 2131820811 to 2131820815, in the same order as their
    // fields.
    js_before_unload_message = 2131820811;
    js_before_unload_title = 2131820812;
    js_before_unload_title_reload = 2131820813;
    js_dialog_checkbox_message = 2131820814;
    js_popup_title = 2131820815;
    never_for_site = 2131820838;
    // At 2131820847 this is the highest value assigned here; the other ten blank finals lie
    // between 2131820560 and 2131820838.
    not_now = 2131820847;
  }
}
