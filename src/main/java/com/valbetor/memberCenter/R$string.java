/*
 * Maps each named piece of display text to an int identifier that other code passes to the Android
 * resource system, for example Context.getString(int) or TextView.setText(int), to get the text
 * for the device's current language and configuration. The class holds only static final int
 * constants and has no methods or mutable state. Fields are declared in character-code order of
 * their names, and their values rise in that same order, so no two fields share a value. The
 * values are not contiguous, so callers must refer to each identifier by name rather than compute
 * it from a neighbour.
 */
package com.valbetor.memberCenter;

/**
 * Every field is a compile-time constant, so the Java compiler copies its value into each class
 * that references it. If a number here changes, classes compiled earlier keep the old value until
 * they are recompiled. Because they are constants, the fields can also be used as case labels in a
 * switch statement.
 */
public final class R$string {
  /**
   * This is the lowest value in the class, 2131689472; the highest is zhe_str at 2131690896. That
   * range holds 1425 values, but only 1382 fields are declared, so 43 values inside it are never
   * used. Adding 1 to one identifier therefore does not reliably give the next one.
   */
  public static final int abandon_it = 2131689472;
  
  /**
   * Here the step from abandon_it happens to be exactly 1 (2131689472 to 2131689473), but this
   * only holds between neighbours with no unused value between them; compare account_psw and
   * actrue_cash below.
   */
  public static final int abandon_sign_pay = 2131689473;
  
  public static final int abandon_success = 2131689474;
  
  public static final int abandon_this_edit = 2131689475;
  
  public static final int abandon_this_pay = 2131689476;
  
  public static final int abc_action_bar_home_description = 2131689477;
  
  public static final int abc_action_bar_up_description = 2131689478;
  
  public static final int abc_action_menu_overflow_description = 2131689479;
  
  public static final int abc_action_mode_done = 2131689480;
  
  public static final int abc_activity_chooser_view_see_all = 2131689481;
  
  public static final int abc_activitychooserview_choose_application = 2131689482;
  
  public static final int abc_capital_off = 2131689483;
  
  public static final int abc_capital_on = 2131689484;
  
  public static final int abc_font_family_body_1_material = 2131689485;
  
  public static final int abc_font_family_body_2_material = 2131689486;
  
  public static final int abc_font_family_button_material = 2131689487;
  
  public static final int abc_font_family_caption_material = 2131689488;
  
  public static final int abc_font_family_display_1_material = 2131689489;
  
  public static final int abc_font_family_display_2_material = 2131689490;
  
  public static final int abc_font_family_display_3_material = 2131689491;
  
  public static final int abc_font_family_display_4_material = 2131689492;
  
  public static final int abc_font_family_headline_material = 2131689493;
  
  public static final int abc_font_family_menu_material = 2131689494;
  
  public static final int abc_font_family_subhead_material = 2131689495;
  
  public static final int abc_font_family_title_material = 2131689496;
  
  public static final int abc_menu_alt_shortcut_label = 2131689497;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131689498;
  
  public static final int abc_menu_delete_shortcut_label = 2131689499;
  
  public static final int abc_menu_enter_shortcut_label = 2131689500;
  
  public static final int abc_menu_function_shortcut_label = 2131689501;
  
  public static final int abc_menu_meta_shortcut_label = 2131689502;
  
  public static final int abc_menu_shift_shortcut_label = 2131689503;
  
  public static final int abc_menu_space_shortcut_label = 2131689504;
  
  public static final int abc_menu_sym_shortcut_label = 2131689505;
  
  public static final int abc_prepend_shortcut_label = 2131689506;
  
  public static final int abc_search_hint = 2131689507;
  
  public static final int abc_searchview_description_clear = 2131689508;
  
  public static final int abc_searchview_description_query = 2131689509;
  
  public static final int abc_searchview_description_search = 2131689510;
  
  public static final int abc_searchview_description_submit = 2131689511;
  
  public static final int abc_searchview_description_voice = 2131689512;
  
  public static final int abc_shareactionprovider_share_with = 2131689513;
  
  public static final int abc_shareactionprovider_share_with_application = 2131689514;
  
  public static final int abc_toolbar_collapse_description = 2131689515;
  
  public static final int about_us = 2131689516;
  
  public static final int account_destroy = 2131689517;
  
  public static final int account_msg = 2131689518;
  
  public static final int account_psw = 2131689519;
  
  /**
   * The step from account_psw (2131689519) to this field (2131689522) is 3, so 2131689520 and
   * 2131689521 belong to no field in this class.
   */
  public static final int actrue_cash = 2131689522;
  
  public static final int actual_payed = 2131689523;
  
  public static final int acture_amount = 2131689524;
  
  public static final int acture_pay_m = 2131689525;
  
  public static final int add = 2131689526;
  
  public static final int add_brand = 2131689527;
  
  public static final int add_category = 2131689528;
  
  public static final int add_guide = 2131689529;
  
  public static final int add_member = 2131689530;
  
  public static final int add_new_brand_name = 2131689531;
  
  public static final int add_new_good = 2131689532;
  
  public static final int add_printer = 2131689533;
  
  public static final int add_role = 2131689534;
  
  public static final int add_staff = 2131689535;
  
  public static final int add_str = 2131689536;
  
  public static final int add_str2 = 2131689537;
  
  public static final int add_success = 2131689538;
  
  public static final int add_unit = 2131689539;
  
  public static final int add_various_spec = 2131689540;
  
  public static final int advertisement_show = 2131689541;
  
  public static final int after_modify_integral = 2131689542;
  
  public static final int after_sale_orders = 2131689543;
  
  public static final int again_quit = 2131689544;
  
  public static final int agree_apply = 2131689545;
  
  public static final int agree_deal = 2131689546;
  
  public static final int agree_deal1 = 2131689547;
  
  public static final int agree_status = 2131689548;
  
  public static final int album_view = 2131689549;
  
  public static final int all_func = 2131689550;
  
  public static final int all_m = 2131689551;
  
  public static final int all_member = 2131689552;
  
  public static final int all_orders = 2131689553;
  
  public static final int all_person = 2131689554;
  
  public static final int all_plate_form = 2131689555;
  
  public static final int all_products = 2131689556;
  
  public static final int all_readed = 2131689557;
  
  public static final int all_select = 2131689558;
  
  public static final int already_agree = 2131689559;
  
  public static final int already_clear = 2131689560;
  
  public static final int already_finish = 2131689561;
  
  public static final int already_refund = 2131689562;
  
  public static final int already_refused = 2131689563;
  
  public static final int already_return = 2131689564;
  
  public static final int already_return2 = 2131689565;
  
  public static final int already_return_s = 2131689566;
  
  public static final int already_send_print_msg = 2131689567;
  
  public static final int amount_collect = 2131689568;
  
  /**
   * The field is a plain int, so string concatenation such as "" + app_name produces the digits
   * "2131689569", not the text. The id has to go through a resource lookup such as getString to
   * yield readable text.
   */
  public static final int app_name = 2131689569;
  
  public static final int app_name_update = 2131689570;
  
  public static final int app_name_update2 = 2131689571;
  
  public static final int appbar_scrolling_view_behavior = 2131689572;
  
  public static final int apply_img = 2131689573;
  
  public static final int apply_products = 2131689574;
  
  public static final int apply_status = 2131689575;
  
  public static final int apply_time = 2131689576;
  
  public static final int asc_time = 2131689577;
  
  public static final int attention_str = 2131689578;
  
  public static final int auto_cash_box = 2131689579;
  
  public static final int auto_charge = 2131689580;
  
  public static final int auto_charge_con = 2131689581;
  
  public static final int auto_print = 2131689582;
  
  public static final int auto_to_main = 2131689583;
  
  public static final int balance = 2131689584;
  
  public static final int balance_change = 2131689585;
  
  public static final int balance_m = 2131689586;
  
  public static final int balance_msg = 2131689587;
  
  public static final int balance_msg_count = 2131689588;
  
  public static final int balance_str = 2131689589;
  
  public static final int bank_account_too_long = 2131689590;
  
  public static final int bank_book_photo = 2131689591;
  
  public static final int barcode_str = 2131689592;
  
  public static final int barcode_str2 = 2131689593;
  
  public static final int basc_setting = 2131689594;
  
  public static final int basic_msg = 2131689595;
  
  public static final int bbs_analysis = 2131689596;
  
  public static final int belong_category = 2131689597;
  
  public static final int benefit10 = 2131689598;
  
  public static final int benefit11 = 2131689599;
  
  public static final int bi_str = 2131689600;
  
  public static final int bian_dan = 2131689601;
  
  public static final int blue_tooth_fail = 2131689602;
  
  public static final int blue_tooth_success = 2131689603;
  
  public static final int bottom_sheet_behavior = 2131689604;
  
  public static final int bra_add_m = 2131689605;
  
  public static final int bra_msg = 2131689606;
  
  public static final int bra_web_store_m = 2131689607;
  
  public static final int brand_manage = 2131689608;
  
  public static final int brvah_app_name = 2131689609;
  
  public static final int brvah_load_end = 2131689610;
  
  public static final int brvah_load_failed = 2131689611;
  
  public static final int brvah_loading = 2131689612;
  
  public static final int buy_count = 2131689613;
  
  public static final int buy_it_donate_3_month = 2131689614;
  
  public static final int buyer_cancel = 2131689615;
  
  public static final int buyer_company_code = 2131689616;
  
  public static final int buyer_m = 2131689617;
  
  public static final int buyer_msg = 2131689618;
  
  public static final int buyer_name = 2131689619;
  
  public static final int buyer_nick_name = 2131689620;
  
