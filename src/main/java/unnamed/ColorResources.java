/*
 * Holds named int constants, one per color name. All except mainColor and tintColor are
 * initialised with literals, so they are compile-time constants: javac copies their values into
 * each class that reads them. A change to one of those literals reaches other classes only after
 * they are recompiled.
 */
package unnamed;

public final class ColorResources {
   /**
    * Values rise strictly in declaration order down to the last entry, mainColor and tintColor
    * included at their positions, with gaps between some neighbours. A new entry keeps this order
    * only if its value lies between those of the entries around it.
    */
   public static final int androidx_core_ripple_material_light = 2131099656;
   public static final int androidx_core_secondary_text_default_material_light = 2131099657;
   public static final int black = 2131099662;
   public static final int black_alpha_38 = 2131099664;
   public static final int blue_when_enabled = 2131099667;
   public static final int chip_background_color = 2131099675;
   public static final int chip_background_color_disabled = 2131099676;
   public static final int chip_ripple_color = 2131099677;
   public static final int chip_ripple_color_default = 2131099678;
   public static final int chip_stroke_color = 2131099679;
   public static final int chip_text_color = 2131099680;
   public static final int chip_text_color_default = 2131099681;
   public static final int chip_text_color_secondary = 2131099682;
   public static final int chip_text_color_secondary_default = 2131099683;
   public static final int chip_text_color_selected = 2131099684;
   public static final int circular_progress_icon_color_small_large = 2131099685;
   public static final int circular_progress_inner_background_color_small = 2131099686;
   public static final int circular_progress_outer_circle_background_color_small = 2131099687;
   public static final int circular_progress_outer_circle_progress_color_small = 2131099688;
   public static final int cloud_store_bg_color = 2131099689;
   public static final int cloud_store_dark_color = 2131099690;
   public static final int color_picker_background_color = 2131099692;
   public static final int color_picker_border_color = 2131099693;
   public static final int common_google_signin_btn_text_dark = 2131099694;
   public static final int common_google_signin_btn_text_dark_default = 2131099695;
   public static final int common_google_signin_btn_text_dark_disabled = 2131099696;
   public static final int common_google_signin_btn_text_dark_focused = 2131099697;
   public static final int common_google_signin_btn_text_dark_pressed = 2131099698;
   public static final int common_google_signin_btn_text_light = 2131099699;
   public static final int common_google_signin_btn_text_light_default = 2131099700;
   public static final int common_google_signin_btn_text_light_disabled = 2131099701;
   public static final int common_google_signin_btn_text_light_focused = 2131099702;
   public static final int common_google_signin_btn_text_light_pressed = 2131099703;
   public static final int common_google_signin_btn_tint = 2131099704;

   public static final int default_bg_color_dark = 2131099709;
   public static final int default_bg_color_dark_elev_1 = 2131099710;
   public static final int default_bg_color_dark_elev_2 = 2131099711;
   public static final int default_bg_color_dark_elev_3 = 2131099712;
   public static final int default_bg_color_dark_elev_4 = 2131099713;
   public static final int default_bg_color_elev_0 = 2131099714;
   public static final int default_bg_color_elev_1 = 2131099715;
   public static final int default_bg_color_elev_2 = 2131099716;
   public static final int default_bg_color_elev_3 = 2131099717;
   public static final int default_bg_color_elev_4 = 2131099718;
   public static final int default_bg_color_light = 2131099719;
   public static final int default_green = 2131099720;
   public static final int default_green_dark = 2131099721;
   public static final int default_green_light = 2131099722;
   public static final int default_icon_color = 2131099723;
   public static final int default_icon_color_blue = 2131099724;
   public static final int default_icon_color_dark = 2131099725;
   public static final int default_icon_color_dark_disabled = 2131099726;
   public static final int default_icon_color_disabled = 2131099727;
   public static final int default_icon_color_inverse = 2131099728;
   public static final int default_icon_color_inverse_disabled = 2131099729;
   public static final int default_icon_color_secondary = 2131099730;
   public static final int default_icon_color_secondary_dark = 2131099731;
   public static final int default_icon_color_secondary_light = 2131099732;
   public static final int default_icon_color_secondary_list = 2131099733;
   public static final int default_icon_color_white = 2131099734;
   public static final int default_icon_color_white_disabled = 2131099735;
   public static final int default_icon_color_white_pressed = 2131099736;
   public static final int default_red = 2131099737;
   public static final int default_red_dark = 2131099738;
   public static final int default_red_light = 2131099739;
   public static final int default_text_color = 2131099740;
   public static final int default_text_color_blue = 2131099741;
   public static final int default_text_color_dark = 2131099742;
   public static final int default_text_color_dark_secondary = 2131099743;
   public static final int default_text_color_inverse = 2131099744;
   public static final int default_text_color_inverse_list = 2131099745;
   public static final int default_text_color_light = 2131099746;
   public static final int default_text_color_link = 2131099747;
   public static final int default_text_color_list = 2131099748;
   public static final int default_text_color_secondary = 2131099749;
   public static final int default_text_color_secondary_list = 2131099750;
   public static final int default_text_color_tertiary = 2131099751;

   public static final int disabled_text_color_link = 2131099755;
   public static final int divider_bg_color = 2131099756;

