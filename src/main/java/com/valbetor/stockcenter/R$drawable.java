/*
 * Maps each drawable name to a fixed int resource ID, held as public static final fields in a
 * class that has no other state, no methods and no instances. Nothing here loads, checks or
 * resolves a drawable; the class only supplies numbers that other code reads by name. Entries are
 * listed in character order of their names, and each value is larger than the one before it, so no
 * two names share an ID, though the values skip some numbers. Each initializer is a constant
 * expression, so the Java compiler copies the number into every class that reads it, and a changed
 * value here reaches only callers recompiled against it.
 */
package com.valbetor.stockcenter;

/**
 * Final, with a private constructor, so the type serves only as a namespace for its constants; the
 * dollar sign is part of this top-level class's own name, so code names it as R$drawable.
 */
public final class R$drawable {
  /**
   * Every field follows this pattern, a compile-time int constant, which also lets it serve as a
   * case label in a switch over IDs; treat each value as an opaque identifier to compare for
   * equality, not a number to do arithmetic on.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  /**
   * The suffixes _000 and _015 are part of the names, not indexes: this field holds 0x7f08000b and
   * the next 0x7f08000c, so neither value can be reached by adding a suffix number to the other.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

  public static final int abc_btn_colored_material = 0x7f08000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;

  public static final int abc_btn_radio_material = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;

  public static final int abc_cab_background_internal_bg = 0x7f080014;

  public static final int abc_cab_background_top_material = 0x7f080015;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;

  public static final int abc_control_background_material = 0x7f080017;

  public static final int abc_dialog_material_background = 0x7f080018;

  public static final int abc_edit_text_material = 0x7f080019;

  public static final int abc_ic_ab_back_material = 0x7f08001a;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;

  public static final int abc_ic_clear_material = 0x7f08001c;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;

  public static final int abc_ic_go_search_api_material = 0x7f08001e;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;

  public static final int abc_ic_menu_overflow_material = 0x7f080021;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;

  public static final int abc_ic_search_api_material = 0x7f080025;

  public static final int abc_ic_star_black_16dp = 0x7f080026;

  public static final int abc_ic_star_black_36dp = 0x7f080027;

  public static final int abc_ic_star_black_48dp = 0x7f080028;

  public static final int abc_ic_star_half_black_16dp = 0x7f080029;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002b;

  public static final int abc_ic_voice_search_api_material = 0x7f08002c;

  public static final int abc_item_background_holo_dark = 0x7f08002d;

  public static final int abc_item_background_holo_light = 0x7f08002e;

  public static final int abc_list_divider_material = 0x7f08002f;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080030;

  public static final int abc_list_focused_holo = 0x7f080031;

  public static final int abc_list_longpressed_holo = 0x7f080032;

  public static final int abc_list_pressed_holo_dark = 0x7f080033;

  public static final int abc_list_pressed_holo_light = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080038;

  public static final int abc_list_selector_holo_dark = 0x7f080039;

  public static final int abc_list_selector_holo_light = 0x7f08003a;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003c;

  public static final int abc_ratingbar_indicator_material = 0x7f08003d;

  public static final int abc_ratingbar_material = 0x7f08003e;

  public static final int abc_ratingbar_small_material = 0x7f08003f;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;

  public static final int abc_seekbar_thumb_material = 0x7f080045;

  public static final int abc_seekbar_tick_mark_material = 0x7f080046;

  public static final int abc_seekbar_track_material = 0x7f080047;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;

  public static final int abc_spinner_textfield_background_material = 0x7f080049;

  public static final int abc_switch_thumb_material = 0x7f08004a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;

  public static final int abc_tab_indicator_material = 0x7f08004c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;

  public static final int abc_text_cursor_material = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;

  /**
   * Sorts after the abc_text_select_handle_* entries because the names first differ at the ninth
   * character, where '_' (0x5F) comes before 'f' (0x66) in character order.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_material = 0x7f080059;

  public static final int abc_vector_test = 0x7f08005a;

  /**
   * add_1 and add_2 are two separate IDs, 0x7f08005b and 0x7f08005c; they happen to be one apart,
   * but the listing gives no rule that a numbered name maps to a predictable offset.
   */
  public static final int add_1 = 0x7f08005b;

  public static final int add_2 = 0x7f08005c;

  public static final int avd_hide_password = 0x7f08005d;

  public static final int avd_show_password = 0x7f08005e;

  public static final int bg_actionsheet_cancel = 0x7f08005f;

  public static final int bg_actionsheet_header = 0x7f080060;

  public static final int bg_alertbutton_bottom = 0x7f080061;

  public static final int bg_alertbutton_left = 0x7f080062;

  public static final int bg_alertbutton_none = 0x7f080063;