  public static final int buyer_staff = 2131689621;
  
  public static final int call_phone = 2131689622;
  
  /**
   * A lookup such as Resources.getString throws Resources.NotFoundException when given an id that
   * the packaged resources do not define. Only values declared here should be passed in.
   */
  public static final int cancel = 2131689623;
  
  public static final int cancel_all = 2131689624;
  
  public static final int cancel_reason = 2131689625;
  
  public static final int cancel_success = 2131689626;
  
  public static final int cancel_time = 2131689627;
  
  public static final int cancle_order = 2131689628;
  
  public static final int cant_apply_this_pay = 2131689629;
  
  public static final int cant_change_grade = 2131689630;
  
  public static final int cant_delete_first = 2131689631;
  
  public static final int card_donate = 2131689632;
  
  public static final int card_incorrect = 2131689633;
  
  public static final int card_print_cardtype = 2131689634;
  
  public static final int card_ticket_card_holder = 2131689635;
  
  public static final int card_ticket_hint = 2131689636;
  
  public static final int card_ticket_no_sign = 2131689637;
  
  public static final int card_ticket_ower = 2131689638;
  
  public static final int card_ticket_ower_s = 2131689639;
  
  public static final int card_ticket_sdjg = 2131689640;
  
  public static final int card_ticket_sdjg_content = 2131689641;
  
  public static final int card_timeout = 2131689642;
  
  public static final int cardnum_3d_verification = 2131689643;
  
  public static final int cardnum_error = 2131689644;
  
  public static final int cardnum_input_month = 2131689645;
  
  public static final int cardnum_input_year = 2131689646;
  
  public static final int cart = 2131689647;
  
  public static final int carts_is_null = 2131689648;
  
  public static final int cash_amount = 2131689649;
  
  public static final int cash_check = 2131689650;
  
  public static final int cash_check_out = 2131689651;
  
  public static final int cash_detail = 2131689652;
  
  public static final int cashier = 2131689653;
  
  public static final int cashier_table = 2131689654;
  
  public static final int category_manage = 2131689655;
  
  public static final int catory_m = 2131689656;
  
  public static final int change = 2131689657;
  
  public static final int change_amount_m = 2131689658;
  
  public static final int change_amount_m2 = 2131689659;
  
  public static final int change_psw = 2131689660;
  
  public static final int change_shift = 2131689661;
  
  public static final int character_counter_content_description = 2131689662;
  
  public static final int character_counter_pattern = 2131689663;
  
  public static final int check_invoice = 2131689664;
  
  public static final int check_out = 2131689665;
  
  public static final int check_out_success = 2131689666;
  
  public static final int check_status = 2131689667;
  
  public static final int check_success = 2131689668;
  
  /**
   * Because uppercase letters sort before the underscore in character codes, choosePreferential
   * (2131689669) comes one value before choose_bank (2131689670), not after the other choose_
   * names.
   */
  public static final int choosePreferential = 2131689669;
  
  public static final int choose_bank = 2131689670;
  
  public static final int choose_bank_first = 2131689671;
  
  public static final int choose_branch = 2131689672;
  
  public static final int choose_brand = 2131689673;
  
  public static final int choose_brand1 = 2131689674;
  
  public static final int choose_category = 2131689675;
  
  public static final int choose_good_tax = 2131689676;
  
  public static final int choose_good_tax2 = 2131689677;
  
  public static final int choose_good_tax3 = 2131689678;
  
  public static final int choose_grade = 2131689679;
  
  public static final int choose_guide = 2131689680;
  
  public static final int choose_img = 2131689681;
  
  public static final int choose_member = 2131689682;
  
  public static final int choose_member_level = 2131689683;
  
  public static final int choose_ok = 2131689684;
  
  public static final int choose_pay_way = 2131689685;
  
  public static final int choose_permission = 2131689686;
  
  public static final int choose_preferential_way = 2131689687;
  
  public static final int choose_product_to_send = 2131689688;
  
  public static final int choose_products = 2131689689;
  
  public static final int choose_receive_way = 2131689690;
  
  public static final int choose_spec = 2131689691;
  
  public static final int choose_ticket = 2131689692;
  
  public static final int choose_unit = 2131689693;
  
  public static final int choose_unit1 = 2131689694;
  
  public static final int choose_want_print = 2131689695;
  
  public static final int clear_1 = 2131689696;
  
  public static final int clear_2 = 2131689697;
  
  public static final int clear_3 = 2131689698;
  
  public static final int clear_all = 2131689699;
  
  public static final int clear_cart = 2131689700;
  
  public static final int clear_choosed = 2131689701;
  
  public static final int clear_fen = 2131689702;
  
  public static final int clear_jiao = 2131689703;
  
  public static final int clear_null = 2131689704;
  
  public static final int clear_zero_set = 2131689705;
  
  public static final int click_confirm_wait_take = 2131689706;
  
  public static final int click_to_retract = 2131689707;
  
  public static final int code_too_long = 2131689708;
  
  /**
   * This is the widest jump in the class: code_too_long is 2131689708 and commit_str is
   * 2131689733, so the 24 values between them are unused.
   */
  public static final int commit_str = 2131689733;
  
  public static final int commit_success = 2131689734;
  
  public static final int commit_success_msg = 2131689735;
  
  public static final int commit_success_msg2 = 2131689736;
  
  public static final int commit_success_pls_check_out = 2131689737;
  
  public static final int common_go_pay = 2131689738;
  
  public static final int common_go_payed = 2131689739;
  
  public static final int common_google_play_services_enable_button = 2131689740;
  
  public static final int common_google_play_services_enable_text = 2131689741;
  
  public static final int common_google_play_services_enable_title = 2131689742;
  
  public static final int common_google_play_services_install_button = 2131689743;
  
  public static final int common_google_play_services_install_text = 2131689744;
  
  public static final int common_google_play_services_install_title = 2131689745;
  
  public static final int common_google_play_services_notification_channel_name = 2131689746;
  
  public static final int common_google_play_services_notification_ticker = 2131689747;
  
  public static final int common_google_play_services_unknown_issue = 2131689748;
  
  public static final int common_google_play_services_unsupported_text = 2131689749;
  
  public static final int common_google_play_services_update_button = 2131689750;
  
  public static final int common_google_play_services_update_text = 2131689751;
  
  public static final int common_google_play_services_update_title = 2131689752;
  
  public static final int common_google_play_services_updating_text = 2131689753;
  
  public static final int common_google_play_services_wear_update_text = 2131689754;
  
  public static final int common_h = 2131689755;
  
  public static final int common_know_tip = 2131689756;
  
  public static final int common_member = 2131689757;
  
  public static final int common_open_on_phone = 2131689758;
  
  public static final int common_signin_button_text = 2131689759;
  
  public static final int common_signin_button_text_long = 2131689760;
  
  public static final int company_code = 2131689761;
  
  public static final int company_code_too_long = 2131689762;
  
  public static final int company_photos = 2131689763;
  
  public static final int company_str = 2131689764;
  
  public static final int confirm = 2131689765;
  
  public static final int confirm2 = 2131689766;
  
  public static final int confirm_day_check = 2131689767;
  
  public static final int confirm_order = 2131689768;
  
  public static final int confirm_psw = 2131689769;
  
  public static final int confirm_shift = 2131689770;
  
  public static final int confirm_take = 2131689771;
  
  public static final int confirm_take_m = 2131689772;
  
  public static final int congratulations = 2131689773;
  
  public static final int connect_error_pls_check = 2131689774;
  
  public static final int connect_member = 2131689775;
  
  public static final int connect_tel = 2131689776;
  
  public static final int consume_count = 2131689777;
  
  public static final int consume_discount = 2131689778;
  
  public static final int consume_record = 2131689779;
  
  public static final int consume_str = 2131689780;
  
  public static final int contact = 2131689781;
  
  public static final int contact_address = 2131689782;
  
  public static final int contact_phone = 2131689783;
  
  public static final int contact_service = 2131689784;
  
  public static final int contact_tel = 2131689785;
  
  public static final int continue_cashier = 2131689786;
  
  public static final int continue_now = 2131689787;
  
  public static final int continue_open_vip_thrones = 2131689788;
  
  public static final int cost_price = 2131689789;
  
  public static final int could_integral_exchange = 2131689790;
  
  public static final int coupon = 2131689791;
  
  public static final int coupon_amount = 2131689792;
  
  public static final int coupon_code = 2131689793;
  
  public static final int coupon_create_voucher_tip = 2131689794;
  
  public static final int coupon_error1 = 2131689795;
  
  public static final int coupon_error2 = 2131689796;
  
  public static final int coupon_error3 = 2131689797;
  
  public static final int coupon_error4 = 2131689798;
  
  public static final int coupon_error5 = 2131689799;
  
  public static final int coupon_limite_remind = 2131689800;
  
  public static final int coupon_manage = 2131689801;
  
  public static final int coupon_name = 2131689802;
  
  public static final int coupon_name_too_long = 2131689803;
  
  public static final int coupon_paper = 2131689804;
  
  public static final int coupon_remind = 2131689805;
  
  public static final int coupon_ticket_detail = 2131689806;
  
  public static final int coupon_tip = 2131689807;
  
  public static final int coupon_tip_1 = 2131689808;
  
  public static final int coupon_value = 2131689809;
  
  public static final int create_discount_ticket = 2131689810;
  
  public static final int create_many_spec_pro = 2131689811;
  
  public static final int create_money_ticket = 2131689812;
  
  public static final int create_now = 2131689813;
  
  public static final int create_shop = 2131689814;
  
  public static final int create_sub_ticket = 2131689815;
  
