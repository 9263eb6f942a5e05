/*
 * Holds int constants named after layouts, with no methods and no mutable state, so other code
 * only reads these fields. Each one is a static final int set from a literal, so Java copies its
 * value into every class that uses it; after changing a number here, those classes must be
 * recompiled or they keep the old value. The values are written partly in decimal and partly in
 * hex, but all start with 0x7f0c, and no two fields share a value.
 */
package androidx.appcompat;

public final class R$layout
{
    /**
     * 2131492865 equals 0x7f0c0001, the same range as the hex entries further down, so the two
     * notations are interchangeable.
     */
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_select_dialog_material = 2131492890;
    /**
     * The values jump here: 2131493146 is 0x7f0c011a, well above the previous 0x7f0c0014. Code
     * should not assume the numbers are consecutive or compute one from another.
     */
    public static final int notification_action = 2131493146;
    public static final int notification_action_tombstone = 2131493147;
    public static final int notification_template_custom_big = 2131493154;
    public static final int notification_template_icon_group = 2131493155;
    public static final int notification_template_part_chronometer = 2131493159;
    public static final int notification_template_part_time = 2131493160;
    public static final int select_dialog_item_material = 2131493166;
    public static final int select_dialog_multichoice_material = 2131493167;
    public static final int select_dialog_singlechoice_material = 2131493168;
    /**
     * 0x7f0c0000 equals 2131492864, the lowest value in this class.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0000;
    public static final int abc_action_menu_item_layout = 0x7f0c0002;
    public static final int abc_action_menu_layout = 0x7f0c0003;
    public static final int abc_action_mode_close_item_material = 0x7f0c0005;
    public static final int abc_activity_chooser_view = 0x7f0c0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
    public static final int abc_cascading_menu_item_layout = 0x7f0c000b;
    public static final int abc_dialog_title_material = 0x7f0c000c;
    public static final int abc_expanded_menu_layout = 0x7f0c000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0c000e;
    public static final int abc_list_menu_item_icon = 0x7f0c000f;
    public static final int abc_list_menu_item_layout = 0x7f0c0010;
    public static final int abc_list_menu_item_radio = 0x7f0c0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0012;
    public static final int abc_popup_menu_item_layout = 0x7f0c0013;
    public static final int abc_screen_simple = 0x7f0c0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0016;
    public static final int abc_screen_toolbar = 0x7f0c0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0018;
    public static final int abc_search_view = 0x7f0c0019;
    public static final int abc_tooltip = 0x7f0c001b;
    /**
     * 0x7f0c0131 equals 2131493169, one above select_dialog_singlechoice_material (2131493168),
     * and the highest value in this class.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0c0131;
    
    /**
     * Being private, the constructor cannot be called from other classes, so the constants are
     * only ever read statically.
     */
    private R$layout() {
    }
}
