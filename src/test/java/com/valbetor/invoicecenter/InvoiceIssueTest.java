/*
 * Issues an invoice for one fixed store order, then follows it through the invoice list, the
 * detail screen, email and voiding by returning the order; a second test follows a refused upload
 * that is corrected and sent again. boundMenu binds the account and creates the invoice service,
 * and writeScreen opens ORDER's invoice screen through ARouter and waits for the order to load.
 * Later screens come from AppHarness.next or are built with Robolectric from recorded intents, and
 * screen() drains intents until the wanted class appears. Server results are read through
 * issued(), which looks up ORDER's invoice under the server lock.
 */
package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.baselibrary.room.RoomDbManager;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.baselibrary.widgets.SwitchButton;
import com.valbetor.ordercenter.ui.activity.OrderDetailActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.umepos.service.invoice.AutoWriteInvoiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.InvoiceState;
import standin.OrderState;
import standin.StandInServer;

/** Issue an invoice for a store order afterwards; browse it, email it, void it (the
 * order is returned with the admin password, its invoice voided on the platform first). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceIssueTest {

    /**
     * The order id used for the invoice screen, the server lookups and the Room failed-invoice
     * table alike.
     */
    private static final String ORDER = "20261201501";

    @Test
    public void issueBrowseEmailAndVoid() throws Exception {
        Activity menu = boundMenu();
        Activity write = writeScreen(menu);
        write.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> issued() != null, 20000));
        // Exactly one number request may have been made for this single invoice.
        assertEquals("the number came from a range the platform handed out", 1, InvoiceFlow.count("POST", "/invoice/getInvoiceNumber"));

        String number = issued().invoiceNumber;
        Activity list = InvoiceFlow.click(AppHarness.openMenu(menu, R.string.menuMy), R.id.mmvMyInvoice);
        RecyclerView rows = list.findViewById(R.id.rvInvoice);
        // Rows are matched on the full text, label colon number.
        String row = list.getString(R.string.invoice_no) + ":" + number;
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(rows).contains(row), 15000));
        AppHarness.clickRow(rows, row);
        Activity detail = AppHarness.next(5000);
        CommonMsgView status = detail.findViewById(R.id.cmvInvoiceStatus);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(status).contains("已開立"), 15000));

        detail.findViewById(R.id.cmvSendEmail).performClick();
        // The email dialog is taken as the latest dialog right after the click, without waiting.
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.etInput)).setText("buyer@example.com");
        mail.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> issued().mails.contains("buyer@example.com"), 15000));

        // Voiding from the invoice detail goes through a warning and leads to the order screen,
        // identified by the KEY_ORDER_ID of the next intent.
        detail.findViewById(R.id.mRightTv).performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        warn.findViewById(R.id.btConfirm).performClick();
        Intent order = AppHarness.nextIntent(5000);
        assertEquals(ORDER, order.getStringExtra("KEY_ORDER_ID"));

        // The order detail screen is built from that intent, and its first action button must read
        // check_invoice before the second action button is tapped.
        Activity orderDetail = Robolectric.buildActivity(
                Class.forName(order.getComponent().getClassName()).asSubclass(Activity.class), order).setup().get();
        TextView invoiceButton = orderDetail.findViewById(R.id.btAction1);
        String seeInvoice = orderDetail.getString(R.string.check_invoice);
        assertTrue(AppHarness.waitFor(() -> seeInvoice.contentEquals(invoiceButton.getText()), 15000));
        orderDetail.findViewById(R.id.btAction2).performClick();
        // The first dialog is confirmed, and a second one then asks for the admin password.
        InvoiceFlow.confirmDialog();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.etSuperPsw)).setText("123456");
        verify.findViewById(R.id.btConfirm).performClick();
        // Voiding ends with invoice status cancel and order status return on the server.
        assertTrue(AppHarness.waitFor(() -> "cancel".equals(issued().status), 20000));
        synchronized (StandInServer.lock()) {
            assertEquals("return", StandInServer.state().module("order", OrderState.class).order(ORDER).orderStatus);
        }
        // A one-element array lets the lambda keep the intent it finds; intents for other screens
        // are taken and dropped until the return receipt appears.
        Intent[] shown = new Intent[1];
        assertTrue("the return receipt did not open", AppHarness.waitFor(() -> {
            Intent next = AppHarness.nextIntent(0);
            if (next != null && next.getComponent().getClassName().endsWith(".OrderReturnSuccessActivity")) shown[0] = next;
            return shown[0] != null;
        }, 15000));
    }

    /** The platform refuses an unregistered phone barcode; the failed invoice is kept on the
     * device, opened from the order, fixed and uploaded again under its number. */
    @Test
    public void failedUploadIsFixedAndUploadedAgain() throws Exception {
        Activity write = writeScreen(boundMenu());
        CommonMsgView paper = write.findViewById(R.id.cmvSwitchPrintInvoice);
        // Paper printing is turned off before the phone barcode carrier is chosen.
        AppHarness.find(paper, SwitchButton.class).get(0).performClick();
        write.findViewById(R.id.rbPhoneCode).performClick();
        // A carrier code the server refuses as unregistered, as the result code checked below
        // shows.
        InvoiceFlow.type(write, R.id.etDeviceValue, "/ABC9999");
        write.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> RoomDbManager.Companion.getINSTANCE().getFailedInvoiceInfoByOrderId(ORDER) != null, 20000));
        // The failed invoice is kept in Room under the order with the number it was given, and the
        // retry must reuse that number.
        String number = RoomDbManager.Companion.getINSTANCE().getFailedInvoiceInfoByOrderId(ORDER).getInvoiceNumber();
        synchronized (StandInServer.lock()) {
            // The server recorded the refusal and holds no invoice for the order.
            assertEquals("M:carrier_not_registered", InvoiceFlow.server().refused.get(0).get("resultCode").getAsString());
            assertNull(InvoiceFlow.server().invoiceByOrder(ORDER));
        }

        // The order detail screen is built directly with the order id; for the failed invoice its
        // first action must offer switch_write_invoice.
        Activity order = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(write, OrderDetailActivity.class).putExtra("KEY_ORDER_ID", ORDER)).setup().get();
        TextView invoiceButton = order.findViewById(R.id.btAction1);
        String writeInvoice = order.getString(R.string.switch_write_invoice);
        assertTrue(AppHarness.waitFor(() -> writeInvoice.contentEquals(invoiceButton.getText()), 15000));
        invoiceButton.performClick();
        Activity detail = screen("InvoiceDetailActivity");
        // The detail status must carry the refusal message.
        assertTrue(AppHarness.texts(detail.findViewById(R.id.cmvInvoiceStatus)).toString().contains("手機條碼不存在"));
        detail.findViewById(R.id.btConfirm).performClick();
        Activity fix = screen("ModifyInvoiceSetActivity");
        // the screen holds the order detail it loaded before its confirm is tapped
        assertTrue(AppHarness.waitFor(() -> ReflectionHelpers.getField(fix, "orderDetailInfo") != null, 15000));
        fix.onWindowFocusChanged(true);
        // The correction screen starts with the refused carrier filled in.
        assertEquals("/ABC9999", ((EditText) fix.findViewById(R.id.etDeviceValue)).getText().toString());
        InvoiceFlow.type(fix, R.id.etDeviceValue, "/ABC1234");
        // back on the screen (from the scan screen, say): the typed carrier stays
        fix.onWindowFocusChanged(true);
        fix.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> issued() != null, 20000));
        // The retried invoice keeps the failed one's number and carries the new carrier.
        assertEquals(number, issued().invoiceNumber);
        assertEquals("/ABC1234", issued().data.get("carrierId1").getAsString());
        assertTrue(AppHarness.waitFor(fix::isFinishing, 5000));
        // A successful upload removes the failed record from Room.
        assertNull(RoomDbManager.Companion.getINSTANCE().getFailedInvoiceInfoByOrderId(ORDER));
    }

    /** Logs in, binds the e-invoice account and runs the invoice service as the main screen does. */
    private static Activity boundMenu() throws Exception {
        Activity menu = AppHarness.logInToMenu();
        Activity login = InvoiceFlow.click(AppHarness.openMenu(menu, R.string.menuInvoiceSet), R.id.cmvTicketModel);
        InvoiceFlow.type(login, R.id.etCompanyCode, "12345678");
        InvoiceFlow.type(login, R.id.etAccount, "inv01");
        InvoiceFlow.type(login, R.id.etPsw, "inv-pass");
        AppHarness.tap(login.findViewById(R.id.btLogin));
        // Binding counts as done once the love-code request has been sent.
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.count("POST", "/invoice/getLoveCode") > 0, 15000));
        // Only create() runs on the service, so it gets onCreate and no start command.
        Robolectric.buildService(AutoWriteInvoiceService.class).create();
        return menu;
    }

    /** The invoice screen of the store order, loaded. */
    private static Activity writeScreen(Activity menu) throws Exception {
        // Navigates by the ARouter path with the order id as an extra, starting from the menu
        // activity.
        ARouter.getInstance().build("/invoiceCenter2/modify").withString("KEY_ORDER_ID", ORDER).navigation(menu);
        Activity write = AppHarness.next(5000);
        assertEquals("ModifyInvoiceSetActivity", write.getClass().getSimpleName());
        // The screen must have fetched the order from the server before focus is given, which the
        // tests do before using the form.
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.count("GET", "/app/order/" + ORDER) > 0, 15000));
        write.onWindowFocusChanged(true);
        return write;
    }

    /** Brings up the next screen of this name the app started (the main screen it also opens is passed over). */
    private static Activity screen(String name) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue("no " + name, AppHarness.waitFor(() -> {
            // nextIntent(0) takes one recorded intent without waiting; intents that do not match
            // are discarded, so no other step may take the wanted intent first.
            Intent next = AppHarness.nextIntent(0);
            if (next != null && next.getComponent().getClassName().endsWith("." + name)) found[0] = next;
            return found[0] != null;
        }, 15000));
        return Robolectric.buildActivity(Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class), found[0]).setup().get();
    }

    /**
     * Null until the server holds an invoice for ORDER.
     */
    private static InvoiceState.Invoice issued() {
        synchronized (StandInServer.lock()) {
            return InvoiceFlow.server().invoiceByOrder(ORDER);
        }
    }
}