  public static final int create_success = 2131689816;
  
  public static final int create_ticket = 2131689817;
  
  public static final int create_time = 2131689818;
  
  public static final int crop__cancel = 2131689819;
  
  public static final int crop__done = 2131689820;
  
  public static final int crop__pick_error = 2131689821;
  
  public static final int crop__saving = 2131689822;
  
  public static final int crop__wait = 2131689823;
  
  public static final int current_integral = 2131689824;
  
  public static final int current_member_coupons = 2131689825;
  
  public static final int current_status = 2131689826;
  
  public static final int custom_phone_null = 2131689827;
  
  public static final int cut_little_setting = 2131689828;
  
  public static final int da_str = 2131689829;
  
  public static final int daily_detail = 2131689830;
  
  public static final int data_out = 2131689831;
  
  public static final int day_check = 2131689832;
  
  public static final int day_check_record = 2131689833;
  
  public static final int day_str = 2131689834;
  
  public static final int day_str2 = 2131689835;
  
  public static final int dealing_invoice = 2131689836;
  
  public static final int default_grade = 2131689837;
  
  public static final int default_notification_channel_id = 2131689838;
  
  public static final int default_pay_way = 2131689839;
  
  /**
   * default_pay_way is 2131689839 and this field is 2131689841, so one value is skipped here.
   */
  public static final int define_discount = 2131689841;
  
  public static final int define_sub = 2131689842;
  
  public static final int define_total_discount = 2131689843;
  
  public static final int define_total_sub = 2131689844;
  
  public static final int defined_check_out = 2131689845;
  
  public static final int defined_good = 2131689846;
  
  public static final int defined_good_default = 2131689847;
  
  public static final int defined_good_msg = 2131689848;
  
  public static final int defined_sale_way = 2131689849;
  
  public static final int delete_brand = 2131689850;
  
  public static final int delete_category = 2131689851;
  
  public static final int delete_pay_way = 2131689852;
  
  public static final int delete_role = 2131689853;
  
  public static final int delete_staff = 2131689854;
  
  public static final int delete_str = 2131689855;
  
  public static final int delete_success = 2131689856;
  
  public static final int delete_unit = 2131689857;
  
  public static final int deleve_way = 2131689858;
  
  public static final int delever_status = 2131689859;
  
  public static final int dependence_stock = 2131689860;
  
  /**
   * Numeric suffixes sort as text, not as numbers. describe1 is 2131689861, describe10 is
   * 2131689862 and describe2 is only 2131689871, so code that builds or walks these ids by suffix
   * number cannot do it by adding to describe1.
   */
  public static final int describe1 = 2131689861;
  
  public static final int describe10 = 2131689862;
  
  public static final int describe11 = 2131689863;
  
  public static final int describe12 = 2131689864;
  
  public static final int describe13 = 2131689865;
  
  public static final int describe15 = 2131689866;
  
  public static final int describe16 = 2131689867;
  
  public static final int describe17 = 2131689868;
  
  public static final int describe18 = 2131689869;
  
  public static final int describe19 = 2131689870;
  
  /**
   * describe2 lands ten values after describe1 because every describe1x entry sorts between them.
   */
  public static final int describe2 = 2131689871;
  
  public static final int describe20 = 2131689872;
  
  public static final int describe21 = 2131689873;
  
  public static final int describe22 = 2131689874;
  
  public static final int describe23 = 2131689875;
  
  public static final int describe24 = 2131689876;
  
  public static final int describe25 = 2131689877;
  
  public static final int describe26 = 2131689878;
  
  public static final int describe28 = 2131689879;
  
  public static final int describe29 = 2131689880;
  
  public static final int describe3 = 2131689881;
  
  public static final int describe30 = 2131689882;
  
  public static final int describe31 = 2131689883;
  
  public static final int describe32 = 2131689884;
  
  public static final int describe33 = 2131689885;
  
  public static final int describe34 = 2131689886;
  
  public static final int describe36 = 2131689887;
  
  public static final int describe37 = 2131689888;
  
  public static final int describe38 = 2131689889;
  
  public static final int describe39 = 2131689890;
  
  public static final int describe4 = 2131689891;
  
  public static final int describe40 = 2131689892;
  
  public static final int describe5 = 2131689893;
  
  public static final int describe6 = 2131689894;
  
  public static final int describe7 = 2131689895;
  
  public static final int describe8 = 2131689896;
  
  public static final int describe9 = 2131689897;
  
  public static final int detail_add = 2131689898;
  
  public static final int discount_count = 2131689899;
  
  public static final int discount_ticket = 2131689900;
  
  public static final int discuss_record = 2131689901;
  
  public static final int do_check = 2131689902;
  
  public static final int donate_code = 2131689903;
  
  public static final int donate_integral = 2131689904;
  
  public static final int draw_count = 2131689905;
  
  public static final int draw_type = 2131689906;
  
  public static final int e_order_sall_money = 2131689907;
  
  public static final int e_order_sall_money_need_tax = 2131689908;
  
  public static final int e_order_sall_money_no_tax = 2131689909;
  
  public static final int e_order_tax_money = 2131689910;
  
  public static final int e_order_total_money = 2131689911;
  
  public static final int e_shop_goods = 2131689912;
  
  public static final int earn_integral = 2131689913;
  
  public static final int elec_ticket_back_fpklrq = 2131689914;
  
  public static final int elec_ticket_back_mfmc = 2131689915;
  
  public static final int elec_ticket_back_mfmc_m = 2131689916;
  
  public static final int elec_ticket_back_mftb = 2131689917;
  
  public static final int elec_ticket_back_mftb_m = 2131689918;
  
  public static final int elec_ticket_back_qsr = 2131689919;
  
  public static final int elec_ticket_back_title = 2131689920;
  
  public static final int elec_ticket_back_title1 = 2131689921;
  
  public static final int elec_ticket_back_title2 = 2131689922;
  
  public static final int elec_ticket_back_title3 = 2131689923;
  
  public static final int empty_brands = 2131689924;
  
  public static final int empty_coupons = 2131689925;
  
  public static final int empty_goods = 2131689926;
  
  public static final int empty_invoice = 2131689927;
  
  public static final int empty_member = 2131689928;
  
  public static final int empty_member_record = 2131689929;
  
  public static final int empty_orders = 2131689930;
  
  public static final int empty_units = 2131689931;
  
  public static final int emv_arpc_fail = 2131689932;
  
  public static final int emv_command_fail = 2131689933;
  
  public static final int emv_other_interface = 2131689934;
  
  public static final int end_time = 2131689935;
  
  public static final int end_time2 = 2131689936;
  
  /**
   * end_time2 is 2131689936 and this field is 2131689941, so four values in between are unused.
   */
  public static final int error_null_cursor = 2131689941;
  
  public static final int error_pls_retry = 2131689942;
  
  public static final int eshop_shop = 2131689943;
  
  public static final int eshop_str = 2131689944;
  
  public static final int eticket_back_orderno = 2131689945;
  
  public static final int eticket_goodsinfo_lable = 2131689946;
  
  public static final int exchange_amount_too_big = 2131689947;
  
  public static final int exchange_card = 2131689948;
  
  public static final int exchange_success = 2131689949;
  
  public static final int exchange_time = 2131689950;
  
  public static final int exchange_type = 2131689951;
  
  public static final int explain_Str = 2131689952;
  
  public static final int express_company = 2131689953;
  
  public static final int express_company_do = 2131689954;
  
  public static final int express_no = 2131689955;
  
  public static final int fab_transformation_scrim_behavior = 2131689956;
  
  public static final int fab_transformation_sheet_behavior = 2131689957;
  
  public static final int facebook_app_id = 2131689958;
  
  public static final int fcm_fallback_notification_channel_label = 2131689959;
  
  public static final int filter = 2131689960;
  
  public static final int filter_condition = 2131689961;
  
  /**
   * filter_condition is 2131689961 and this field is 2131689963, so one value is skipped.
   */
  public static final int fklj_btn_save = 2131689963;
  
  public static final int fklj_btn_save_f = 2131689964;
  
  public static final int fklj_btn_save_s = 2131689965;
  
  public static final int fklj_btn_send_url = 2131689966;
  
  public static final int fklj_make_code_fail = 2131689967;
  
  public static final int fklj_title_hint = 2131689968;
  
  public static final int foot_setting = 2131689969;
  
  public static final int freeShop = 2131689970;
  
  public static final int free_month = 2131689971;
  
  public static final int free_one_month = 2131689972;
  
  public static final int from_photo = 2131689973;
  
  /**
   * from_photo is 2131689973 and this field is 2131689975, so one value is skipped.
   */
  public static final int get_code_again = 2131689975;
  
  public static final int get_invoice_num_fail = 2131689976;
  
  public static final int get_invoice_num_success = 2131689977;
  
  public static final int get_love_code_msg = 2131689978;
  
  public static final int get_out_stock = 2131689979;
  
  public static final int get_store_register_msg = 2131689980;
  
  public static final int get_verification_code = 2131689981;
  
  public static final int go_adapter = 2131689982;
  
  public static final int go_check = 2131689983;
  
  public static final int go_check_out = 2131689984;
  
  public static final int go_on_cash = 2131689985;
  
  public static final int go_open = 2131689986;
  
  public static final int go_pay = 2131689987;
  
  public static final int go_up_version = 2131689988;
  
  public static final int good_brand = 2131689989;
  
  public static final int good_code = 2131689990;
  
  public static final int good_count = 2131689991;
  
  public static final int good_img = 2131689992;
  
  public static final int good_name = 2131689993;
  
  public static final int good_name_unit_price = 2131689994;
  
