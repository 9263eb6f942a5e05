/*
 * Runs sales with a member and coupons through the confirm screen, a paid sale's points, and a
 * store package paid from the pay-type screen. Members enter by a scanned code, by the member
 * picker, or through a new-member form that answers the confirm screen; each step waits for the
 * total to reach the server's value. packagePayScreen buys the year card and returns the pay-type
 * screen's controller. One package test pauses and resumes that screen; the other pairs it with
 * the card-verification screen, whose redirect the test fetches and hands to the browser's client
 * by hand.
 */
package com.valbetor.ordercenter;

import static com.valbetor.ordercenter.OrderScreens.cartLine;
import static com.valbetor.ordercenter.OrderScreens.click;
import static com.valbetor.ordercenter.OrderScreens.nextScreen;
import static com.valbetor.ordercenter.OrderScreens.orders;
import static com.valbetor.ordercenter.OrderScreens.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.memberCenter.MemberHarness;
import com.valbetor.memberCenter.ui.activity.IntegralRuleActivity;
import com.valbetor.memberCenter.ui.activity.MemberDetailActivity;
import com.valbetor.ordercenter.ui.activity.OnlineVerificationActivity;
import com.valbetor.ordercenter.ui.activity.PayTypeActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.MemberState;
import standin.OrderState;

