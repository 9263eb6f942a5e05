/*
 * Before each test, removes the store's linepay channel on the server, clears the token and
 * recent-menu preferences, and logs the seeded admin in through the launcher and login screens.
 * One test checks the three selling tabs, then taps each function menu entry from a newly opened
 * menu. It matches the started activity's class, and for order lists the KEY_SHOW_NET_ORDER extra,
 * and finally checks the recent-entries section. The other test checks that the pay-way screen
 * lists cash, card and scan but not the removed channel. Menu taps stop at the started intent, and
 * bringUp builds the screen when a test needs it.
 */
package com.valbetor.umepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.baselibrary.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** After log-in: the main screen's selling tabs, the function menu and the pay ways the server enables. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The main screen reached by the login in setup; openMenu taps its function area.
     */
    private Activity main;

    @Before
    public void logInToMainScreen() throws Exception {
        AppHarness.startServer();
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        // Clearing SP_CURRENT_MENU empties the saved recent entries, so the recent list checked at
        // the end holds only this test's taps.
        PreferenceUtils.INSTANCE.putString("SP_CURRENT_MENU", "");
        // The store has card and scan pay; LINE Pay is not enabled for it.
        synchronized (StandInServer.lock()) {
            // Removes every channel whose channelCode is linepay from store B001 before login, so
            // the app's pay-channel request gets the store without it.
            StandInServer.state().store("B001").payChannels.removeIf(c -> "linepay".equals(c.get("channelCode").getAsString()));
        }
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        type(login, R.id.etAccount, "demo");
        type(login, R.id.etAccountNo, "0001");
        type(login, R.id.etOperator, "1001");
        type(login, R.id.etOperatorPsw, "123456");
        // AppHarness.tap asserts that the button is shown before clicking it.
        AppHarness.tap(login.findViewById(R.id.btLogin));
        main = AppHarness.next(15000);
        assertNotNull("login opened no screen", main);
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }

    @Test
    public void sellingTabsShowAndTheMenuOpensEveryScreen() throws Exception {
        List<String> tabs = texts(main.findViewById(R.id.stlMain));
        // An exact match, in view order, of the visible non-empty texts inside the tab layout.
        assertEquals(List.of("快速收銀", "商品", "掛單"), tabs);
        // Waits until the main screen has asked the server for its pay channels.
        assertTrue(AppHarness.waitFor(() -> requested("/app/payChannel"), 15000));

        Map<Integer, String> entries = new LinkedHashMap<>();
        // Each value is the class name after com.valbetor., optionally followed by the expected
        // KEY_SHOW_NET_ORDER value; the LinkedHashMap keeps the tapping order, which decides the
        // recent list checked at the end.
        entries.put(R.string.shop_orders, "ordercenter.ui.activity.OrderListActivity 0");
        entries.put(R.string.net_orders, "ordercenter.ui.activity.OrderListActivity 1");
        entries.put(R.string.after_sale_orders, "ordercenter.ui.activity.OrderListActivity 2");
        entries.put(R.string.link_order, "ordercenter.ui.activity.OrderListActivity 3");
        entries.put(R.string.brand_manage, "goodscenter.ui.activity.ManageBrandActivity");
        entries.put(R.string.unit_manage, "goodscenter.ui.activity.ManageUnitActivity");
        entries.put(R.string.shop_goods, "goodscenter.ui.activity.StoreProductActivity");
        entries.put(R.string.add_member, "memberCenter.ui.activity.AddMemberFirstActivity");
        entries.put(R.string.member_manage, "memberCenter.ui.activity.ManageMemberActivity");
        entries.put(R.string.member_grade_manage, "memberCenter.ui.activity.ManageMemberGradeActivity");
        entries.put(R.string.coupon, "preferentialCenter.ui.activity.ManageCouponActivity");
        entries.put(R.string.stock_query, "stockcenter.ui.activity.StockQueryActivity");
        entries.put(R.string.cut_little_setting, "ordercenter.ui.activity.ClearZeroSetActivity");
        entries.put(R.string.staff_manage, "usercenter.ui.activity.ManageStaffActivity");
        entries.put(R.string.pay_way, "usercenter.ui.activity.ManagePayWayActivity");
        entries.put(R.string.integral_rules, "memberCenter.ui.activity.IntegralRuleActivity");
        entries.put(R.string.basc_setting, "usercenter.ui.activity.BascSettingActivity");
        entries.put(R.string.print_setting, "invoicecenter.ui.activity.PrinteSetActivity");
        entries.put(R.string.invoice_set, "invoicecenter.ui.activity.InvoiceSetActivity");
        entries.put(R.string.change_shift, "usercenter.ui.activity.ShiftActivity");
        entries.put(R.string.day_check, "usercenter.ui.activity.DayCheckActivity");
        entries.put(R.string.mine, "usercenter.ui.activity.MineActivity");
        entries.put(R.string.receive_url, "umepos.ui.activity.PayUrlWebViewActivity");

        // Each entry is tapped from a menu opened anew on the main screen, so from the second on
        // the menu also lists the recently used entries it saved; the screen it opens comes up.
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            Activity menu = openMenu();
            Intent opened = tap(menu, main.getString(entry.getKey()));
            String[] expected = entry.getValue().split(" ");
            // For shop_orders the value splits into the OrderListActivity path and 0, so the
            // intent must name that class and carry 0 in the extra; a missing extra reads as -1
            // and fails.
            assertEquals(main.getString(entry.getKey()), "com.valbetor." + expected[0], opened.getComponent().getClassName());
            if (expected.length > 1) {
                assertEquals(Integer.parseInt(expected[1]), opened.getIntExtra("KEY_SHOW_NET_ORDER", -1));
            }
            // Both the menu and the screen it opened are finished before the next round opens a
            // new menu.
            menu.finish();
            bringUp(opened).finish();
        }
        // The menu keeps the last four entries used, the latest first.
        List<String> shown = texts(openMenu().findViewById(R.id.rvMenu));
        // The last four taps were change_shift, day_check, mine and receive_url, so they follow
        // the section header in reverse order.
        assertEquals(List.of("最近使用", "收款連結", "我的", "日結", "交班"), shown.subList(0, 5));
    }

    @Test
    public void payWaysFollowTheStoresPayChannels() throws Exception {
        assertTrue(AppHarness.waitFor(() -> requested("/app/payChannel"), 15000));
        // Waits for the pay-channel request before opening the pay-way screen from a new menu.
        Activity ways = bringUp(tap(openMenu(), main.getString(R.string.pay_way)));
        RecyclerView list = ways.findViewById(R.id.rvPayWay);
        Activity shown = ways;
        // The scan row appearing is taken as the sign that the list has been filled; rows are read
        // only after that.
        assertTrue(AppHarness.waitFor(() -> texts(list).contains(shown.getString(R.string.pay_way_scan)), 10000));
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.contains(ways.getString(R.string.pay_way_cash)));
        assertTrue(rows.toString(), rows.contains(ways.getString(R.string.pay_way_swipe_card)));
        // The linepay channel removed in setup must not be listed.
        assertFalse(rows.toString(), rows.contains(ways.getString(R.string.pay_line_pay)));
    }

    private static Activity bringUp(Intent intent) throws Exception {
        // Builds and resumes the named activity with Robolectric directly, without
        // AppHarness.start's singleTask handling.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private boolean requested(String suffix) {
        // Matches the suffix of each logged request path.
        return StandInServer.requests().stream().anyMatch(r -> r.path.endsWith(suffix));
    }

    private Activity openMenu() throws Exception {
        // AppHarness.tap checks that the function area is shown; the menu screen comes up from the
        // recorded intent.
        AppHarness.tap(main.findViewById(R.id.tvFuncArea));
        Activity menu = AppHarness.next(5000);
        assertNotNull("the function area opened nothing", menu);
        assertEquals("LeftMenuActivity", menu.getClass().getSimpleName());
        return menu;
    }

    /** Taps the menu entry showing the text; the intent of the screen it opens. */
    private static Intent tap(Activity menu, String text) {
        // Same scroll-and-match walk as AppHarness.openMenu, but it returns the started intent
        // without bringing up the screen, so the caller can check its class and extras first.
        RecyclerView rv = menu.findViewById(R.id.rvMenu);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            AppHarness.waitFor(() -> true, 20);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                AppHarness.tap(holder.itemView);
                Intent opened = AppHarness.nextIntent(5000);
                assertNotNull("menu entry " + text + " opened nothing", opened);
                return opened;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    private static void type(Activity on, int id, String text) {
        AppHarness.type(on.findViewById(id), text);
    }

    /**
     * Visible texts in view order, read without hints, like AppHarness.texts.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