  public static final int good_specs_plus = 2131689995;
  
  public static final int good_stock = 2131689996;
  
  public static final int good_tax = 2131689997;
  
  public static final int good_unit = 2131689998;
  
  public static final int goods_amount = 2131689999;
  
  public static final int goods_bank = 2131690000;
  
  public static final int goods_str = 2131690001;
  
  public static final int goods_sync_to_eshop = 2131690002;
  
  public static final int goods_total_amount = 2131690003;
  
  /**
   * goods_total_amount is 2131690003 and this field is 2131690008, so four values are unused here.
   */
  public static final int grade_benefit = 2131690008;
  
  public static final int grade_name = 2131690009;
  
  public static final int grade_name_too_long = 2131690010;
  
  public static final int grade_staff = 2131690011;
  
  public static final int grant_permission = 2131690012;
  
  public static final int gray_environment_switch = 2131690013;
  
  public static final int guider = 2131690014;
  
  public static final int guider_er = 2131690015;
  
  public static final int guider_m = 2131690016;
  
  public static final int has_new_version = 2131690017;
  
  public static final int has_no_printer = 2131690018;
  
  public static final int has_send_verification_code = 2131690019;
  
  public static final int have_not_begin = 2131690020;
  
  public static final int have_not_get_orders = 2131690021;
  
  public static final int have_permissions = 2131690022;
  
  public static final int help_center = 2131690023;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131690024;
  
  /**
   * Textual order puts hint_input_phone10 (2131690025) and hint_input_phone11 (2131690026) before
   * hint_input_phone8 (2131690027), so the value order does not follow the numbers in the names.
   */
  public static final int hint_input_phone10 = 2131690025;
  
  public static final int hint_input_phone11 = 2131690026;
  
  public static final int hint_input_phone8 = 2131690027;
  
  public static final int history_consume_amount = 2131690028;
  
  public static final int history_consume_time = 2131690029;
  
  public static final int history_recharge_amount = 2131690030;
  
  public static final int history_recharge_time = 2131690031;
  
  public static final int history_shift_detail = 2131690032;
  
  public static final int hour_str = 2131690033;
  
  public static final int hour_str2 = 2131690034;
  
  public static final int hung_order = 2131690035;
  
  public static final int hung_order_success = 2131690036;
  
  public static final int hungs_is_null = 2131690037;
  
  public static final int id_card_back = 2131690038;
  
  public static final int id_card_example = 2131690039;
  
  public static final int id_card_positive = 2131690040;
  
  public static final int image_view = 2131690041;
  
  public static final int income_detail = 2131690042;
  
  public static final int income_static = 2131690043;
  
  public static final int input_account = 2131690044;
  
  public static final int input_account_no = 2131690045;
  
  public static final int input_added_brand_name = 2131690046;
  
  public static final int input_added_category_name = 2131690047;
  
  public static final int input_added_pay_name = 2131690048;
  
  public static final int input_added_unit_name = 2131690049;
  
  public static final int input_amount = 2131690050;
  
  public static final int input_amount_collect = 2131690051;
  
  public static final int input_amount_default0 = 2131690052;
  
  public static final int input_bank_account = 2131690053;
  
  public static final int input_bank_account_name = 2131690054;
  
  public static final int input_brand_name = 2131690055;
  
  public static final int input_company_code = 2131690056;
  
  public static final int input_confirm_psw = 2131690057;
  
  public static final int input_confirm_psw2 = 2131690058;
  
  public static final int input_define_name = 2131690059;
  
  public static final int input_define_rate = 2131690060;
  
  public static final int input_device_code = 2131690061;
  
  public static final int input_donate_code = 2131690062;
  
  public static final int input_email_add = 2131690063;
  
  public static final int input_good_code = 2131690064;
  
  public static final int input_good_name = 2131690065;
  
  public static final int input_good_printer_ip = 2131690066;
  
  public static final int input_grade_name = 2131690067;
  
  public static final int input_integral = 2131690068;
  
  public static final int input_member_address = 2131690069;
  
  public static final int input_member_birthday = 2131690070;
  
  public static final int input_member_name = 2131690071;
  
  public static final int input_member_phone = 2131690072;
  
  public static final int input_member_price = 2131690073;
  
  public static final int input_msg_content = 2131690074;
  
  public static final int input_new_psw = 2131690075;
  
  public static final int input_now_psw = 2131690076;
  
  public static final int input_operator = 2131690077;
  
  public static final int input_operator_psw = 2131690078;
  
  public static final int input_person_code = 2131690079;
  
  public static final int input_phone_code = 2131690080;
  
  public static final int input_price = 2131690081;
  
  public static final int input_printer_ip_add = 2131690082;
  
  public static final int input_printer_name = 2131690083;
  
  public static final int input_psw_again = 2131690084;
  
  public static final int input_remark = 2131690085;
  
  public static final int input_right_tax = 2131690086;
  
  public static final int input_sepc = 2131690087;
  
  public static final int input_staff_no = 2131690088;
  
  public static final int input_stock_count = 2131690089;
  
  public static final int input_store_price = 2131690090;
  
  public static final int input_tax = 2131690091;
  
  public static final int input_times = 2131690092;
  
  public static final int input_verification_code = 2131690093;
  
  public static final int integral_exchange = 2131690094;
  
  public static final int integral_exchange_money = 2131690095;
  
  public static final int integral_get_rule = 2131690096;
  
  public static final int integral_m = 2131690097;
  
  public static final int integral_modify = 2131690098;
  
  public static final int integral_most = 2131690099;
  
  public static final int integral_record = 2131690100;
  
  public static final int integral_return_times = 2131690101;
  
  public static final int integral_rules = 2131690102;
  
  public static final int integral_rules_setting = 2131690103;
  
  public static final int integral_str = 2131690104;
  
  public static final int integral_str2 = 2131690105;
  
  public static final int integral_to_money = 2131690106;
  
  public static final int interface_type = 2131690107;
  
  public static final int invoice_account = 2131690108;
  
  public static final int invoice_balance = 2131690109;
  
  public static final int invoice_balance2 = 2131690110;
  
  public static final int invoice_default_msg = 2131690111;
  
  public static final int invoice_detail = 2131690112;
  
  public static final int invoice_login = 2131690113;
  
  public static final int invoice_logout_success = 2131690114;
  
  public static final int invoice_no = 2131690115;
  
  public static final int invoice_print_set = 2131690116;
  
  public static final int invoice_set = 2131690117;
  
  public static final int invoice_status = 2131690118;
  
  public static final int invoice_str = 2131690119;
  
  public static final int invoice_ticket_title = 2131690120;
  
  public static final int invoice_ticket_title_reprint = 2131690121;
  
  public static final int invoice_unbind = 2131690122;
  
  public static final int invoice_unbind_success = 2131690123;
  
  public static final int invoice_upload_success = 2131690124;
  
  public static final int invoice_warn = 2131690125;
  
  public static final int invoice_wrinting = 2131690126;
  
  public static final int invoice_zaiju = 2131690127;
  
  public static final int is_doing_download = 2131690128;
  
  public static final int issue_count = 2131690129;
  
  public static final int issue_platform = 2131690130;
  
  public static final int issue_value_cant_too_big = 2131690131;
  
  public static final int jian_str = 2131690132;
  
  public static final int jin_wei = 2131690133;
  
  public static final int last_time_shopping = 2131690134;
  
  public static final int later_use = 2131690135;
  
  public static final int leak_paper = 2131690136;
  
  public static final int leave_msg = 2131690137;
  
  /**
   * level1 through level5 happen to run without a break from 2131690138 to 2131690142. Deriving
   * levelN as level1 + N - 1 works only while no other name sorts between them.
   */
  public static final int level1 = 2131690138;
  
  public static final int level2 = 2131690139;
  
  public static final int level3 = 2131690140;
  
  public static final int level4 = 2131690141;
  
  public static final int level5 = 2131690142;
  
  public static final int limit_count = 2131690143;
  
  public static final int limit_exceeded = 2131690144;
  
  public static final int link_order = 2131690145;
  
  public static final int login_account = 2131690146;
  
  public static final int login_first = 2131690147;
  
  public static final int login_in = 2131690148;
  
  public static final int login_psw = 2131690149;
  
  public static final int login_shop = 2131690150;
  
  public static final int login_success = 2131690151;
  
  public static final int login_time_out = 2131690152;
  
  public static final int logistic_code_id = 2131690153;
  
  public static final int logistic_company = 2131690154;
  
  public static final int logistic_is_empty = 2131690155;
  
  public static final int logistic_msg = 2131690156;
  
  public static final int logistic_self = 2131690157;
  
  public static final int logistics_msg = 2131690158;
  
  public static final int logistics_no = 2131690159;
  
  public static final int love_code = 2131690160;
  
  public static final int love_code_not_useful = 2131690161;
  
  public static final int main_deadline = 2131690162;
  
  public static final int main_deadline2 = 2131690163;
  
  public static final int man_can_use = 2131690164;
  
  public static final int man_str = 2131690165;
  
  public static final int manage_brand = 2131690166;
  
  public static final int manage_category = 2131690167;
  
  public static final int manage_unit = 2131690168;
  
  public static final int manual_get_num = 2131690169;
  
  public static final int market_str = 2131690170;
  
  public static final int member_address = 2131690171;
  
  public static final int member_address2 = 2131690172;
  
  public static final int member_benefit_manage = 2131690173;
  
  public static final int member_birthday = 2131690174;
  
  public static final int member_birthday2 = 2131690175;
  
  public static final int member_card_no = 2131690176;
  
  public static final int member_consume_confirm = 2131690177;
  
  public static final int member_count = 2131690178;
  
