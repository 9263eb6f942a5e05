/*
 * Robolectric tests of coupon management reached from the function menu. The first test creates a
 * minus, a discount and a money coupon through `AddCouponActivity` and checks what the member
 * server stored. It then reopens `ManageCouponActivity`, reads tabs 0, 1 and 2 (running,
 * unstarted, ended), and invalidates the minus coupon from its detail screen. The second test
 * checks that save refuses an overlong name and a discount of 101. `add` opens a creation screen,
 * `fill` types the fields and picks the dates, and `save` waits for the screen to finish with the
 * success toast.
 */
package com.valbetor.preferentialCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.baselibrary.data.protocol.ProductInfo;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.baselibrary.widgets.MineMsgView;
import com.valbetor.memberCenter.MemberHarness;
import com.valbetor.preferentialCenter.ui.activity.ManageCouponActivity;
import com.valbetor.preferentialCenter.ui.adapter.CouponPagerAdapter;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.MemberState;

/** Coupons from the function menu: create the three types, see them by status, invalidate one. */
@RunWith(RobolectricTestRunner.class)
public class ManageCouponTest {

    private Activity menu;

    @Before
    public void logIn() throws Exception {
        menu = AppHarness.logInToMenu();
    }

    @Test
    public void createsEachTypeSeesItUnderItsStatusAndInvalidatesOne() throws Exception {
        Activity manage = AppHarness.openMenu(menu, R.string.menuCouponList);
        assertEquals("ManageCouponActivity", manage.getClass().getSimpleName());
        // The right-hand title text opens the coupon creation screen, from which each type's add
        // screen is started.
        manage.findViewById(R.id.mRightTv).performClick();
        Activity create = AppHarness.next(5000);
        // The ranges are relative to today to place each coupon in a status. Today to +30 is
        // running, +10 to +20 is unstarted, and -20 to -10 is ended.
        LocalDate today = LocalDate.now();

        // The minus coupon takes 20 off once the amount reaches 100, which `etMan` sets below.
        Activity add = add(create, R.id.btCreateSubTicket);
        fill(add, "滿百減20", R.id.etValueTwo, "20", today, today.plusDays(30));
        ((EditText) add.findViewById(R.id.etMan)).setText("100");
        add.findViewById(R.id.mmvApplyPros).performClick();
        Intent chooser = AppHarness.nextIntent(2000);
        assertEquals("com.valbetor.goodscenter.ui.activity.ChooseProductsActivity", chooser.getComponent().getClassName());
        ArrayList<ProductInfo> chosen = new ArrayList<>();
        for (String id : new String[]{"P1", "P3"}) {
            ProductInfo p = new ProductInfo();
            p.setProductId(id);
            p.setProductName("商品" + id);
            chosen.add(p);
        }
        // The product chooser's reply is delivered directly with request code 223 and products P1
        // and P3. The server later stores these as `specify` with ids "P1,P3".
        shadowOf(add).receiveResult(chooser, 223, new Intent().putExtra("KEY_CHOOSE_PRODUCT", chosen));
        save(add);

        add = add(create, R.id.btCreateDiscountTicket);
        fill(add, "八五折", R.id.etValueTwo, "85", today.plusDays(10), today.plusDays(20));
        add.findViewById(R.id.rbAllPerson).performClick();
        save(add);

        add = add(create, R.id.btCreateMoneyTicket);
        // Passing valueId 0 makes `fill` type the amount into the money coupon's `cmvValue` row.
        fill(add, "舊代金券", 0, "50", today.minusDays(20), today.minusDays(10));
        save(add);

        MemberState.Coupon minus = coupon("滿百減20");
        assertEquals("minus", minus.couponType);
        assertEquals(20.0, minus.discountValue, 0);
        assertEquals(100.0, minus.useByAttainAmount, 0);
        assertEquals("specify", minus.productUseType);
        assertEquals("P1,P3", minus.productUseIds);
        // Only the date is picked, so the start time is stored as that date followed by 00:00:00.
        assertEquals(today + " 00:00:00", minus.validStartTime);
        assertEquals(85.0, coupon("八五折").discountValue, 0);
        assertEquals("all", coupon("八五折").receiveType);
        assertEquals(50.0, coupon("舊代金券").discountValue, 0);

        // The list reloads when the screen comes up again.
        manage = reopen(manage);
        List<String> running = tab(manage, 0), unstarted = tab(manage, 1), ended = tab(manage, 2);
        // "開幕滿百折十" is not created by this test; the running tab must show it alongside the new
        // coupon.
        assertTrue(running.toString(), running.contains("滿百減20") && running.contains("開幕滿百折十"));
        assertTrue(unstarted.toString(), unstarted.contains("八五折") && !unstarted.contains("滿百減20"));
        assertTrue(ended.toString(), ended.contains("舊代金券") && !ended.contains("八五折"));

        tab(manage, 0);
        AppHarness.clickRow(page(manage, 0).getView().findViewById(R.id.rvCoupons), "滿百減20");
        Activity detail = AppHarness.next(5000);
        assertEquals("CouponDetailActivity", detail.getClass().getSimpleName());
        // Two products were chosen, so the detail row reads "2" followed by the goods-count label.
        assertEquals("2" + detail.getString(R.string.ticket_goodsnum_lable),
                ((MineMsgView) detail.findViewById(R.id.mmvApplyProducts)).getRightTextValue());
        detail.findViewById(R.id.btAbandon).performClick();
        assertTrue(AppHarness.waitFor(detail::isFinishing, 10000));
        assertEquals(detail.getString(R.string.abandon_success), ShadowToast.getTextOfLatestToast());
        // Abandoning finishes the detail screen with the success toast and sets the server's
        // coupon status to invalid.
        assertEquals("invalid", coupon("滿百減20").couponStatus);

        manage = reopen(manage);
        // The coupon leaves the running tab and appears under ended, read from a freshly created
        // screen.
        assertFalse(tab(manage, 0).contains("滿百減20"));
        assertTrue(tab(manage, 2).contains("滿百減20"));
    }