  public static final int bg_alertbutton_right = 0x7f080064;

  public static final int bg_alertview_alert = 0x7f080065;

  /**
   * Values are not consecutive: bg_alertview_alert just above holds 0x7f080065 and this field
   * 0x7f080067, so an ID can never be computed from a neighbour's value plus one.
   */
  public static final int bg_blue_vertical = 0x7f080067;

  public static final int bg_bottom_corner_5dp = 0x7f080068;

  public static final int bg_button_sub = 0x7f080069;

  public static final int bg_button_sum = 0x7f08006a;

  /**
   * Another jump in the sequence: bg_button_sum holds 0x7f08006a and this field 0x7f08006d, three
   * apart.
   */
  public static final int bg_corner_10dp = 0x7f08006d;

  public static final int bg_corner_10dp_top = 0x7f08006e;

  public static final int bg_corner_16dp = 0x7f08006f;

  public static final int bg_corner_18dp = 0x7f080070;

  public static final int bg_corner_22dp = 0x7f080071;

  public static final int bg_corner_22dp_no_stroke = 0x7f080072;

  public static final int bg_corner_5dp = 0x7f080073;

  public static final int bg_corner_5dp_blue = 0x7f080074;

  public static final int bg_corner_5dp_gray = 0x7f080075;

  public static final int bg_corner_5dp_light = 0x7f080076;

  public static final int bg_corner_5dp_tran = 0x7f080077;

  public static final int bg_corner_5dp_yerrow = 0x7f080078;

  public static final int bg_corner_8dp = 0x7f080079;

  public static final int bg_corner_8dp_gray = 0x7f08007a;

  public static final int bg_corner_blue_stroke = 0x7f08007b;

  public static final int bg_corner_gray_22dp = 0x7f08007c;

  /**
   * bg_corner_gray_22dp comes first because names are ordered character by character, and '2'
   * precedes '5', not because 22 is compared with 5 as numbers.
   */
  public static final int bg_corner_gray_5dp = 0x7f08007e;

  public static final int bg_corner_gray_8dp = 0x7f08007f;

  public static final int bg_corner_stroke = 0x7f080080;

  public static final int bg_corner_white_18dp = 0x7f080081;

  public static final int bg_corner_white_blue_disable = 0x7f080082;

  public static final int bg_corner_white_blue_enable = 0x7f080083;

  public static final int bg_divide_line = 0x7f080085;

  public static final int bg_gradient = 0x7f080086;

  public static final int bg_gray_regtange = 0x7f080087;

  public static final int bg_half_corner_blue = 0x7f080088;

  public static final int bg_half_corner_blue_disable = 0x7f080089;

  public static final int bg_half_corner_white = 0x7f08008a;

  public static final int bg_half_corner_white_disable = 0x7f08008b;

  /**
   * The values jump from 0x7f08008b on bg_half_corner_white_disable to 0x7f080092 here, seven
   * apart, while the names stay in order.
   */
  public static final int bg_rectangle_gray = 0x7f080092;

  public static final int bg_red_oval = 0x7f080093;

  public static final int bg_single_bottom_stroke = 0x7f080094;

  public static final int bg_single_left_stroke = 0x7f080095;

  public static final int bg_top_blank = 0x7f080096;

  public static final int bg_top_corner_5dp = 0x7f080097;

  public static final int bg_white_oval = 0x7f08009b;

  public static final int brvah_sample_footer_loading = 0x7f08009c;

  public static final int brvah_sample_footer_loading_progress = 0x7f08009d;

  public static final int bt_corner_disable = 0x7f08009e;

  public static final int bt_corner_enable = 0x7f08009f;

  public static final int bt_rectangle = 0x7f0800a0;

  public static final int bt_rectangle_disable = 0x7f0800a1;

  public static final int bt_rectangle_enable = 0x7f0800a2;

  public static final int bt_rectangle_press = 0x7f0800a3;

  /**
   * Follows bt_rectangle_press (0x7f0800a3) with 0x7f0800b4, a gap of seventeen, the largest step
   * between neighbouring fields in this class.
   */
  public static final int common_blue_light2 = 0x7f0800b4;

  public static final int common_full_open_on_phone = 0x7f0800b5;

  public static final int common_google_signin_btn_icon_dark = 0x7f0800b6;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800b7;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800b8;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800b9;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0800ba;

  public static final int common_google_signin_btn_icon_light = 0x7f0800bb;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800bc;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800bd;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800be;

  public static final int common_google_signin_btn_text_dark = 0x7f0800bf;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800c0;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800c1;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800c2;

  public static final int common_google_signin_btn_text_disabled = 0x7f0800c3;

  public static final int common_google_signin_btn_text_light = 0x7f0800c4;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0800c5;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0800c6;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800c7;