  public static final int member_deal = 2131690179;
  
  public static final int member_detail = 2131690180;
  
  public static final int member_discount = 2131690181;
  
  public static final int member_discount2 = 2131690182;
  
  public static final int member_freeShop = 2131690183;
  
  public static final int member_grade_manage = 2131690184;
  
  public static final int member_level = 2131690185;
  
  public static final int member_level2 = 2131690186;
  
  public static final int member_m = 2131690187;
  
  public static final int member_manage = 2131690188;
  
  public static final int member_name = 2131690189;
  
  public static final int member_phone = 2131690190;
  
  public static final int member_phone2 = 2131690191;
  
  public static final int member_send_all = 2131690192;
  
  public static final int member_service_deal = 2131690193;
  
  public static final int member_sex = 2131690194;
  
  public static final int member_sex2 = 2131690195;
  
  public static final int member_str = 2131690196;
  
  public static final int mer_account = 2131690197;
  
  public static final int mer_name = 2131690198;
  
  public static final int mer_name_too_long = 2131690199;
  
  public static final int mer_no = 2131690200;
  
  public static final int mer_type = 2131690201;
  
  public static final int message = 2131690202;
  
  public static final int message_detail = 2131690203;
  
  public static final int mine = 2131690204;
  
  public static final int minute_str = 2131690205;
  
  public static final int minuter_str = 2131690206;
  
  public static final int modify_flow = 2131690207;
  
  public static final int modify_flow_msg = 2131690208;
  
  public static final int modify_good = 2131690209;
  
  public static final int modify_grade = 2131690210;
  
  public static final int modify_integral = 2131690211;
  
  public static final int modify_invoice = 2131690212;
  
  public static final int modify_member = 2131690213;
  
  public static final int modify_printer = 2131690214;
  
  public static final int modify_product = 2131690215;
  
  public static final int modify_role = 2131690216;
  
  public static final int modify_staff = 2131690217;
  
  public static final int modify_success = 2131690218;
  
  public static final int modify_temp_good = 2131690219;
  
  public static final int money_ticket = 2131690220;
  
  public static final int money_unit = 2131690221;
  
  public static final int money_unit1 = 2131690222;
  
  public static final int month_card = 2131690223;
  
  public static final int month_str = 2131690224;
  
  public static final int most_nine_photos = 2131690225;
  
  public static final int msg_code = 2131690226;
  
  public static final int msg_compress_failed = 2131690227;
  
  public static final int msg_content = 2131690228;
  
  public static final int msg_crop_canceled = 2131690229;
  
  public static final int msg_crop_failed = 2131690230;
  
  public static final int msg_notify = 2131690231;
  
  public static final int msg_operation_canceled = 2131690232;
  
  public static final int msg_recharge = 2131690233;
  
  public static final int msg_sent_all = 2131690234;
  
  public static final int msg_temple = 2131690235;
  
  public static final int mtrl_chip_close_icon_content_description = 2131690236;
  
  public static final int mult_spec_cant_edit = 2131690237;
  
  public static final int my_invoice = 2131690238;
  
  public static final int n5_print_fail = 2131690239;
  
  public static final int n5_use_out_printer = 2131690240;
  
  public static final int need_higher_vip = 2131690241;
  
  public static final int need_integral = 2131690242;
  
  public static final int need_integral_str = 2131690243;
  
  public static final int net_error = 2131690244;
  
  public static final int net_not_in_one_wifi = 2131690245;
  
  public static final int net_orders = 2131690246;
  
  public static final int new_add_good = 2131690247;
  
  public static final int new_member = 2131690248;
  
  public static final int new_psw = 2131690249;
  
  public static final int new_version_is_ready_pls_update = 2131690250;
  
  public static final int next_step = 2131690251;
  
  public static final int no_benefit = 2131690252;
  
  public static final int no_brower = 2131690253;
  
  public static final int no_camera_connection = 2131690254;
  
  public static final int no_camera_permission = 2131690255;
  
  public static final int no_condition = 2131690256;
  
  public static final int no_discount = 2131690257;
  
  public static final int no_limit = 2131690258;
  
  public static final int no_limite = 2131690259;
  
  public static final int no_preferential = 2131690260;
  
  public static final int now_psw = 2131690261;
  
  public static final int null_str = 2131690262;
  
  public static final int onmultiple_cards = 2131690263;
  
  public static final int open_fu_stock_sale = 2131690264;
  
  public static final int open_now = 2131690265;
  
  public static final int open_pay_fun = 2131690266;
  
  public static final int open_pay_process = 2131690267;
  
  public static final int open_type = 2131690268;
  
  public static final int open_vip_thrones = 2131690269;
  
  public static final int operate_staff = 2131690270;
  
  public static final int operator_Str = 2131690271;
  
  public static final int order_amount = 2131690272;
  
  public static final int order_amount_m = 2131690273;
  
  public static final int order_amount_too_big = 2131690274;
  
  public static final int order_barcode = 2131690275;
  
  public static final int order_consume_recode = 2131690276;
  
  public static final int order_detail = 2131690277;
  
  public static final int order_is_null = 2131690278;
  
  public static final int order_manage = 2131690279;
  
  public static final int order_no = 2131690280;
  
  public static final int order_no_m = 2131690281;
  
  public static final int order_no_s = 2131690282;
  
  public static final int order_no_t = 2131690283;
  
  public static final int order_remark = 2131690284;
  
  public static final int order_remark2 = 2131690285;
  
  public static final int order_returned_amount = 2131690286;
  
  public static final int order_source = 2131690287;
  
  public static final int order_source_s = 2131690288;
  
  public static final int order_status = 2131690289;
  
  public static final int order_status2 = 2131690290;
  
  public static final int order_status_updating_pls_wait = 2131690291;
  
  public static final int order_str = 2131690292;
  
  public static final int order_time = 2131690293;
  
  public static final int order_time2 = 2131690294;
  
  public static final int order_time_m = 2131690295;
  
  public static final int order_track = 2131690296;
  
  public static final int order_type = 2131690297;
  
  public static final int orig_price = 2131690298;
  
  public static final int orige_price = 2131690299;
  
  public static final int other_metaril = 2131690300;
  
  public static final int other_metaril_detail = 2131690301;
  
  public static final int other_msg = 2131690302;
  
  public static final int other_msg_Ready = 2131690303;
  
  public static final int others_str = 2131690304;
  
  public static final int package_pay_success = 2131690305;
  
  public static final int package_s = 2131690306;
  
  public static final int page_foot = 2131690307;
  
  public static final int password_toggle_content_description = 2131690308;
  
  public static final int path_password_eye = 2131690309;
  
  public static final int path_password_eye_mask_strike_through = 2131690310;
  
  public static final int path_password_eye_mask_visible = 2131690311;
  
  public static final int path_password_strike_through = 2131690312;
  
  public static final int pay_again_tip = 2131690313;
  
  public static final int pay_amount = 2131690314;
  
  public static final int pay_cancle = 2131690315;
  
  public static final int pay_card_type_1 = 2131690316;
  
  public static final int pay_channel = 2131690317;
  
  public static final int pay_done = 2131690318;
  
  public static final int pay_error = 2131690319;
  
  public static final int pay_fail = 2131690320;
  
  public static final int pay_flow_code = 2131690321;
  
  public static final int pay_line_pay = 2131690322;
  
  public static final int pay_name_too_long = 2131690323;
  
  public static final int pay_now = 2131690324;
  
  public static final int pay_online = 2131690325;
  
  public static final int pay_store_isNull = 2131690326;
  
  public static final int pay_success = 2131690327;
  
  public static final int pay_success_1 = 2131690328;
  
  public static final int pay_time = 2131690329;
  
  public static final int pay_type = 2131690330;
  
  public static final int pay_type_0 = 2131690331;
  
  public static final int pay_type_1 = 2131690332;
  
  public static final int pay_type_title = 2131690333;
  
  public static final int pay_way = 2131690334;
  
  public static final int pay_way_cash = 2131690335;
  
  public static final int pay_way_defined_way = 2131690336;
  
  public static final int pay_way_m = 2131690337;
  
  public static final int pay_way_member_card = 2131690338;
  
  public static final int pay_way_scan = 2131690339;
  
  public static final int pay_way_swipe_card = 2131690340;
  
  public static final int pay_way_yy_card = 2131690341;
  
  public static final int paying_hint = 2131690342;
  
  public static final int pease_input = 2131690343;
  
  public static final int per_consume = 2131690344;
  
  public static final int per_recharge = 2131690345;
  
  /**
   * per_recharge is 2131690345 and this field is 2131690347, so one value is skipped.
   */
  public static final int permission_denied_albums = 2131690347;
  
  public static final int permission_denied_images = 2131690348;
  
  /**
   * permission_denied_images is 2131690348 and this field is 2131690350, leaving one more unused
   * value.
   */
  public static final int persional = 2131690350;
  
  public static final int person_code = 2131690351;
  
  public static final int phone_code = 2131690352;
  
  public static final int pickerview_cancel = 2131690353;
  
  public static final int pickerview_day = 2131690354;
  
  public static final int pickerview_hours = 2131690355;
  
  public static final int pickerview_minutes = 2131690356;
  
  public static final int pickerview_month = 2131690357;
  
  public static final int pickerview_seconds = 2131690358;
  
  public static final int pickerview_submit = 2131690359;
  
  public static final int pickerview_year = 2131690360;
  
  public static final int pinpad_input_timeout = 2131690361;
  
  public static final int pinpad_key_len_error = 2131690362;
  
  public static final int pinpad_keyidx_error = 2131690363;
  
