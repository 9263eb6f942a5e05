/*
 * Robolectric tests of card pay on an N5 terminal. Setup makes the device report manufacturer XGD,
 * logs in, and adds unpaid order 901 for 120 to the server's order state. `payByCard` opens
 * checkout for that order, taps the swipe-card pay way and pay now, and expects
 * `SwipeCardPayByN5Activity`. Before that, each test sets the card to read with
 * `CardReader.present`. One test goes on to the sign choice, the signature pad (`stroke`) and the
 * printed sign slip. The other makes the server's order amount differ from the charge. `button`
 * and `find` locate a dialog's button by its text.
 */
package com.valbetor.ordercenter.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.valbetor.baselibrary.common.BaseApplication;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.baselibrary.data.n5.N5Api;
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg;
import com.valbetor.ordercenter.ui.activity.CheckOutActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.CardState;
import standin.OrderState;
import standin.StandInServer;

/** Pay by card on the N5 terminal: checkout → card → /term/pay → signature on the N5's screen → sign slip printed. */
@RunWith(RobolectricTestRunner.class)
public class N5CardPayTest {

    private OrderState.Order order;

    @Before
    public void onAnN5LogInWithAnUnpaidOrder() throws Exception {
        // The terminal the app runs on is an N5: the app's start reads its serial from the terminal.
        ShadowBuild.setManufacturer("XGD");
        // The manufacturer is set after the application object already exists, so `initPayment` is
        // called again by reflection to pick it up. The assertion confirms the app now treats the
        // device as an N5.
        ReflectionHelpers.callInstanceMethod(BaseApplication.context, "initPayment");
        assertTrue(BaseApplication.context.isN5());

        AppHarness.startServer();
        // PreferenceUtils and ARouter keep the first test's application (process-wide objects):
        // log out, and let ARouter start screens from this test's application.
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        // The ARouter context is pointed at this test's application so that screens started
        // through ARouter land in the current Robolectric environment.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        AppHarness.type(login.findViewById(R.id.etAccount), "demo");
        AppHarness.type(login.findViewById(R.id.etAccountNo), "0001");
        AppHarness.type(login.findViewById(R.id.etOperator), "1001");
        AppHarness.type(login.findViewById(R.id.etOperatorPsw), "123456");
        AppHarness.tap(login.findViewById(R.id.btLogin));
        assertNotNull("no main screen", AppHarness.next(15000));

        order = new OrderState.Order();
        order.orderNo = "20260101901";
        order.orderId = "901";
        order.braId = "B001";
        order.orderPayAmt = 120;
        synchronized (StandInServer.lock()) {
            StandInServer.state().module("order", OrderState.class).orders.add(order);
        }
        BaseApplication.context.setModeFlag(true);
    }