    @Test
    public void refusesADiscountAbove100AndANameOver24Bytes() throws Exception {
        Activity manage = AppHarness.openMenu(menu, R.string.menuCouponList);
        manage.findViewById(R.id.mRightTv).performClick();
        Activity add = add(AppHarness.next(5000), R.id.btCreateDiscountTicket);
        LocalDate today = LocalDate.now();

        // The thirteen-character name is refused for its length. The twelve-character name set
        // next passes that check and then fails on the value of 101.
        fill(add, "全館商品限時十三個字的折扣", R.id.etValueTwo, "85", today, today.plusDays(5));
        add.findViewById(R.id.btSave).performClick();
        assertEquals(add.getString(R.string.coupon_name_too_long), ShadowToast.getTextOfLatestToast());

        ((CommonMsgView) add.findViewById(R.id.cmvName)).setRightEtValue("全館商品限時十二字的折扣");
        ((EditText) add.findViewById(R.id.etValueTwo)).setText("101");
        add.findViewById(R.id.btSave).performClick();
        assertEquals(add.getString(R.string.describe9), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etValueTwo)).setText("100");
        save(add);
        assertEquals(100.0, coupon("全館商品限時十二字的折扣").discountValue, 0);
        // Only one discount coupon exists, so neither refused save stored anything.
        assertEquals(1, MemberHarness.server().coupons.stream().filter(k -> k.couponType.equals("discount")).count());
    }

    /** The coupon screen brought up again, as the menu starts it, so its lists load afresh. */
    private static Activity reopen(Activity manage) {
        // The lists load when the screen is created, so the old screen is finished and a new one
        // built the way the menu starts it.
        manage.finish();
        return Robolectric.buildActivity(ManageCouponActivity.class).setup().get();
    }

    private static Activity add(Activity create, int button) throws Exception {
        AppHarness.tap(create.findViewById(button));
        Activity add = AppHarness.next(5000);
        assertEquals("AddCouponActivity", add.getClass().getSimpleName());
        return add;
    }

    /** Types name, value (valueId 0: the voucher's amount row) and issue count, picks both dates. */
    private static void fill(Activity add, String name, int valueId, String value, LocalDate start, LocalDate end) {
        // The issue count is always 100. Each date is chosen by tapping its field and then
        // answering the date picker through `MemberHarness.pickDate`.
        AppHarness.type(add.findViewById(R.id.cmvName), name);
        if (valueId == 0) {
            AppHarness.type(add.findViewById(R.id.cmvValue), value);
        } else {
            AppHarness.type(add.findViewById(valueId), value);
        }
        AppHarness.type(add.findViewById(R.id.cmvIssueCount), "100");
        AppHarness.tap(add.findViewById(R.id.tvValidStartTime));
        MemberHarness.pickDate(start.getYear(), start.getMonthValue(), start.getDayOfMonth());
        AppHarness.tap(add.findViewById(R.id.tvValidEndTime));
        MemberHarness.pickDate(end.getYear(), end.getMonthValue(), end.getDayOfMonth());
    }

    private static void save(Activity add) {
        AppHarness.tap(add.findViewById(R.id.btSave));
        // Adding `""` turns a null toast into text, so the failure message can be built before any
        // toast has shown.
        assertTrue(ShadowToast.getTextOfLatestToast() + "", AppHarness.waitFor(add::isFinishing, 10000));
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
    }

    private static MemberState.Coupon coupon(String name) {
        // Returns the first server coupon with exactly this name and fails the test if there is
        // none.
        return MemberHarness.server().coupons.stream().filter(k -> k.couponName.equals(name)).findFirst()
                .orElseThrow(() -> new AssertionError("no coupon " + name));
    }

    private static Fragment page(Activity manage, int index) {
        ViewPager pager = manage.findViewById(R.id.mViewPage);
        return ((CouponPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The texts of the status tab's rows, once its list has come. */
    private static List<String> tab(Activity manage, int index) {
        ((ViewPager) manage.findViewById(R.id.mViewPage)).setCurrentItem(index);
        // A tab counts as loaded once its fragment has a view and `rvCoupons` carries a tag. A
        // further 200 ms then passes so that rows can bind before their texts are read.
        assertTrue(AppHarness.waitFor(() -> {
            Fragment f = page(manage, index);
            return f.getView() != null && f.getView().findViewById(R.id.rvCoupons).getTag() != null;
        }, 10000));
        AppHarness.waitFor(() -> false, 200);
        return AppHarness.texts(page(manage, index).getView().findViewById(R.id.rvCoupons));
    }
}