  public static final int pinpad_no_key_error = 2131690364;
  
  public static final int pinpad_other_error = 2131690365;
  
  public static final int pls_agree_deal = 2131690366;
  
  public static final int pls_blue_tooth_k206 = 2131690367;
  
  public static final int pls_choose = 2131690368;
  
  public static final int pls_choose_add = 2131690369;
  
  public static final int pls_choose_area = 2131690370;
  
  public static final int pls_choose_discount = 2131690371;
  
  public static final int pls_choose_grade = 2131690372;
  
  public static final int pls_choose_grade_benefit = 2131690373;
  
  public static final int pls_choose_printer_pape = 2131690374;
  
  public static final int pls_choose_printer_type = 2131690375;
  
  public static final int pls_choose_product_to_send = 2131690376;
  
  public static final int pls_choose_recharge_amount = 2131690377;
  
  public static final int pls_choose_return_style = 2131690378;
  
  public static final int pls_choose_shop_type = 2131690379;
  
  public static final int pls_choose_type = 2131690380;
  
  public static final int pls_company_code = 2131690381;
  
  public static final int pls_confirm_psw = 2131690382;
  
  public static final int pls_detail_add = 2131690383;
  
  public static final int pls_end_time = 2131690384;
  
  public static final int pls_express_company = 2131690385;
  
  public static final int pls_express_no = 2131690386;
  
  public static final int pls_input_account = 2131690387;
  
  public static final int pls_input_code = 2131690388;
  
  public static final int pls_input_count = 2131690389;
  
  public static final int pls_input_coupon_code = 2131690390;
  
  public static final int pls_input_coupon_name = 2131690391;
  
  public static final int pls_input_coupon_value = 2131690392;
  
  public static final int pls_input_email_add = 2131690393;
  
  public static final int pls_input_member_code = 2131690394;
  
  public static final int pls_input_mer_name = 2131690395;
  
  public static final int pls_input_name = 2131690396;
  
  public static final int pls_input_phone = 2131690397;
  
  public static final int pls_input_preferential_value = 2131690398;
  
  public static final int pls_input_psw = 2131690399;
  
  public static final int pls_input_role_name = 2131690400;
  
  public static final int pls_input_shop_name = 2131690401;
  
  public static final int pls_input_use_condition = 2131690402;
  
  public static final int pls_input_valid_time = 2131690403;
  
  public static final int pls_login_account = 2131690404;
  
  public static final int pls_login_psw = 2131690405;
  
  public static final int pls_logistics_company = 2131690406;
  
  public static final int pls_logistics_no = 2131690407;
  
  public static final int pls_name = 2131690408;
  
  public static final int pls_phone = 2131690409;
  
  public static final int pls_rate_code = 2131690410;
  
  public static final int pls_start_time = 2131690411;
  
  public static final int pls_stuff_psw = 2131690412;
  
  public static final int pls_super_manage_psw = 2131690413;
  
  public static final int pls_warn1 = 2131690414;
  
  public static final int pls_warn2 = 2131690415;
  
  public static final int pls_warn3 = 2131690416;
  
  public static final int pls_warn4 = 2131690417;
  
  public static final int prefe_amount = 2131690418;
  
  public static final int preferential = 2131690419;
  
  public static final int preferential_amount = 2131690420;
  
  public static final int preferential_m = 2131690421;
  
  public static final int preferential_way = 2131690422;
  
  public static final int preview_ticket = 2131690423;
  
  public static final int price_too_small1 = 2131690424;
  
  public static final int price_too_small2 = 2131690425;
  
  public static final int price_too_small3 = 2131690426;
  
  public static final int print_content_devicenum = 2131690427;
  
  public static final int print_content_shopnum = 2131690428;
  
  public static final int print_count = 2131690429;
  
  public static final int print_day_check = 2131690430;
  
  public static final int print_detail = 2131690431;
  
  public static final int print_fail = 2131690432;
  
  public static final int print_fail2 = 2131690433;
  
  public static final int print_fail3 = 2131690434;
  
  public static final int print_fail4 = 2131690435;
  
  public static final int print_fail5 = 2131690436;
  
  public static final int print_fail6 = 2131690437;
  
  public static final int print_invoice = 2131690438;
  
  public static final int print_next_ticket_content1 = 2131690439;
  
  public static final int print_setting = 2131690440;
  
  public static final int print_shift = 2131690441;
  
  public static final int print_success = 2131690442;
  
  public static final int print_ticket = 2131690443;
  
  public static final int print_ticket_1 = 2131690444;
  
  public static final int printer_connect_type = 2131690445;
  
  public static final int printer_ip_add = 2131690446;
  
  public static final int printer_msg = 2131690447;
  
  public static final int printer_name = 2131690448;
  
  public static final int printer_paper_size = 2131690449;
  
  public static final int printer_setting = 2131690450;
  
  public static final int printer_type = 2131690451;
  
  public static final int printing = 2131690452;
  
  public static final int pro_amount_m = 2131690453;
  
  public static final int pro_count_m = 2131690454;
  
  public static final int pro_many_upload = 2131690455;
  
  public static final int pro_type_count = 2131690456;
  
  public static final int product_amount_too_big = 2131690457;
  
  public static final int product_change_price = 2131690458;
  
  public static final int product_content = 2131690459;
  
  public static final int product_counts = 2131690460;
  
  public static final int product_msg = 2131690461;
  
  public static final int product_msg2 = 2131690462;
  
  public static final int products_amount = 2131690463;
  
  /**
   * products_amount is 2131690463 and this field is 2131690467, so three values are unused here.
   */
  public static final int psw_count = 2131690467;
  
  public static final int psw_modify_success = 2131690468;
  
  public static final int purchase_amount = 2131690469;
  
  public static final int put_in_stock = 2131690470;
  
  public static final int quick_cash = 2131690471;
  
  /**
   * quick_choose100, quick_choose200 and quick_choose500 take 2131690472 to 2131690474, and
   * quick_choose_amount follows at 2131690475 because digits sort before the underscore.
   */
  public static final int quick_choose100 = 2131690472;
  
  public static final int quick_choose200 = 2131690473;
  
  public static final int quick_choose500 = 2131690474;
  
  public static final int quick_choose_amount = 2131690475;
  
  public static final int quit_account = 2131690476;
  
  public static final int rate_code = 2131690477;
  
  public static final int rate_code_too_long = 2131690478;
  
  public static final int reading_card_info = 2131690479;
  
  public static final int ready_goods_complete = 2131690480;
  
  public static final int receivables = 2131690481;
  
  public static final int receive_add = 2131690482;
  
  public static final int receive_amount = 2131690483;
  
  public static final int receive_email_add = 2131690484;
  
  public static final int receive_person = 2131690485;
  
  public static final int receive_url = 2131690486;
  
  public static final int receive_way = 2131690487;
  
  public static final int receiver = 2131690488;
  
  public static final int receiver_add = 2131690489;
  
  public static final int receiver_add2 = 2131690490;
  
  public static final int recharge_3 = 2131690491;
  
  public static final int recharge_c = 2131690492;
  
  public static final int recharge_now = 2131690493;
  
  public static final int refund_status = 2131690494;
  
  public static final int refuse_apply = 2131690495;
  
  public static final int refuse_reason = 2131690496;
  
  public static final int refused_reason = 2131690497;
  
  public static final int refused_reason2 = 2131690498;
  
  public static final int refused_status = 2131690499;
  
  public static final int register_area = 2131690500;
  
  public static final int register_in = 2131690501;
  
  public static final int register_str = 2131690502;
  
  public static final int register_time = 2131690503;
  
  public static final int remark = 2131690504;
  
  public static final int remember_account = 2131690505;
  
  public static final int remind_success = 2131690506;
  
  public static final int ren_m = 2131690507;
  
  public static final int rename = 2131690508;
  
  public static final int rename_brand_name = 2131690509;
  
  public static final int rename_category_name = 2131690510;
  
  public static final int rename_pay_way = 2131690511;
  
  public static final int rename_unit_name = 2131690512;
  
  public static final int reopen_order = 2131690513;
  
  public static final int reprint_invoice = 2131690514;
  
  public static final int reset_pay_card = 2131690515;
  
  public static final int responser_id_card = 2131690516;
  
  public static final int retail_price = 2131690517;
  
  /**
   * With an uppercase letter after "return", returnIntegral (2131690518) sorts ahead of
   * return_amount (2131690519) and every other return_ name.
   */
  public static final int returnIntegral = 2131690518;
  
  public static final int return_amount = 2131690519;
  
  public static final int return_amount_m = 2131690520;
  
  public static final int return_ampunt = 2131690521;
  
  public static final int return_cash = 2131690522;
  
  public static final int return_count = 2131690523;
  
  public static final int return_count2 = 2131690524;
  
  public static final int return_detail = 2131690525;
  
  public static final int return_goods_count = 2131690526;
  
  public static final int return_money = 2131690527;
  
  public static final int return_money_to_buyer = 2131690528;
  
  public static final int return_no = 2131690529;
  
  public static final int return_num_m = 2131690530;
  
  public static final int return_order_no = 2131690531;
  
  public static final int return_product = 2131690532;
  
  public static final int return_product2 = 2131690533;
  
  public static final int return_reason = 2131690534;
  
  public static final int return_remark = 2131690535;
  
  public static final int return_success = 2131690536;
  
  public static final int return_time = 2131690537;
  
  public static final int return_type = 2131690538;
  
  public static final int return_way = 2131690539;
  
  public static final int revenue_amount = 2131690540;
  
  public static final int revenue_detail = 2131690541;
  
  public static final int revenue_time = 2131690542;
  
  public static final int role_name = 2131690543;
  