    /** Checkout of NT$120 with the card pay way: the app opens the N5 card screen. */
    private Activity payByCard() throws Exception {
        // The charge is fixed at 120.0 here, whatever `orderPayAmt` holds. The refusal test relies
        // on this by setting the server order to 150.
        Activity checkout = Robolectric.buildActivity(CheckOutActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckOutActivity.class)
                .putExtra("KEY_ORDER_ID", order.orderNo).putExtra("KEY_ORDER_AMOUNT", 120.0)
                .putExtra("KEY_INVOICE_MSG", new InvoiceDescibeMsg())).setup().get();
        RecyclerView ways = checkout.findViewById(R.id.rvPayWay);
        assertTrue(AppHarness.waitFor(() -> ways.getAdapter() != null && ways.getChildCount() > 1, 10000));
        // Every row whose label equals the swipe-card string is tapped, but nothing checks that
        // one was found. A missing row only shows up as the wrong next screen.
        for (int i = 0; i < ways.getChildCount(); i++) {
            TextView name = ways.getChildAt(i).findViewById(R.id.tvPayWay);
            if (name.getText().toString().equals(checkout.getString(R.string.pay_way_swipe_card))) {
                AppHarness.tap(ways.getChildAt(i).findViewById(R.id.llPay));
            }
        }
        AppHarness.tap(checkout.findViewById(R.id.btPayNow));
        Activity n5 = AppHarness.next(10000);
        assertEquals("SwipeCardPayByN5Activity", n5.getClass().getSimpleName());
        return n5;
    }

    @Test
    public void swipeSignAndTheSignSlipIsPrinted() throws Exception {
        CardReader.present(CardSlotTypeEnum.SWIPE, "4761739001010010", "2812", null);
        Activity n5 = payByCard();
        // Index 1 of the `signType` array is taken as the text of the electronic-signature button
        // in the sign choice dialog.
        String electronic = n5.getResources().getStringArray(R.array.signType)[1];
        assertTrue("no sign choice; server saw " + StandInServer.requests().size() + " requests",
                AppHarness.waitFor(() -> button(ShadowDialog.getLatestDialog(), electronic) != null, 30000));
        assertEquals("complete", order.orderStatus);
        CardState.Payment payment;
        synchronized (StandInServer.lock()) {
            payment = StandInServer.state().module("card", CardState.class).payments.get(0);
        }
        // The payment is recorded in hundredths: 120 charged at checkout is stored as 12000.
        assertEquals(12000, payment.amount);
        assertEquals(payment.txnNo, order.payNo);

        button(ShadowDialog.getLatestDialog(), electronic).performClick();
        Activity sign = AppHarness.next(10000);
        assertEquals("N5PaySignActivity", sign.getClass().getSimpleName());
        View pad = sign.findViewById(R.id.signaturePad);
        // The pad is stroked before confirming, so the confirm button sees a drawn signature.
        stroke(pad);
        sign.findViewById(R.id.btConfirm).performClick();
        Intent done = AppHarness.nextIntent(10000);
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", done.getComponent().getClassName());

        // Printing may trail the PaySuccess screen, so the first printed job is awaited for up to
        // 20 s. The slip must contain the order number.
        assertTrue("no sign slip printed", AppHarness.waitFor(() -> !N5Api.printer.getPrintedJobs().isEmpty(), 20000));
        List<String> slip = N5Api.printer.getPrintedJobs().get(0);
        assertTrue(slip.toString(), slip.toString().contains(order.orderNo));
    }

    @Test
    public void anAmountTheHostRefusesShowsItsMessageAndLeavesTheOrderUnpaid() throws Exception {
        // The server order is set to 150 while checkout still charges 120.0. The expected outcome
        // is the host's "金額錯誤" toast, an unpaid order and no card payment.
        order.orderPayAmt = 150; // the order on the server is not the amount checkout charges
        CardReader.present(CardSlotTypeEnum.SWIPE, "4761739001010010", "2812", null);
        payByCard();
        assertTrue(AppHarness.waitFor(() -> "金額錯誤".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals("unpay", order.orderStatus);
        synchronized (StandInServer.lock()) {
            assertTrue(StandInServer.state().module("card", CardState.class).payments.isEmpty());
        }
    }

    /**
     * Draws a zigzag. It starts with a down event at 20% width and half height, then makes ten
     * moves 20 ms apart, each 5% further right with the height alternating between 60% and 50%.
     * Move 10 lands at 70% width and 50% height, where the up event follows at t+240. Width and
     * height are floored at 200 and 100, so an unmeasured pad of size 0 still gets a stroke with
     * real extent.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        float w = Math.max(pad.getWidth(), 200), h = Math.max(pad.getHeight(), 100);
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.2f + i * 0.05f), h * (0.5f + (i % 2) * 0.1f), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, w * 0.7f, h * 0.5f, 0));
    }

    private static Button button(Dialog dialog, String text) {
        // A null dialog gives null instead of throwing, so `waitFor` can poll before any dialog
        // exists.
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree for the first `Button` whose text equals `text`.
     * `contentEquals` compares against the button's `CharSequence` without converting it first.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
