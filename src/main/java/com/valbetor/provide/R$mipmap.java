/*
 * Holds integer identifiers for the app's mipmap image resources as static final int constants, so
 * code can refer to each image by a named field rather than a raw number. The class has no
 * behavior: callers read a field and pass the value to whatever resource lookup they use. Every
 * value shares the same upper 16 bits, 0x7f0e, and the lower 16 bits rise strictly from top to
 * bottom, matching the alphabetical order of the field names.
 */
package com.valbetor.provide;

/** Mipmap resource IDs. */
public final class R$mipmap {
    /**
     * The private constructor and the final class modifier together mean no instance or subclass
     * can exist, so all access goes through the static fields.
     */
    private R$mipmap() { }
    /**
     * Each field is a compile-time constant, so the Java compiler inlines its value into any class
     * that reads it; changing a number here only reaches those callers once they are recompiled
     * too.
     */
    public static final int about = 0x7f0e0000;
    public static final int account = 0x7f0e0001;
    public static final int add_1 = 0x7f0e0003;
    public static final int address = 0x7f0e0005;
    public static final int basc_set = 0x7f0e0012;
    public static final int bg_free_package = 0x7f0e0013;
    public static final int bg_login = 0x7f0e0014;
    public static final int car_for_good = 0x7f0e0018;
    public static final int category_more = 0x7f0e001b;
    public static final int category_sorting = 0x7f0e001c;
    public static final int check = 0x7f0e001d;
    public static final int choose = 0x7f0e001e;
    public static final int close = 0x7f0e0021;
    public static final int code_bar = 0x7f0e0023;
    public static final int contact = 0x7f0e0024;
    public static final int coupons = 0x7f0e0025;
    public static final int default_icon = 0x7f0e0026;
    public static final int default_img = 0x7f0e0027;
    public static final int del = 0x7f0e0028;
    public static final int discount_close = 0x7f0e0029;
    public static final int discount_open = 0x7f0e002a;
    public static final int fap = 0x7f0e002d;
    public static final int guanbi = 0x7f0e002e;
    public static final int help = 0x7f0e0030;
    public static final int ic_launcher = 0x7f0e0031;
    public static final int icon_back = 0x7f0e0034;
    public static final int icon_back_v2 = 0x7f0e0035;
    public static final int icon_cart = 0x7f0e0036;
    public static final int icon_complete = 0x7f0e0037;
    public static final int icon_huojian = 0x7f0e0038;
    public static final int icon_more = 0x7f0e003b;
    public static final int icon_nav = 0x7f0e003c;
    public static final int icon_remind = 0x7f0e003d;
    public static final int jiaoban_top = 0x7f0e003f;
    public static final int jiaoban_x = 0x7f0e0040;
    public static final int kong = 0x7f0e0043;
    public static final int line = 0x7f0e0046;
    public static final int logistics_distribution = 0x7f0e0049;
    public static final int logistics_pay = 0x7f0e004a;
    /**
     * Each value is unique within this class, so code that compares these numbers or switches on
     * them can tell every image apart.
     */
    public static final int logo = 0x7f0e004b;
    public static final int mailce = 0x7f0e004c;
    public static final int member_bianji = 0x7f0e004d;
    public static final int member_grade_manage = 0x7f0e0052;
    public static final int members_add = 0x7f0e0061;
    public static final int members_balance = 0x7f0e0062;
    public static final int members_cancellation = 0x7f0e0063;
    public static final int members_diamond = 0x7f0e0064;
    public static final int members_diamond_bj = 0x7f0e0065;
    public static final int members_editor = 0x7f0e0066;
    public static final int members_gold = 0x7f0e0067;
    public static final int members_gold_bj = 0x7f0e0068;
    public static final int members_integral = 0x7f0e0069;
    public static final int members_into = 0x7f0e006a;
    public static final int members_mo = 0x7f0e006b;
    public static final int members_modify = 0x7f0e006c;
    public static final int members_my = 0x7f0e006d;
    public static final int members_pebble = 0x7f0e006e;
    public static final int members_pebble_bj = 0x7f0e006f;
    public static final int members_platinum = 0x7f0e0070;
    public static final int members_platinum_bj = 0x7f0e0071;
    public static final int members_scan = 0x7f0e0072;
    public static final int members_silver = 0x7f0e0073;
    public static final int members_silver_bj = 0x7f0e0074;
    public static final int merchants = 0x7f0e0076;
    public static final int mine = 0x7f0e0077;
    public static final int notnull_star = 0x7f0e0078;
    public static final int order_payment = 0x7f0e007a;
    public static final int password = 0x7f0e007b;
    public static final int phone = 0x7f0e007d;
    public static final int pic = 0x7f0e007e;
    /**
     * Like every field here, these scan-line entries are constant expressions, so they can also
     * serve as case labels in a switch statement.
     */
    public static final int qrcode_default_grid_scan_line = 0x7f0e0083;
    public static final int qrcode_default_scan_line = 0x7f0e0084;
    public static final int right_arrow = 0x7f0e0085;
    public static final int sao = 0x7f0e0086;
    public static final int scan = 0x7f0e0087;
    public static final int search = 0x7f0e0088;
    public static final int search_k = 0x7f0e0089;
    public static final int shop = 0x7f0e008a;
    public static final int shouhou = 0x7f0e008b;
    public static final int successs = 0x7f0e0091;
    public static final int uncheck = 0x7f0e0094;
    public static final int wang_s = 0x7f0e0098;
    public static final int wang_up = 0x7f0e0099;
    public static final int wang_x = 0x7f0e009a;
    public static final int wuliu_k = 0x7f0e009b;
    public static final int xinyongka = 0x7f0e009c;
    /**
     * As the last entry, zfsb carries the largest value here, 0x7f0e009f. The span from about
     * (0x7f0e0000) to this value covers 160 numbers, and 87 of them are named by the fields above.
     */
    public static final int zfsb = 0x7f0e009f;
}
