/*
 * Holds int constants named after strings, again with no methods and no mutable state. Because
 * each is a compile-time constant, its value is copied into every class that reads it, and any
 * class compiled against an old value keeps that value until it is rebuilt. Decimal and hex
 * entries share the upper half 0x7f0f, and all values are distinct even though the field order
 * does not follow numeric order.
 */
package androidx.appcompat;

public final class R$string
{
    /**
     * 2131689477 equals 0x7f0f0005.
     */
    public static final int abc_action_bar_home_description = 2131689477;
    public static final int abc_action_menu_overflow_description = 2131689479;
    public static final int abc_action_mode_done = 2131689480;
    public static final int abc_capital_off = 2131689483;
    public static final int abc_capital_on = 2131689484;
    /**
     * The twelve font family entries run from 2131689485 to 2131689496, which is 0x7f0f000d to
     * 0x7f0f0018 with no gaps.
     */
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
    public static final int abc_search_hint = 2131689507;
    public static final int abc_searchview_description_clear = 2131689508;
    public static final int abc_searchview_description_query = 2131689509;
    public static final int abc_searchview_description_submit = 2131689511;
    public static final int abc_searchview_description_voice = 2131689512;
    public static final int abc_shareactionprovider_share_with = 2131689513;
    public static final int abc_shareactionprovider_share_with_application = 2131689514;
    public static final int abc_toolbar_collapse_description = 2131689515;
    /**
     * 2131690564 is 0x7f0f0444, and the next field, 2131690662, is 0x7f0f04a6; both sit far above
     * the rest of the class.
     */
    public static final int search_menu_title = 2131690564;
    public static final int status_bar_notification_info_overflow = 2131690662;
    /**
     * 0x7f0f0006 equals 2131689478, which falls between abc_action_bar_home_description
     * (2131689477) and abc_action_menu_overflow_description (2131689479).
     */
    public static final int abc_action_bar_up_description = 0x7f0f0006;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0009;
    public static final int abc_activitychooserview_choose_application = 0x7f0f000a;
    /**
     * The shortcut labels take 0x7f0f0019 to 0x7f0f0022 in sequence, continuing straight on from
     * abc_font_family_title_material at 0x7f0f0018.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0019;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f001a;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f001b;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f001c;
    public static final int abc_menu_function_shortcut_label = 0x7f0f001d;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f001e;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f001f;
    public static final int abc_menu_space_shortcut_label = 0x7f0f0020;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f0021;
    public static final int abc_prepend_shortcut_label = 0x7f0f0022;
    /**
     * 0x7f0f0026 equals 2131689510, which falls between the query (2131689509) and submit
     * (2131689511) descriptions.
     */
    public static final int abc_searchview_description_search = 0x7f0f0026;
    
    /**
     * Being private, the constructor means this class is never instantiated and its fields are
     * only reached statically.
     */
    private R$string() {
    }
}
