/*
 * Orders a store package from the screen reached through the /member2/openMerVip route. The first
 * test picks the year card and follows the order to the pay-type screen, checking the order the
 * server created. The second leaves an order unpaid, reopens the screen, and cancels that order
 * from the dialog it shows, which closes the screen. openPackages serves both and waits until
 * prices have loaded.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MemberState;

/** The store package (/member2/openMerVip): order one up to the pay-type screen; an unpaid one is offered again. */
@RunWith(RobolectricTestRunner.class)
public class OpenMerVipTest {

    private Activity menu;

    @Before
    public void logIn() throws Exception {
        menu = AppHarness.logInToMenu();
    }

    private Activity openPackages() throws Exception {
        // ARouter resolves the route with the menu as the starting context; the opened screen is
        // then taken from AppHarness and checked by simple class name.
        ARouter.getInstance().build("/member2/openMerVip").navigation(menu);
        Activity vip = AppHarness.next(5000);
        assertEquals("OpenMerVipActivity", vip.getClass().getSimpleName());
        TextView year = vip.findViewById(R.id.tvNowPrice2);
        // The year price reads "--" or nothing until loaded; both are waited past before anything
        // is clicked.
        assertTrue(AppHarness.waitFor(() -> !"--".equals(year.getText().toString()) && year.getText().length() > 0, 10000));
        return vip;
    }

    @Test
    public void ordersTheChosenPackageUpToThePayTypeScreen() throws Exception {
        Activity vip = openPackages();
        assertTrue(vip.findViewById(R.id.tvSuperVip).isSelected());
        vip.findViewById(R.id.rlYearCard).performClick();
        vip.findViewById(R.id.btOpenNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();

        Intent pay = AppHarness.nextIntent(10000);
        assertNotNull("no pay-type screen", pay);
        assertEquals("com.valbetor.ordercenter.ui.activity.PayTypeActivity", pay.getComponent().getClassName());
        MemberState.PackageOrder order = MemberHarness.server().packageOrders.get(0);
        // The pay-type screen receives the server's order number, the same one the test reads
        // back.
        assertEquals(order.orderNo, pay.getStringExtra("KEY_ORDERNUM"));
        assertEquals(6000.0, order.orderMoney, 0);
        assertEquals("進階版年費", order.orderName);
        // "F" is the status an order holds before payment; the other tests see it turn to "S" once
        // paid or "C" once cancelled.
        assertEquals("F", order.payStatus);
    }

    @Test
    public void anUnpaidOrderIsOfferedAndCanBeCancelled() throws Exception {
        Activity vip = openPackages();
        // No card is clicked here, so the order uses whatever package is selected when the screen
        // opens.
        vip.findViewById(R.id.btOpenNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertNotNull(AppHarness.nextIntent(10000));
        String orderNo = MemberHarness.server().packageOrders.get(0).orderNo;

        Activity again = openPackages();
        // Reopening with an unpaid order shows a dialog holding the you_have_package_no_pay text;
        // the wait checks the dialog's texts, not just that a dialog is open.
        assertTrue(AppHarness.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppHarness.texts(d.getWindow().getDecorView())
                    .contains(again.getString(R.string.you_have_package_no_pay));
        }, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        assertTrue(AppHarness.waitFor(again::isFinishing, 10000));
        assertEquals("C", MemberHarness.server().packageOrders.get(0).payStatus);
        assertTrue(MemberHarness.requested("PUT", "/package/order/cancel/" + orderNo));
        assertFalse(MemberHarness.server().packageOrders.stream().anyMatch(o -> "F".equals(o.payStatus)));
    }
}