  public static final int crop__divider = 0x7f0800c8;

  public static final int crop__ic_cancel = 0x7f0800c9;

  public static final int crop__ic_done = 0x7f0800ca;

  public static final int crop__selectable_background = 0x7f0800cb;

  public static final int crop__texture = 0x7f0800cc;

  public static final int crop__tile = 0x7f0800cd;

  public static final int custom_divider = 0x7f0800ce;

  public static final int design_bottom_navigation_item_background = 0x7f0800cf;

  public static final int design_fab_background = 0x7f0800d0;

  public static final int design_ic_visibility = 0x7f0800d1;

  public static final int design_ic_visibility_off = 0x7f0800d2;

  public static final int design_password_eye = 0x7f0800d3;

  public static final int design_snackbar_background = 0x7f0800d4;

  public static final int googleg_disabled_color_18 = 0x7f0800d5;

  public static final int googleg_standard_color_18 = 0x7f0800d6;

  public static final int ic_arrow_back = 0x7f0800d7;

  public static final int ic_done_white = 0x7f0800d8;

  /**
   * The step from ic_done_white (0x7f0800d8) to this field (0x7f0800db) is three, not one.
   */
  public static final int ic_mtrl_chip_checked_black = 0x7f0800db;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800dc;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800dd;

  public static final int image_placeholder = 0x7f0800de;

  /**
   * image_placeholder holds 0x7f0800de and this field 0x7f0800e4, six apart.
   */
  public static final int mtrl_snackbar_background = 0x7f0800e4;

  public static final int mtrl_tabs_default_indicator = 0x7f0800e5;

  public static final int navigation_empty_icon = 0x7f0800e6;

  public static final int no_selected_dot = 0x7f0800e7;

  public static final int notification_action_background = 0x7f0800e8;

  public static final int notification_bg = 0x7f0800e9;

  public static final int notification_bg_low = 0x7f0800ea;

  public static final int notification_bg_low_normal = 0x7f0800eb;

  public static final int notification_bg_low_pressed = 0x7f0800ec;

  public static final int notification_bg_normal = 0x7f0800ed;

  public static final int notification_bg_normal_pressed = 0x7f0800ee;

  public static final int notification_icon_background = 0x7f0800ef;

  public static final int notification_template_icon_bg = 0x7f0800f0;

  public static final int notification_template_icon_low_bg = 0x7f0800f1;

  public static final int notification_tile_bg = 0x7f0800f2;

  public static final int notify_panel_notification_icon_bg = 0x7f0800f3;

  /**
   * scan sorts before scan_drawable because it is a prefix of it, and the same holds for search
   * and search_drawable below; each pair holds distinct IDs, so using one name in place of the
   * other selects a different entry.
   */
  public static final int scan = 0x7f0800f6;

  public static final int scan_drawable = 0x7f0800f7;

  public static final int search = 0x7f0800f8;

  public static final int search_drawable = 0x7f0800f9;

  public static final int select_category_text_color = 0x7f0800fa;

  public static final int select_corner_btn = 0x7f0800fc;

  public static final int select_left_half_corner_btn = 0x7f0800fd;

  public static final int select_pressed_text_color = 0x7f0800ff;

  /**
   * select_rectangle_btn and select_rectangle_btn2 are independent fields (0x7f080100 and
   * 0x7f080101), and the trailing 2 carries no meaning in this class.
   */
  public static final int select_rectangle_btn = 0x7f080100;

  public static final int select_rectangle_btn2 = 0x7f080101;

  public static final int select_right_half_corner_btn = 0x7f080102;

  /**
   * Placed after select_right_half_corner_btn because at the seventh character '_' (0x5F) comes
   * before 'e' (0x65).
   */
  public static final int selected_dot = 0x7f080104;

  public static final int selector_bg_category_text = 0x7f080105;

  public static final int selector_pickerview_btn = 0x7f080108;

  public static final int selector_radio_bt = 0x7f080109;

  public static final int slector_corner_white_blu = 0x7f08010b;

  public static final int sty_progressbar = 0x7f08010c;

  public static final int sub_1 = 0x7f08010d;

  public static final int sub_2 = 0x7f08010e;

  public static final int text_light_dark2 = 0x7f080111;

  public static final int tooltip_frame_dark = 0x7f080112;

  public static final int tooltip_frame_light = 0x7f080113;

  /**
   * Last entry and highest value, 0x7f080114; any added field must take a value no other field
   * here holds, or two names would map to the same ID and compare equal.
   */
  public static final int tv_sel = 0x7f080114;

  /**
   * Private, and the only constructor, so no instance of the class can be created; every field is
   * static and is read through the class name alone.
   */
  private R$drawable() {}
}
