/*
 * Maps the app's drawable resource names to int identifiers, one public static final int per name,
 * so Java code can refer to an image, shape or selector by a checked field name instead of a bare
 * number. Callers read these fields and pass the value to Android resource methods such as
 * setImageResource, setBackgroundResource or getDrawable, which look the number up in the packaged
 * resource table. Nothing changes at run time and no call order applies: every field is a constant
 * set by its initializer, and the class is only a holder that cannot be instantiated or extended.
 */
package com.valbetor.goodscenter;

/**
 * Declared final and given only a private constructor, so the class stays a pure namespace of
 * constants; code reaches the ids only through its static fields.
 */
public final class R$drawable {
    /**
     * Values rise with the alphabetical order of the names: this entry holds 2131230727 and the
     * next name holds 2131230728, so no two fields share an id. Each field is a compile-time
     * constant, so Java copies its number into every class that reads it. Changing a value here
     * without rebuilding those readers leaves them holding the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * Names that differ only in a numeric suffix, such as _000 and _015, are separate entries with
     * separate ids, 2131230731 and 2131230732. Nothing here derives one from the other, so each
     * must be referenced through its own field.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    /**
     * The 16dp, 36dp and 48dp star entries are three distinct ids, 2131230758 to 2131230760, not
     * one id scaled at run time. Choosing a size means choosing a field.
     */
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_material = 2131230767;
    public static final int abc_list_divider_mtrl_alpha = 2131230768;
    public static final int abc_list_focused_holo = 2131230769;
    public static final int abc_list_longpressed_holo = 2131230770;
    public static final int abc_list_pressed_holo_dark = 2131230771;
    public static final int abc_list_pressed_holo_light = 2131230772;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230774;
    public static final int abc_list_selector_disabled_holo_dark = 2131230775;
    public static final int abc_list_selector_disabled_holo_light = 2131230776;
    public static final int abc_list_selector_holo_dark = 2131230777;
    public static final int abc_list_selector_holo_light = 2131230778;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public static final int abc_popup_background_mtrl_mult = 2131230780;
    public static final int abc_ratingbar_indicator_material = 2131230781;
    public static final int abc_ratingbar_material = 2131230782;
    public static final int abc_ratingbar_small_material = 2131230783;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
    public static final int abc_seekbar_thumb_material = 2131230789;
    public static final int abc_seekbar_tick_mark_material = 2131230790;
    public static final int abc_seekbar_track_material = 2131230791;
    public static final int abc_spinner_mtrl_am_alpha = 2131230792;
    public static final int abc_spinner_textfield_background_material = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230804;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
    public static final int abc_textfield_default_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_material = 2131230809;
    /**
     * This class holds only a name and a number for each entry, so it cannot tell a reader whether
     * the entry is a bitmap, vector, shape or state list. That comes from the resource the id
     * points to.
     */
    public static final int abc_vector_test = 2131230810;
    /**
     * add_1 and add_2 are independent ids, 2131230811 and 2131230812, and sub_1 and sub_2 further
     * down are independent in the same way. Code that uses both forms must name each field
     * explicitly.
     */
    public static final int add_1 = 2131230811;
    public static final int add_2 = 2131230812;
    public static final int avd_hide_password = 2131230813;
    public static final int avd_show_password = 2131230814;
    public static final int bg_actionsheet_cancel = 2131230815;
    public static final int bg_actionsheet_header = 2131230816;
    public static final int bg_alertbutton_bottom = 2131230817;
    public static final int bg_alertbutton_left = 2131230818;
    public static final int bg_alertbutton_none = 2131230819;
    public static final int bg_alertbutton_right = 2131230820;
    public static final int bg_alertview_alert = 2131230821;
    /**
     * The numbering is not gap-free. bg_alertview_alert holds 2131230821 and this entry holds
     * 2131230823, so no field here holds 2131230822. Never compute an id by adding an offset to a
     * neighbouring field; always read the named field.
     */
    public static final int bg_blue_vertical = 2131230823;
    public static final int bg_bottom_corner_5dp = 2131230824;
    public static final int bg_button_sub = 2131230825;
    public static final int bg_button_sum = 2131230826;
    /**
     * Radius, colour and stroke are part of each name in this bg_corner group, so each combination
     * has its own id. This class offers no way to change a radius by adjusting a number.
     */
    public static final int bg_corner_10dp = 2131230829;
    public static final int bg_corner_10dp_top = 2131230830;
    public static final int bg_corner_16dp = 2131230831;
    public static final int bg_corner_18dp = 2131230832;
    public static final int bg_corner_22dp = 2131230833;
    public static final int bg_corner_22dp_no_stroke = 2131230834;
    public static final int bg_corner_5dp = 2131230835;
    public static final int bg_corner_5dp_blue = 2131230836;
    public static final int bg_corner_5dp_gray = 2131230837;
    public static final int bg_corner_5dp_light = 2131230838;
    public static final int bg_corner_5dp_tran = 2131230839;
    public static final int bg_corner_5dp_yerrow = 2131230840;
    public static final int bg_corner_8dp = 2131230841;
    public static final int bg_corner_8dp_gray = 2131230842;
    public static final int bg_corner_blue_stroke = 2131230843;
    public static final int bg_corner_gray_22dp = 2131230844;
    public static final int bg_corner_gray_5dp = 2131230846;
    public static final int bg_corner_gray_8dp = 2131230847;
    public static final int bg_corner_stroke = 2131230848;
    public static final int bg_corner_white_18dp = 2131230849;
    public static final int bg_corner_white_blue_disable = 2131230850;
    public static final int bg_corner_white_blue_enable = 2131230851;
    public static final int bg_divide_line = 2131230853;
    public static final int bg_gradient = 2131230854;
    public static final int bg_gray_regtange = 2131230855;
    public static final int bg_half_corner_blue = 2131230856;
    public static final int bg_half_corner_blue_disable = 2131230857;
    public static final int bg_half_corner_white = 2131230858;
    public static final int bg_half_corner_white_disable = 2131230859;
    /**
     * Another gap: bg_half_corner_white_disable holds 2131230859 and this entry holds 2131230866,
     * so the six numbers between them belong to no field in this class.
     */
    public static final int bg_rectangle_gray = 2131230866;
    public static final int bg_red_oval = 2131230867;
    public static final int bg_single_bottom_stroke = 2131230868;
    public static final int bg_single_left_stroke = 2131230869;
    public static final int bg_top_blank = 2131230870;
    public static final int bg_top_corner_5dp = 2131230871;
    public static final int bg_white_oval = 2131230875;
    public static final int brvah_sample_footer_loading = 2131230876;
    public static final int brvah_sample_footer_loading_progress = 2131230877;
    /**
     * Enabled, disabled and pressed forms are separate ids, for example bt_rectangle_disable at
     * 2131230881 and bt_rectangle_enable at 2131230882. A caller that shows a different look per
     * state chooses the matching field itself.
     */
    public static final int bt_corner_disable = 2131230878;
    public static final int bt_corner_enable = 2131230879;
    public static final int bt_rectangle = 2131230880;
    public static final int bt_rectangle_disable = 2131230881;
    public static final int bt_rectangle_enable = 2131230882;
    public static final int bt_rectangle_press = 2131230883;
    /**
     * The jump from bt_rectangle_press at 2131230883 to this entry at 2131230900 leaves 16 numbers
     * that no field in this class uses.
     */
    public static final int common_blue_light2 = 2131230900;
    public static final int common_full_open_on_phone = 2131230901;
    /**
     * The Google sign-in button entries cover an icon style and a text style. Each style has dark
     * and light entries with focused, normal and normal_background forms, plus one disabled entry
     * shared by both themes. That gives eighteen contiguous ids, 2131230902 to 2131230919.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230902;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230903;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230904;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230905;
    public static final int common_google_signin_btn_icon_disabled = 2131230906;
    public static final int common_google_signin_btn_icon_light = 2131230907;
    public static final int common_google_signin_btn_icon_light_focused = 2131230908;
    public static final int common_google_signin_btn_icon_light_normal = 2131230909;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230910;
    public static final int common_google_signin_btn_text_dark = 2131230911;
    public static final int common_google_signin_btn_text_dark_focused = 2131230912;
    public static final int common_google_signin_btn_text_dark_normal = 2131230913;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230914;
    public static final int common_google_signin_btn_text_disabled = 2131230915;
    public static final int common_google_signin_btn_text_light = 2131230916;
    public static final int common_google_signin_btn_text_light_focused = 2131230917;
    public static final int common_google_signin_btn_text_light_normal = 2131230918;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230919;
    /**
     * The double underscore is part of these names as declared, so references must spell crop__
     * exactly; a single underscore names no field here.
     */
    public static final int crop__divider = 2131230920;
    public static final int crop__ic_cancel = 2131230921;
    public static final int crop__ic_done = 2131230922;
    public static final int crop__selectable_background = 2131230923;
    public static final int crop__texture = 2131230924;
    public static final int crop__tile = 2131230925;
    public static final int custom_divider = 2131230926;
    public static final int design_bottom_navigation_item_background = 2131230927;
    public static final int design_fab_background = 2131230928;
    public static final int design_ic_visibility = 2131230929;
    public static final int design_ic_visibility_off = 2131230930;
    public static final int design_password_eye = 2131230931;
    public static final int design_snackbar_background = 2131230932;
    public static final int googleg_disabled_color_18 = 2131230933;
    public static final int googleg_standard_color_18 = 2131230934;
    public static final int ic_arrow_back = 2131230935;
    public static final int ic_done_white = 2131230936;
    public static final int ic_mtrl_chip_checked_black = 2131230939;
    public static final int ic_mtrl_chip_checked_circle = 2131230940;
    public static final int ic_mtrl_chip_close_circle = 2131230941;
    public static final int image_placeholder = 2131230942;
    public static final int mtrl_snackbar_background = 2131230948;
    public static final int mtrl_tabs_default_indicator = 2131230949;
    public static final int navigation_empty_icon = 2131230950;
    public static final int no_selected_dot = 2131230951;
    /**
     * The notification entries are contiguous from 2131230952 to 2131230963, twelve ids in all.
     * The normal, low and pressed backgrounds are each held as a separate entry, with no shared id
     * between them.
     */
    public static final int notification_action_background = 2131230952;
    public static final int notification_bg = 2131230953;
    public static final int notification_bg_low = 2131230954;
    public static final int notification_bg_low_normal = 2131230955;
    public static final int notification_bg_low_pressed = 2131230956;
    public static final int notification_bg_normal = 2131230957;
    public static final int notification_bg_normal_pressed = 2131230958;
    public static final int notification_icon_background = 2131230959;
    public static final int notification_template_icon_bg = 2131230960;
    public static final int notification_template_icon_low_bg = 2131230961;
    public static final int notification_tile_bg = 2131230962;
    public static final int notify_panel_notification_icon_bg = 2131230963;
    /**
     * scan and search each have a plain entry and a _drawable entry on adjacent ids, 2131230966
     * and 2131230967, and 2131230968 and 2131230969. These are different resources, so swapping
     * one field for the other changes which resource is loaded.
     */
    public static final int scan = 2131230966;
    public static final int scan_drawable = 2131230967;
    public static final int search = 2131230968;
    public static final int search_drawable = 2131230969;
    /**
     * Some entries here are named for text colour, such as select_category_text_color at
     * 2131230970. Because they are declared in this class they are drawable ids and belong where a
     * drawable id is expected.
     */
    public static final int select_category_text_color = 2131230970;
    public static final int select_corner_btn = 2131230972;
    public static final int select_left_half_corner_btn = 2131230973;
    public static final int select_pressed_text_color = 2131230975;
    public static final int select_rectangle_btn = 2131230976;
    public static final int select_rectangle_btn2 = 2131230977;
    public static final int select_right_half_corner_btn = 2131230978;
    /**
     * selected_dot at 2131230980 and no_selected_dot at 2131230951 sit far apart because ids
     * follow name order, not meaning. Code that switches between the two must name both fields.
     */
    public static final int selected_dot = 2131230980;
    public static final int selector_bg_category_text = 2131230981;
    public static final int selector_pickerview_btn = 2131230984;
    public static final int selector_radio_bt = 2131230985;
    public static final int slector_corner_white_blu = 2131230987;
    public static final int sty_progressbar = 2131230988;
    /**
     * sub_1 and sub_2 take adjacent ids, 2131230989 and 2131230990. Like add_1 and add_2, neither
     * can be derived from the other.
     */
    public static final int sub_1 = 2131230989;
    public static final int sub_2 = 2131230990;
    public static final int text_light_dark2 = 2131230993;
    /**
     * The dark and light tooltip frames are adjacent ids, 2131230994 and 2131230995. The theme
     * choice is made by picking a field, not by anything stored here.
     */
    public static final int tooltip_frame_dark = 2131230994;
    public static final int tooltip_frame_light = 2131230995;
    /**
     * tv_sel holds 2131230996, the largest value in this class, so every id here lies between
     * 2131230727 and 2131230996.
     */
    public static final int tv_sel = 2131230996;

    /**
     * Private, so no instance can ever be created. Together with the final class it leaves the
     * static fields as the only way to use this type.
     */
    private R$drawable() {
    }
}