   public static final int divider_bg_color_dark = 2131099757;
   public static final int divider_bg_color_light = 2131099758;
   public static final int drag_handlebar_color = 2131099759;
   public static final int dropdown_dark_divider_color = 2131099760;

   public static final int dropdown_divider_color = 2131099761;
   public static final int error_text_color = 2131099763;
   public static final int external_video_icon_gray = 2131099764;

   public static final int extra_small_text = 2131099765;
   public static final int filled_button_bg = 2131099774;
   public static final int filled_button_bg_color = 2131099775;
   public static final int filled_button_bg_color_disabled = 2131099776;
   public static final int filled_button_ripple_color = 2131099777;

   public static final int google_green_300 = 2131099784;
   public static final int google_green_600 = 2131099785;
   public static final int google_red_300 = 2131099786;
   public static final int google_red_600 = 2131099787;
   public static final int gray = 2131099788;
   public static final int gray_bg = 2131099791;
   public static final int gray_black = 2131099792;
   public static final int hairline_stroke_color = 2131099795;
   public static final int highlight_color_on_dark_text = 2131099796;
   public static final int highlight_color_on_light_text = 2131099797;
   public static final int infobar_background_color = 2131099798;
   public static final int insecure_context_payment_disabled_message_text = 2131099799;
   public static final int light_gray = 2131099802;

   public static final int light_gray_bg = 2131099803;
   /**
    * mainColor is a blank final set in the static block, so it is not a constant expression.
    * Readers fetch it at run time, and it cannot be used as a switch case label or an annotation
    * value.
    */
   public static final int mainColor;
   public static final int middle_gray = 2131099811;
   public static final int modern_blue_300 = 2131099812;
   public static final int modern_blue_600 = 2131099813;
   public static final int modern_blue_700 = 2131099814;
   public static final int modern_blue_800 = 2131099815;
   public static final int modern_grey_100 = 2131099816;
   public static final int modern_grey_100_alpha_38 = 2131099817;
   public static final int modern_grey_200 = 2131099818;
   public static final int modern_grey_200_alpha_38 = 2131099819;
   public static final int modern_grey_300 = 2131099820;
   public static final int modern_grey_300_alpha_38 = 2131099821;
   public static final int modern_grey_400 = 2131099822;
   public static final int modern_grey_50 = 2131099823;
   public static final int modern_grey_500 = 2131099824;
   public static final int modern_grey_600 = 2131099825;
   public static final int modern_grey_700 = 2131099826;
   public static final int modern_grey_800 = 2131099827;
   public static final int modern_grey_800_alpha_38 = 2131099828;
   public static final int modern_grey_900 = 2131099829;
   public static final int modern_grey_900_alpha_38 = 2131099830;
   public static final int modern_grey_900_with_grey_200_alpha_11 = 2131099831;
   public static final int modern_grey_900_with_grey_200_alpha_12 = 2131099832;
   public static final int modern_grey_900_with_grey_200_alpha_5 = 2131099833;
   public static final int modern_grey_900_with_grey_200_alpha_8 = 2131099834;
   public static final int modern_primary_color = 2131099835;
   public static final int modern_secondary_color = 2131099836;
   public static final int notification_action_color_filter = 2131099837;


   public static final int notification_icon_bg_color = 2131099838;
   public static final int notification_material_background_media_default_color = 2131099839;
   public static final int popup_bg_color = 2131099850;
   public static final int primary_text_default_material_dark = 2131099851;
   public static final int progress_second_blue = 2131099852;
   public static final int puffin_default_divider = 2131099876;

   public static final int puffin_default_main_text = 2131099881;
   public static final int puffin_default_text_highlight = 2131099890;
   public static final int puffin_global_main_color = 2131099895;
   public static final int puffin_more_menu_bg = 2131099898;
   public static final int ripple_color_blue = 2131099901;
   public static final int secondary_text_default_material_dark = 2131099902;

   public static final int sheet_bg_color = 2131099904;
   public static final int small_text = 2131099905;
   public static final int snackbar_background_color = 2131099906;
   public static final int text_button_ripple_color = 2131099921;
   /**
    * Like mainColor, tintColor gets its value only when the class initialises, not from its
    * declaration.
    */
   public static final int tintColor;

   public static final int tintDark = 2131099927;
   public static final int transparent = 2131099941;
   public static final int transparent_gray = 2131099942;
   public static final int transparent_light_gray = 2131099943;
   public static final int transparent_middle_gray = 2131099944;
   public static final int transparent_white = 2131099946;
   public static final int webapp_store_bg_color = 2131099952;
   public static final int white = 2131099953;
   public static final int white_alpha_10 = 2131099956;
   public static final int white_alpha_12 = 2131099957;
   public static final int white_alpha_20 = 2131099958;
   public static final int white_alpha_38 = 2131099959;
   public static final int white_alpha_50 = 2131099960;
   public static final int white_alpha_70 = 2131099961;
   public static final int white_bg = 2131099962;

   static {
      // A blank static final must be assigned exactly once in a static initializer. Dropping or
      // repeating either assignment fails to compile.
      mainColor = 2131099809;
      tintColor = 2131099926;
   }
}