  public static final int role_permission = 2131690544;
  
  public static final int s_pay = 2131690545;
  
  public static final int sale_amount = 2131690546;
  
  public static final int sale_amount2 = 2131690547;
  
  public static final int sale_amount_m = 2131690548;
  
  public static final int sale_count = 2131690549;
  
  public static final int sale_detail = 2131690550;
  
  public static final int sale_num_m = 2131690551;
  
  public static final int sale_order_count = 2131690552;
  
  public static final int sale_price = 2131690553;
  
  public static final int sale_static = 2131690554;
  
  public static final int sale_upload_book = 2131690555;
  
  public static final int save = 2131690556;
  
  public static final int scan_barcode = 2131690557;
  
  public static final int scan_fail = 2131690558;
  
  public static final int scan_member_code = 2131690559;
  
  public static final int scan_member_code_or_coupon_code = 2131690560;
  
  public static final int scan_remind = 2131690561;
  
  public static final int sd_card_no_size = 2131690562;
  
  public static final int search_fail = 2131690563;
  
  public static final int search_menu_title = 2131690564;
  
  public static final int second_str = 2131690565;
  
  public static final int security_verify = 2131690566;
  
  public static final int see_detail = 2131690567;
  
  public static final int see_example = 2131690568;
  
  public static final int see_flow = 2131690569;
  
  public static final int select_count = 2131690570;
  
  public static final int select_goods = 2131690571;
  
  public static final int select_pay_type = 2131690572;
  
  public static final int select_pay_type_card = 2131690573;
  
  public static final int select_pay_type_card_cvs = 2131690574;
  
  public static final int select_pay_type_card_cvs_hint = 2131690575;
  
  public static final int select_pay_type_card_date = 2131690576;
  
  public static final int select_pay_type_card_date_month = 2131690577;
  
  public static final int select_pay_type_card_date_year = 2131690578;
  
  public static final int select_pay_type_card_num = 2131690579;
  
  public static final int select_pay_type_card_num_hint = 2131690580;
  
  public static final int select_pay_type_other_pay = 2131690581;
  
  public static final int select_products = 2131690582;
  
  public static final int select_sign_model = 2131690583;
  
  public static final int selected = 2131690584;
  
  public static final int send_good = 2131690585;
  
  public static final int send_good_msg = 2131690586;
  
  public static final int send_log_fail_success = 2131690587;
  
  public static final int send_msg = 2131690588;
  
  public static final int send_msg2 = 2131690589;
  
  public static final int send_object = 2131690590;
  
  public static final int send_success = 2131690591;
  
  public static final int send_success2 = 2131690592;
  
  public static final int send_to_email = 2131690593;
  
  public static final int send_way = 2131690594;
  
  public static final int service_fee = 2131690595;
  
  public static final int set_operator_psw = 2131690596;
  
  public static final int set_price = 2131690597;
  
  public static final int setting_str = 2131690598;
  
  public static final int sex_female = 2131690599;
  
  public static final int sex_man = 2131690600;
  
  public static final int share_cancel = 2131690601;
  
  public static final int share_error = 2131690602;
  
  public static final int share_face_book_error = 2131690603;
  
  public static final int share_line_error = 2131690604;
  
  public static final int share_platform_fb = 2131690605;
  
  public static final int share_platform_line = 2131690606;
  
  public static final int share_success = 2131690607;
  
  public static final int share_title = 2131690608;
  
  public static final int shift_detail = 2131690609;
  
  public static final int shift_end = 2131690610;
  
  public static final int shift_record = 2131690611;
  
  public static final int shift_staff = 2131690612;
  
  public static final int shift_start = 2131690613;
  
  public static final int shift_success = 2131690614;
  
  public static final int shift_time = 2131690615;
  
  public static final int shop_add = 2131690616;
  
  public static final int shop_add2 = 2131690617;
  
  public static final int shop_goods = 2131690618;
  
  public static final int shop_id = 2131690619;
  
  public static final int shop_logo = 2131690620;
  
  public static final int shop_member = 2131690621;
  
  public static final int shop_name = 2131690622;
  
  public static final int shop_name2 = 2131690623;
  
  public static final int shop_name_too_long = 2131690624;
  
  public static final int shop_net_add = 2131690625;
  
  public static final int shop_no = 2131690626;
  
  public static final int shop_orders = 2131690627;
  
  public static final int shop_tel = 2131690628;
  
  public static final int shop_tel2 = 2131690629;
  
  public static final int shop_type = 2131690630;
  
  public static final int should_pay_m = 2131690631;
  
  public static final int show_more = 2131690632;
  
  public static final int show_psw = 2131690633;
  
  public static final int sign_clear = 2131690634;
  
  public static final int sign_error_tip = 2131690635;
  
  public static final int sign_tip = 2131690636;
  
  public static final int sku_gain = 2131690637;
  
  public static final int small_ticket_address = 2131690638;
  
  public static final int small_ticket_cardnum = 2131690639;
  
  public static final int small_ticket_cashier = 2131690640;
  
  public static final int small_ticket_date = 2131690641;
  
  public static final int small_ticket_name = 2131690642;
  
  public static final int small_ticket_ordernum = 2131690643;
  
  public static final int small_ticket_pay_type = 2131690644;
  
  public static final int small_ticket_shop = 2131690645;
  
  public static final int small_ticket_user = 2131690646;
  
  public static final int song = 2131690647;
  
  public static final int spec_control = 2131690648;
  
  public static final int spec_m = 2131690649;
  
  public static final int spec_name = 2131690650;
  
  public static final int spec_value = 2131690651;
  
  public static final int specs_set = 2131690652;
  
  public static final int staff_grade_manage = 2131690653;
  
  public static final int staff_manage = 2131690654;
  
  public static final int staff_name = 2131690655;
  
  public static final int staff_no = 2131690656;
  
  public static final int stand_pay_orders = 2131690657;
  
  public static final int start_download = 2131690658;
  
  public static final int start_time = 2131690659;
  
  public static final int start_time2 = 2131690660;
  
  public static final int status_apply_refund = 2131690661;
  
  public static final int status_bar_notification_info_overflow = 2131690662;
  
  public static final int status_cancel = 2131690663;
  
  public static final int status_complete = 2131690664;
  
  public static final int status_refund = 2131690665;
  
  public static final int status_refuse = 2131690666;
  
  public static final int status_return = 2131690667;
  
  public static final int status_sended = 2131690668;
  
  public static final int status_tobe_send = 2131690669;
  
  public static final int status_unpay = 2131690670;
  
  public static final int status_unrefund = 2131690671;
  
  public static final int stock_count = 2131690672;
  
  public static final int stock_detail = 2131690673;
  
  public static final int stock_m = 2131690674;
  
  public static final int stock_query = 2131690675;
  
  public static final int stock_str = 2131690676;
  
  public static final int stock_take = 2131690677;
  
  public static final int stock_total_count = 2131690678;
  
  public static final int storage_amount = 2131690679;
  
  public static final int storage_amount_m = 2131690680;
  
  public static final int store_member_price = 2131690681;
  
  public static final int store_price = 2131690682;
  
  public static final int store_process = 2131690683;
  
  public static final int sub_str = 2131690684;
  
  public static final int sub_ticket = 2131690685;
  
  public static final int suggest_code = 2131690686;
  
  public static final int super_manager = 2131690687;
  
  public static final int super_member = 2131690688;
  
  public static final int sure_agree_apply = 2131690689;
  
  public static final int sure_cancel_order_and_invoice = 2131690690;
  
  public static final int sure_cancel_order_and_invoice2 = 2131690691;
  
  public static final int sure_clear_null = 2131690692;
  
  public static final int sure_deelte_this_guide = 2131690693;
  
  public static final int sure_delete = 2131690694;
  
  public static final int sure_delete_all_pro = 2131690695;
  
  public static final int sure_delete_brand = 2131690696;
  
  public static final int sure_delete_category = 2131690697;
  
  public static final int sure_delete_member = 2131690698;
  
  public static final int sure_delete_pay_way = 2131690699;
  
  public static final int sure_delete_preferent = 2131690700;
  
  public static final int sure_delete_printer = 2131690701;
  
  public static final int sure_delete_pro = 2131690702;
  
  public static final int sure_delete_staff = 2131690703;
  
  public static final int sure_delete_unit = 2131690704;
  
  public static final int sure_do_check = 2131690705;
  
  public static final int sure_do_shift = 2131690706;
  
  public static final int sure_hung_order = 2131690707;
  
  public static final int sure_logout = 2131690708;
  
  public static final int sure_logout_invoice = 2131690709;
  
  public static final int sure_open_this_package = 2131690710;
  
  public static final int sure_print_day_check = 2131690711;
  
  public static final int sure_print_order = 2131690712;
  
  public static final int sure_print_shift_check = 2131690713;
  
  public static final int sure_refuse_apply = 2131690714;
  
  public static final int sure_return_order_and_invoice = 2131690715;
  
  public static final int sure_return_order_and_invoice2 = 2131690716;
  
  public static final int swipe_coupon_code = 2131690717;
  
  public static final int switch_write_invoice = 2131690718;
  
  public static final int sy_total = 2131690719;
  
  public static final int tai_w = 2131690720;
  
  public static final int take_order = 2131690721;
  
  public static final int take_order_time = 2131690722;
  
  public static final int take_photo = 2131690723;
  
  public static final int take_success = 2131690724;
  
  public static final int take_time = 2131690725;
  
  public static final int tax_amount = 2131690726;
  
  public static final int tax_type = 2131690727;
  
  public static final int taxable_sales = 2131690728;
  