/**
 * A sale with a member and a coupon, a member's points on a paid sale, and a store package
 * paid through the pay-type screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberAndPackagePayTest {

    /** The confirm screen with the member's code handed in by the scanner (a 12-character code is a member's). */
    private static Activity confirmWithMember(String memberCode, com.valbetor.baselibrary.data.protocol.ProductInfo... lines) throws Exception {
        Activity confirm = OrderScreens.confirm(lines);
        TextView total = confirm.findViewById(R.id.tvOrderAmount);
        // Waits up to 15 s for a total to show before the member code is scanned in.
        assertTrue(AppHarness.waitFor(() -> total.getText().length() > 0, 15000));
        click(confirm, R.id.ivScanMember);
        Intent scanner = AppHarness.nextIntent(15000);
        assertNotNull("the scanner was not opened", scanner);
        // The member code is handed in through the scanner intent the confirm screen just started.
        OrderScreens.scanWithCamera(confirm, scanner, memberCode);
        return confirm;
    }

    /** Places the order and pays it in cash with one note. */
    private static Intent placeAndPayCash(Activity confirm, int note) throws Exception {
        click(confirm, R.id.btPlaceOrder);
        Activity checkOut = nextScreen("CheckOutActivity");
        assertTrue(AppHarness.waitFor(() -> viewWithText(checkOut.getWindow().getDecorView(), "現金") != null, 15000));
        // The cash pay type is chosen by tapping the parent of its label.
        AppHarness.tap(((View) viewWithText(checkOut.getWindow().getDecorView(), "現金").getParent()));
        click(checkOut, R.id.btPayNow);
        Activity cashDesk = nextScreen("CashCheckActivity");
        // note is the view id of a banknote button such as R.id.tv100 or R.id.tv200, tapped once.
        click(cashDesk, note);
        click(cashDesk, R.id.btCheckOut);
        Intent success = AppHarness.nextIntent(15000);
        // On failure the message carries the latest toast text.
        assertNotNull("payment opened nothing: " + ShadowToast.getTextOfLatestToast(), success);
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", success.getComponent().getClassName());
        return success;
    }

    @Test
    public void memberAndChosenCouponLowerTheTotalAndThePaidOrderHoldsThem() throws Exception {
        AppHarness.logInToMenu();
        // Four P1 and one P7 come to 155.
        Activity confirm = confirmWithMember("880000000001", cartLine("P1", 4), cartLine("P7", 1));
        TextView total = confirm.findViewById(R.id.tvOrderAmount);

        // The member holds two coupons: the chooser opens; the minus coupon is picked.
        assertTrue("no coupon chooser", AppHarness.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppHarness.shows(d.getWindow().getDecorView(), "生日禮券");
        }, 15000));
        // The chosen coupon's row is found by its name, climbed to the list row, and its tvChoose
        // clicked.
        View rows = ShadowDialog.getLatestDialog().findViewById(R.id.rvCoupons);
        View row = OrderScreens.viewContaining(rows, "開幕滿百折十");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.tvChoose).performClick();

        // 155 less the grade's 5% (7.75) less the coupon's 10.
        assertTrue("total " + total.getText(), AppHarness.waitFor(() -> "NT$137.25".contentEquals(total.getText()), 15000));
        // The scanned code is shown as the order's member.
        assertEquals("880000000001", ((TextView) confirm.findViewById(R.id.tvMemberMess)).getText().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tvCouponType).getVisibility());

        // Paid with a 200 note against 137.25.
        Intent success = placeAndPayCash(confirm, R.id.tv200);
        assertEquals(137.25, success.getDoubleExtra("KEY_ORDER_AMOUNT", 0), 0.001);
        // The last order in the server's list is the one just paid.
        OrderState.Order order = orders().orders.get(orders().orders.size() - 1);
        assertEquals("complete", order.orderStatus);
        // The paid order stores the member, the chosen coupon and both discount amounts worked out
        // above.
        assertEquals("MB1", order.memberId);
        assertEquals("MC1", order.couponIds);
        assertEquals(10.0, order.couponAmt, 0.001);
        assertEquals(7.75, order.memberDiscountAmt, 0.001);
        assertEquals(137.25, order.orderPayAmt, 0.001);
    }

    @Test
    public void aCouponWhoseThresholdTheGoodsMeetStaysWhenAWholeOrderDiscountIsAdded() throws Exception {
        AppHarness.logInToMenu();
        Activity confirm = confirmWithMember("880000000001", cartLine("P7", 2));
        TextView total = confirm.findViewById(R.id.tvOrderAmount);
        assertTrue("no coupon chooser", AppHarness.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppHarness.shows(d.getWindow().getDecorView(), "開幕滿百折十");
        }, 15000));
        View row = OrderScreens.viewContaining(ShadowDialog.getLatestDialog().findViewById(R.id.rvCoupons), "開幕滿百折十");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.tvChoose).performClick();
        // 110 less the grade's 5% (5.5) is 104.5, over the coupon's threshold of 100; less its 10.
        assertTrue("total " + total.getText(), AppHarness.waitFor(() -> "NT$94.5".contentEquals(total.getText()), 15000));

        // A 90% whole-order discount reprices: the coupon still applies, as the goods still meet its threshold.
        click(confirm, R.id.cmvTotalDiscount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rbDiscount).performClick();
        ((EditText) dialog.findViewById(R.id.etDiscount)).setText("90");
        dialog.findViewById(R.id.btConfirm).performClick();
        // Waits for any change from 94.5, then checks the exact value, so a wrong total shows in
        // the failure message instead of as a timeout.
        assertTrue("total " + total.getText(), AppHarness.waitFor(() -> !"NT$94.5".contentEquals(total.getText()), 15000));
        // 85.05 equals 94.5 × 0.9: the 90% applies to what is left after the grade's 5% and the
        // coupon's 10.
        assertEquals("NT$85.05", total.getText().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tvCouponType).getVisibility());
    }

    @Test
    public void aMemberPickedFromTheMemberFieldThenOneAddedFromTheHeaderIsAppliedToTheOrder() throws Exception {
        AppHarness.logInToMenu();
        Activity confirm = OrderScreens.confirm(cartLine("P1", 2), cartLine("P2", 1));
        TextView total = confirm.findViewById(R.id.tvOrderAmount);
        TextView member = confirm.findViewById(R.id.tvMemberMess);
        assertTrue(AppHarness.waitFor(() -> "NT$75".contentEquals(total.getText()), 15000));

        // The member field opens the picker; the gold member (10% off) is picked by phone.
        click(confirm, R.id.tvMemberMess);
        Intent pick = AppHarness.nextIntent(15000);
        Activity choose = AppHarness.start(pick);
        assertEquals("ChooseMemberActivity", choose.getClass().getSimpleName());
        ((EditText) choose.findViewById(R.id.etSearch)).setText("0987");
        RecyclerView rows = choose.findViewById(R.id.rvMemberList);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(rows, "0987654321"), 10000));
        AppHarness.clickRow(rows, "0987654321");
        // The picker's result is passed back by hand against the request that opened it.
        shadowOf(confirm).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // 10% off 75 gives NT$67.5.
        assertTrue("total " + total.getText(), AppHarness.waitFor(() -> "NT$67.5".contentEquals(total.getText()), 15000));
        assertEquals("880000000002", member.getText().toString());

        // The header adds a new member (default grade, 5% off); the member form answers the confirm screen.
        click(confirm, R.id.mRightTv);
        Intent add = AppHarness.nextIntent(15000);
        Activity first = AppHarness.start(add);
        ((EditText) first.findViewById(R.id.cmvPhone)).setText("0911555666");
        click(first, R.id.btSave);
        // Saving the phone number leads on to the full member form.
        Intent formIntent = AppHarness.nextIntent(10000);
        assertNotNull("the phone check opened nothing: " + ShadowToast.getTextOfLatestToast(), formIntent);
        // FLAG_ACTIVITY_FORWARD_RESULT sends the form's result to the confirm screen under the
        // request that opened the phone screen, which is why it is replayed against add below.
        assertTrue("the member form does not answer the confirm screen", (formIntent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        Activity form = AppHarness.start(formIntent);
        ((CommonMsgView) form.findViewById(R.id.cmvName)).setRightEtValue("陳小明");
        click(form, R.id.btGetCode);
        // Waits for the server to record an SMS code for the number, then types that code in.
        assertTrue(AppHarness.waitFor(() -> MemberHarness.server().smsCodes.containsKey("+8860911555666"), 10000));
        ((EditText) form.findViewById(R.id.etMsgCode)).setText(MemberHarness.server().smsCodes.get("+8860911555666"));
        click(form, R.id.cmvBirthday);
        // Picks 8 March 1990 in the birthday picker.
        MemberHarness.pickDate(1990, 3, 8);
        click(form, R.id.btSave);
        assertTrue("not saved: " + ShadowToast.getTextOfLatestToast(), AppHarness.waitFor(form::isFinishing, 10000));
        shadowOf(confirm).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        MemberState.Member added = MemberHarness.server().members.stream()
                .filter(m -> m.mobileNumber.equals("0911555666")).findFirst().orElseThrow();
        // The default grade's 5% off 75 gives NT$71.25, replacing the gold member's 10%.
        assertTrue("total " + total.getText(), AppHarness.waitFor(() -> "NT$71.25".contentEquals(total.getText()), 15000));
        assertEquals(added.memberNumber, member.getText().toString());

        click(confirm, R.id.btPlaceOrder);
        nextScreen("CheckOutActivity");
        OrderState.Order order = orders().orders.get(orders().orders.size() - 1);
        // The placed order carries the newly added member's id, not the one picked first.
        assertEquals(added.memberId, order.memberId);
        assertEquals(71.25, order.orderPayAmt, 0.001);
    }

    @Test
    public void aPaidSaleGivesTheMemberPointsByTheRule() throws Exception {
        AppHarness.logInToMenu();
        // The points rule screen is built directly, and its first field must be filled from the
        // server before it is edited.
        Activity rule = Robolectric.buildActivity(IntegralRuleActivity.class).setup().get();
        EditText perConsume = rule.findViewById(R.id.etPerConsume);
        assertTrue(AppHarness.waitFor(() -> perConsume.getText().length() > 0, 10000));
        // Sets 2 points for each 10 spent.
        perConsume.setText("10");
        ((EditText) rule.findViewById(R.id.etConsumeIntegral)).setText("2");
        rule.findViewById(R.id.btSave).performClick();
        // The rule is saved before the sale, so the sale's points follow it.
        assertTrue(AppHarness.waitFor(rule::isFinishing, 10000));

        // The gold member (1500 points, 10% off) has no coupons: the total is repriced at once.
        Activity confirm = confirmWithMember("880000000002", cartLine("P1", 2), cartLine("P2", 1));
        TextView total = confirm.findViewById(R.id.tvOrderAmount);
        assertTrue("total " + total.getText(), AppHarness.waitFor(() -> "NT$67.5".contentEquals(total.getText()), 15000));
        placeAndPayCash(confirm, R.id.tv100);

        // 67.5 paid: 6 full tens, 2 points each.
        OrderState.Order order = orders().orders.get(orders().orders.size() - 1);
        assertEquals(12, order.memberIntegral);
        // 1500 held before plus 12 earned.
        assertEquals(1512, order.memberIntegralTotal);
        // The detail screen for MB2, the gold member, must show the new balance of 1512.
        Activity detail = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class).putExtra("KEY_MEMBER_ID", "MB2")).setup().get();
        TextView points = detail.findViewById(R.id.tvIntegral);
        assertTrue("points " + points.getText(), AppHarness.waitFor(() -> "1512".contentEquals(points.getText()), 10000));
    }

    /** The year card of the store package is bought: the pay-type screen opens with its price. */
    private static ActivityController<PayTypeActivity> packagePayScreen() throws Exception {
        // The class has no shared login step, so each package test logs in here.
        Activity menu = AppHarness.logInToMenu();
        ARouter.getInstance().build("/member2/openMerVip").navigation(menu);
        Activity vip = AppHarness.next(5000);
        TextView year = vip.findViewById(R.id.tvNowPrice2);
        assertTrue(AppHarness.waitFor(() -> !"--".equals(year.getText().toString()) && year.getText().length() > 0, 10000));
        vip.findViewById(R.id.rlYearCard).performClick();
        vip.findViewById(R.id.btOpenNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        Intent payIntent = AppHarness.nextIntent(10000);
        assertNotNull("no pay-type screen", payIntent);

        // The pay-type screen is built from the captured intent; its controller is returned so
        // that lifecycle calls stay possible.
        ActivityController<PayTypeActivity> controller = Robolectric.buildActivity(PayTypeActivity.class, payIntent).setup();
        TextView money = controller.get().findViewById(R.id.tvOrderMoney);
        // The year card's price of 6000 must show before paying.
        assertTrue(AppHarness.waitFor(() -> "6000".contentEquals(money.getText()), 10000));
        return controller;
    }

    @Test
    public void storePackageIsPaidByLinePayThroughThePayTypeScreen() throws Exception {
        ActivityController<PayTypeActivity> controller = packagePayScreen();
        PayTypeActivity pay = controller.get();
        click(pay, R.id.btGoPay);

        // LINE Pay's page opens in the browser; the buyer pays there.
        Intent page = AppHarness.nextIntent(10000);
        assertNotNull("no payment page: " + ShadowToast.getTextOfLatestToast(), page);
        // The payment page is opened as an ACTION_VIEW intent for an outside browser.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        MemberState.PackageOrder order = MemberHarness.server().packageOrders.get(0);
        // Still "F": nothing is paid until the page is visited.
        assertEquals("F", order.payStatus);
        // The test fetches the page itself in place of the buyer's browser; the server is expected
        // to mark the order paid from that visit, as checked below.
        try (InputStream in = new URL(page.getDataString()).openStream()) {
            in.readAllBytes();
        }

        // Back in the app, the pay-type screen asks the gateway how the payment went.
        controller.pause().resume();
        Intent success = AppHarness.nextIntent(10000);
        assertNotNull("payment opened nothing: " + ShadowToast.getTextOfLatestToast(), success);
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", success.getComponent().getClassName());
        // The location extra tells the success screen that the payment came from the package flow.
        assertEquals("package", success.getStringExtra("location"));
        assertEquals(6000.0, success.getDoubleExtra("KEY_ORDER_AMOUNT", 0), 0.001);
        // The order object read before payment is checked again, so the server must have updated
        // it in place.
        assertEquals("S", order.payStatus);
        assertEquals("linepay", order.payChannel);
        assertEquals(6000.0, order.payMoney, 0.001);
    }

    @Test
    public void storePackageIsPaidByCardWith3DSecure() throws Exception {
        PayTypeActivity pay = packagePayScreen().get();
        // Chooses card payment, then fills in a card number, expiry month and year, and CVC.
        click(pay, R.id.llCard);
        ((EditText) pay.findViewById(R.id.etCardNum)).setText("4311950000001234");
        ((EditText) pay.findViewById(R.id.etMonth)).setText("12");
        ((EditText) pay.findViewById(R.id.etYear)).setText("30");
        ((EditText) pay.findViewById(R.id.etCVC)).setText("123");
        click(pay, R.id.btGoPay);

        // The bank's 3-D Secure page opens in the app's browser screen. The browser loads it (the
        // host's WebView loads no pages: the test fetches it) and is sent on to the result address.
        Intent verify = AppHarness.nextIntent(10000);
        assertNotNull("no 3-D Secure screen: " + ShadowToast.getTextOfLatestToast(), verify);
        // The verification screen is built from the captured intent, so its WebViewClient can be
        // driven directly.
        Activity screen = Robolectric.buildActivity(OnlineVerificationActivity.class, verify).setup().get();
        HttpURLConnection page = (HttpURLConnection) new URL(verify.getStringExtra("KEY_3DVERIFICATION")).openConnection();
        // Redirects are not followed, so the 302 and its Location header, the result address, can
        // be read.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        WebView browser = screen.findViewById(R.id.wbVerication);
        // Hands that address to the WebViewClient as the WebView would on the redirect; the screen
        // is expected to finish on it.
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, page.getHeaderField("Location"));
        assertTrue("the 3-D Secure screen stayed open", screen.isFinishing());

        // Back on the pay-type screen, it asks the gateway how the payment went.
        shadowOf(pay).receiveResult(verify, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent success = AppHarness.nextIntent(10000);
        assertNotNull("payment opened nothing: " + ShadowToast.getTextOfLatestToast(), success);
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", success.getComponent().getClassName());
        MemberState.PackageOrder order = MemberHarness.server().packageOrders.get(0);
        assertEquals("S", order.payStatus);
        // "card3D" is the channel recorded for a card paid with verification.
        assertEquals("card3D", order.payChannel);
    }
}
