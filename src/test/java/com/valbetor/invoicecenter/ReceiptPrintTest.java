/*
 * Runs a cash sale end to end and checks the print jobs that PrinterStandIn records: one for the
 * receipt, then exactly one more from the order detail's reprint. logInWithAReceiptPrinter adds a
 * receipt printer at IP to store B001, puts the device's Wi-Fi on that subnet and logs in, then
 * waits until the app has fetched /app/print/list. payTheCartInCash then walks the confirm,
 * checkout and cash desk screens in that order, taking each one as the next started activity
 * through screen. The second test checks that a sale with no member prints a single separator
 * line.
 */
package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbetor.baselibrary.data.protocol.ProductInfo;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.ordercenter.ui.activity.OrderDetailActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.ordercenter.OrderScreens;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import standin.GoodsState;
import standin.OrderState;
import standin.PrinterStandIn;
import standin.StandInServer;

/** A cash sale prints its receipt on the network printer set for receipts, and the order
 * detail prints it again, once; the printer received the order number and the amount paid. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest {

    private static final String IP = System.getProperty("standin.ip", "127.0.0.1");

    @Test
    public void receiptIsPrintedAfterACashSaleAndReprintedFromTheOrder() throws Exception {
        Activity main = logInWithAReceiptPrinter();
        Activity paid = payTheCartInCash();
        String orderNo;
        // Order state is read under the server lock, and the order number is copied out before the
        // lock is released.
        synchronized (StandInServer.lock()) {
            // The last order in the list is taken as the one this sale created.
            OrderState.Order order = StandInServer.state().module("order", OrderState.class).orders.get(
                    StandInServer.state().module("order", OrderState.class).orders.size() - 1);
            assertEquals("complete", order.orderStatus);
            orderNo = order.orderNo;
        }

        // Exactly one job: the sale prints its receipt once.
        assertTrue("no receipt printed", AppHarness.waitFor(() -> PrinterStandIn.jobs().size() == 1, 15000));
        String receipt = PrinterStandIn.text(PrinterStandIn.jobs().get(0));
        // The receipt holds the app's own label strings followed by their values, e.g. the
        // order_no_m label then the order number, and acture_pay_m then 75, the cart total.
        assertTrue(receipt, receipt.contains(main.getString(R.string.order_no_m) + orderNo));
        assertTrue(receipt, receipt.contains(main.getString(R.string.acture_pay_m) + "75"));
        // Back to selling: the one main screen comes back, so each print still comes out once.
        paid.findViewById(R.id.btContinueCash).performClick();
        // assertSame requires the very MainActivity instance from login, not a new one.
        assertSame(main, screen("MainActivity"));

        // The order detail is built directly with the order number under KEY_ORDER_ID rather than
        // reached through menus.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(main, OrderDetailActivity.class).putExtra("KEY_ORDER_ID", orderNo)).setup().get();
        TextView reprint = detail.findViewById(R.id.mRightTv);
        // The header's right text is clicked only after it reads print_ticket.
        assertTrue(AppHarness.waitFor(() -> detail.getString(R.string.print_ticket).contentEquals(reprint.getText()), 15000));
        reprint.performClick();
        // The reprint asks for confirmation before a second job appears.
        InvoiceFlow.confirmDialog();
        assertTrue("no reprint", AppHarness.waitFor(() -> PrinterStandIn.jobs().size() == 2, 15000));
        assertTrue(PrinterStandIn.text(PrinterStandIn.jobs().get(1)).contains(orderNo));
        // Gives the printer a further 3000 and expects the count to stay at 2; waitFor returning
        // false here means no duplicate job arrived.
        assertFalse("printed twice", AppHarness.waitFor(() -> PrinterStandIn.jobs().size() > 2, 3000));
    }

    /** A sale to no member prints no member lines, and so no second separator under the first. */
    @Test
    public void aSaleToNoMemberPrintsOneSeparatorAfterThePayment() throws Exception {
        logInWithAReceiptPrinter();
        payTheCartInCash();

        assertTrue("no receipt printed", AppHarness.waitFor(() -> !PrinterStandIn.jobs().isEmpty(), 15000));
        String receipt = PrinterStandIn.text(PrinterStandIn.jobs().get(0));
        // A row of 48 dashes is the separator looked for on the receipt.
        String separator = "-".repeat(48);
        assertTrue(receipt, receipt.contains(separator));
        // Two separators joined only by a newline would mean an empty block between them.
        assertFalse(receipt, receipt.contains(separator + "\n" + separator));
    }

    /** Logs in with a receipt printer set at the stand-in printer's address; the app has loaded it. */
    private static Activity logInWithAReceiptPrinter() throws Exception {
        AppHarness.startServer();
        // Jobs left by an earlier test are cleared so the counts below start at zero.
        PrinterStandIn.clear();
        // An empty SP_TOKEN clears any token stored before launch.
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        synchronized (StandInServer.lock()) {
            // The printer is added before login so the app's printer list fetch returns it.
            StandInServer.state().store("B001").printers.add(receiptPrinter());
        }
        onThePrintersNetwork();
        Activity main = logInToMain();
        // A GET of /app/print/list shows the app has loaded its printers before the sale starts.
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.count("GET", "/app/print/list") > 0, 15000));
        return main;
    }

    /** Places a two-line cart of NT$75 and pays it in cash with a NT$100 note. */
    private static Activity payTheCartInCash() throws Exception {
        // Two cart lines, P1 ×2 and P2 ×1, copied into a mutable ArrayList because List.of is
        // immutable; the confirm screen must then show NT$75.
        List<ProductInfo> cart = new ArrayList<>(List.of(OrderScreens.cartLine("P1", 2), OrderScreens.cartLine("P2", 1)));
        ARouter.getInstance().build("/orderCenter/confirmOrder").withObject("KEY_CART_LIST", cart).navigation();
        Activity confirm = screen("ConfirmOrderActivity");
        assertTrue(AppHarness.waitFor(() -> AppHarness.describe(confirm).contains("NT$75"), 15000));
        confirm.findViewById(R.id.btPlaceOrder).performClick();
        Activity checkOut = screen("CheckOutActivity");
        // A one-element array lets the lambda hand the found view out, since a captured local must
        // be effectively final.
        View[] cash = new View[1];
        assertTrue(AppHarness.waitFor(() -> (cash[0] = withText(checkOut.getWindow().getDecorView(), "現金")) != null, 15000));
        ((View) cash[0].getParent()).performClick();
        checkOut.findViewById(R.id.btPayNow).performClick();
        Activity cashDesk = screen("CashCheckActivity");
        // tv100 tenders 100 against the 75 total before checkout.
        cashDesk.findViewById(R.id.tv100).performClick();
        cashDesk.findViewById(R.id.btCheckOut).performClick();
        return screen("PaySuccessActivity");
    }

    /** A network printer for receipts at the stand-in printer's address, as the printer screens save it. */
    private static JsonObject receiptPrinter() {
        // This note entry, noteId 3 with noteCode receipt, matches what the printer settings
        // screens save for 收據.
        JsonObject note = new JsonObject();
        note.addProperty("noteId", 3);
        note.addProperty("noteCode", "receipt");
        note.addProperty("noteName", "收據");
        note.addProperty("isSelected", true);
        JsonArray notes = new JsonArray();
        notes.add(note);
        JsonObject p = new JsonObject();
        p.addProperty("printId", "P90");
        p.addProperty("printName", "櫃台");
        p.addProperty("printIp", IP);
        p.addProperty("deviceBrand", "XPrinter");
        p.addProperty("paperSize", "80mm");
        p.addProperty("connectType", "ip");
        // noteIds is a string, "3", and lists the same note as noteInfoVoList.
        p.addProperty("noteIds", "3");
        p.add("noteInfoVoList", notes);
        return p;
    }

    /** The device's Wi-Fi address is on the printer's subnet (the app prints only within it). */
    private static void onThePrintersNetwork() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(IP.substring(0, IP.lastIndexOf('.')) + ".9"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static Activity logInToMain() throws Exception {
        // Launches the app and logs in with fixed account, shop, operator and password values.
        AppHarness.launch();
        Activity login = screen("LoginActivity");
        InvoiceFlow.type(login, R.id.etAccount, "demo");
        InvoiceFlow.type(login, R.id.etAccountNo, "0001");
        InvoiceFlow.type(login, R.id.etOperator, "1001");
        InvoiceFlow.type(login, R.id.etOperatorPsw, "123456");
        AppHarness.tap(login.findViewById(R.id.btLogin));
        return screen("MainActivity");
    }

    /**
     * Waits up to 15000 for the next started screen and fails unless one opened and its simple
     * class name equals name.
     */
    private static Activity screen(String name) throws Exception {
        Activity next = AppHarness.next(15000);
        assertNotNull("no screen opened, expected " + name, next);
        assertEquals(name, next.getClass().getSimpleName());
        return next;
    }

    /**
     * Returns the first visible TextView whose text equals text, or null, which makes the caller's
     * waitFor try again.
     */
    private static View withText(View root, String text) {
        for (TextView v : AppHarness.find(root, TextView.class)) {
            if (v.getVisibility() == View.VISIBLE && text.contentEquals(v.getText())) return v;
        }
        return null;
    }
}