  public static final int tel_m = 2131690729;
  
  public static final int tel_no = 2131690730;
  
  public static final int tem_goods = 2131690731;
  
  public static final int this_email_has_store = 2131690732;
  
  public static final int this_order_is_opening = 2131690733;
  
  public static final int this_order_is_payed_but_status_not_update = 2131690734;
  
  public static final int this_order_no_invoice = 2131690735;
  
  public static final int this_phone_is_member = 2131690736;
  
  public static final int this_phone_is_member_cant_modify = 2131690737;
  
  public static final int this_phone_is_member_cant_modify2 = 2131690738;
  
  public static final int three_t_use = 2131690739;
  
  public static final int tiao_str = 2131690740;
  
  public static final int ticket000 = 2131690741;
  
  public static final int ticket001 = 2131690742;
  
  public static final int ticket002 = 2131690743;
  
  public static final int ticket003 = 2131690744;
  
  public static final int ticket004 = 2131690745;
  
  public static final int ticket005 = 2131690746;
  
  public static final int ticket006 = 2131690747;
  
  /**
   * Textual sorting places ticket0061 (2131690748) between ticket006 (2131690747) and ticket007
   * (2131690749), so ticket007 is not ticket006 + 1.
   */
  public static final int ticket0061 = 2131690748;
  
  public static final int ticket007 = 2131690749;
  
  public static final int ticket008 = 2131690750;
  
  public static final int ticket009 = 2131690751;
  
  public static final int ticket010 = 2131690752;
  
  public static final int ticket011 = 2131690753;
  
  public static final int ticket012 = 2131690754;
  
  public static final int ticket013 = 2131690755;
  
  public static final int ticket014 = 2131690756;
  
  public static final int ticket015 = 2131690757;
  
  public static final int ticket016 = 2131690758;
  
  public static final int ticket017 = 2131690759;
  
  public static final int ticket018 = 2131690760;
  
  public static final int ticket019 = 2131690761;
  
  public static final int ticket020 = 2131690762;
  
  public static final int ticket021 = 2131690763;
  
  /**
   * ticket033 follows ticket021 directly as 2131690764, one value after 2131690763. Adjacent
   * values here say nothing about how close the numbers in the names are.
   */
  public static final int ticket033 = 2131690764;
  
  public static final int ticket_all_count = 2131690765;
  
  public static final int ticket_biz_name = 2131690766;
  
  public static final int ticket_buyerId_lable = 2131690767;
  
  public static final int ticket_comp_lable = 2131690768;
  
  public static final int ticket_goodsnum_lable = 2131690769;
  
  public static final int ticket_lovecode_lable = 2131690770;
  
  public static final int ticket_model_set = 2131690771;
  
  public static final int ticket_pay = 2131690772;
  
  public static final int ticket_random = 2131690773;
  
  public static final int ticket_sale = 2131690774;
  
  public static final int ticket_tel = 2131690775;
  
  public static final int ticket_template = 2131690776;
  
  public static final int ticket_total = 2131690777;
  
  public static final int ticket_transno_lable = 2131690778;
  
  public static final int ticket_transtime_lable = 2131690779;
  
  public static final int ticket_type = 2131690780;
  
  public static final int time_out = 2131690781;
  
  public static final int time_str = 2131690782;
  
  public static final int tip_compress = 2131690783;
  
  public static final int tip_compress_failed = 2131690784;
  
  public static final int tip_fee = 2131690785;
  
  public static final int tip_message = 2131690786;
  
  public static final int tip_message2 = 2131690787;
  
  public static final int tip_no_camera = 2131690788;
  
  public static final int tip_permission_camera = 2131690789;
  
  public static final int tip_permission_camera_storage = 2131690790;
  
  public static final int tip_permission_storage = 2131690791;
  
  public static final int tip_tips = 2131690792;
  
  public static final int tip_type_not_image = 2131690793;
  
  /**
   * tip_type_not_image is 2131690793 and this field is 2131690795, so one value is skipped; this
   * is the last unused value in the class.
   */
  public static final int to_str = 2131690795;
  
  public static final int too_little_for_amount = 2131690796;
  
  public static final int tools = 2131690797;
  
  public static final int total_acture = 2131690798;
  
  public static final int total_cash = 2131690799;
  
  public static final int total_cash_amount = 2131690800;
  
  public static final int total_cash_collection = 2131690801;
  
  public static final int total_consume_amount = 2131690802;
  
  public static final int total_money = 2131690803;
  
  public static final int total_money2 = 2131690804;
  
  public static final int total_price = 2131690805;
  
  public static final int total_product_num = 2131690806;
  
  public static final int total_recharge_amount = 2131690807;
  
  public static final int total_stock = 2131690808;
  
  public static final int transport_fee = 2131690809;
  
  public static final int two_psw_not_same = 2131690810;
  
  public static final int umePass = 2131690811;
  
  public static final int umePos_invoice_service = 2131690812;
  
  public static final int umePos_push_service = 2131690813;
  
  public static final int umeShop = 2131690814;
  
  public static final int ume_pay = 2131690815;
  
  public static final int umeboss_super = 2131690816;
  
  public static final int unit_manage = 2131690817;
  
  public static final int unuseful_company_code = 2131690818;
  
  public static final int unuseful_invoice_device_phone_code = 2131690819;
  
  public static final int unuseful_invoice_device_user_code = 2131690820;
  
  public static final int up_to_super = 2131690821;
  
  public static final int update_app_download_fail = 2131690822;
  
  public static final int update_app_download_percent = 2131690823;
  
  public static final int upgrade_remind = 2131690824;
  
  public static final int uplevel_condition = 2131690825;
  
  public static final int upload_fail = 2131690826;
  
  public static final int upload_photo = 2131690827;
  
  public static final int upload_success = 2131690828;
  
  public static final int useIt = 2131690829;
  
  public static final int use_condition = 2131690830;
  
  public static final int use_count = 2131690831;
  
  public static final int use_describe = 2131690832;
  
  public static final int use_now = 2131690833;
  
  public static final int use_now2 = 2131690834;
  
  public static final int user_account = 2131690835;
  
  public static final int user_deal = 2131690836;
  
  public static final int user_deal2 = 2131690837;
  
  public static final int user_deal3 = 2131690838;
  
  public static final int user_deal4 = 2131690839;
  
  public static final int user_sign = 2131690840;
  
  public static final int using = 2131690841;
  
  public static final int valid_time = 2131690842;
  
  public static final int value_cant_too_big = 2131690843;
  
  public static final int various_spec_set = 2131690844;
  
  public static final int version_introduce = 2131690845;
  
  public static final int voice_account_remind = 2131690846;
  
  public static final int voice_to_account = 2131690847;
  
  public static final int warm_tips = 2131690848;
  
  public static final int warn_delete = 2131690849;
  
  public static final int warn_desc1 = 2131690850;
  
  public static final int warn_desc10 = 2131690851;
  
  public static final int warn_desc11 = 2131690852;
  
  public static final int warn_desc13 = 2131690853;
  
  public static final int warn_desc14 = 2131690854;
  
  public static final int warn_desc2 = 2131690855;
  
  public static final int warn_desc3 = 2131690856;
  
  public static final int warn_desc4 = 2131690857;
  
  public static final int warn_desc5 = 2131690858;
  
  public static final int warn_desc6 = 2131690859;
  
  public static final int warn_desc7 = 2131690860;
  
  public static final int warn_desc8 = 2131690861;
  
  public static final int warn_desc9 = 2131690862;
  
  public static final int warn_switch = 2131690863;
  
  public static final int whethea_tax = 2131690864;
  
  public static final int white_invoice_no_print = 2131690865;
  
  public static final int withdraw_account = 2131690866;
  
  public static final int withdraw_account_name = 2131690867;
  
  public static final int withdraw_bank = 2131690868;
  
  public static final int withdraw_branch = 2131690869;
  
  public static final int work_time = 2131690870;
  
  public static final int work_time_length = 2131690871;
  
  public static final int work_time_m = 2131690872;
  
  public static final int write_invoice = 2131690873;
  
  public static final int write_time = 2131690874;
  
  public static final int wxts_lable = 2131690875;
  
  public static final int year_card = 2131690876;
  
  public static final int year_str = 2131690877;
  
  public static final int you_cant_select_this_package = 2131690878;
  
  public static final int you_have_no_package_to_buy = 2131690879;
  
  public static final int you_have_package_no_pay = 2131690880;
  
  public static final int you_havent_buy_vip = 2131690881;
  
  public static final int your_account_have_no_permission = 2131690882;
  
  public static final int your_package_have_no_permission = 2131690883;
  
  public static final int your_phone_cant_phone = 2131690884;
  
  public static final int your_vip_is_expire = 2131690885;
  
  public static final int yuan_can_get = 2131690886;
  
  public static final int yuan_str = 2131690887;
  
  public static final int zaiju_code = 2131690888;
  
  public static final int zero_order_dont_need_invoice = 2131690889;
  
  public static final int zhang1 = 2131690890;
  
  public static final int zhang2 = 2131690891;
  
  public static final int zhang3 = 2131690892;
  
  public static final int zhang4 = 2131690893;
  
  public static final int zhang5 = 2131690894;
  
  public static final int zhang_str = 2131690895;
  
  /**
   * This is the highest value, 2131690896. It stays below Integer.MAX_VALUE (2147483647) by
   * 15792751, so every identifier fits in a signed int without overflow.
   */
  public static final int zhe_str = 2131690896;
  
  /**
   * The private constructor, together with the final modifier, means the class can be neither
   * instantiated nor subclassed; code reaches the identifiers only through the static fields.
   */
  private R$string() {}
}
