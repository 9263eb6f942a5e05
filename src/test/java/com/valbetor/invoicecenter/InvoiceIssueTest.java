package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.umepos.service.invoice.AutoWriteInvoiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.InvoiceState;
import standin.OrderState;
import standin.StandInServer;

/** J22 + J24: issue an invoice for a store order afterwards; browse it, email it, void it (the
 * order is returned with the admin password, its invoice voided on the platform first). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceIssueTest {

    private static final String ORDER = "20261201501";

    @Test
    public void issueBrowseEmailAndVoid() throws Exception {
        Activity menu = InvoiceFlow.logInToMenu();
        Activity login = InvoiceFlow.click(InvoiceFlow.open(menu, R.string.menuInvoiceSet), R.id.cmvTicketModel);
        InvoiceFlow.type(login, R.id.etCompanyCode, "12345678");
        InvoiceFlow.type(login, R.id.etAccount, "inv01");
        InvoiceFlow.type(login, R.id.etPsw, "inv-pass");
        login.findViewById(R.id.btLogin).performClick();
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.count("POST", "/invoice/getLoveCode") > 0, 15000));
        Robolectric.buildService(AutoWriteInvoiceService.class).create();

        ARouter.getInstance().build("/invoiceCenter2/modify").withString("KEY_ORDER_ID", ORDER).navigation(menu);
        Activity write = AppHarness.next(5000);
        assertEquals("ModifyInvoiceSetActivity", write.getClass().getSimpleName());
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.count("GET", "/app/order/" + ORDER) > 0, 15000));
        write.onWindowFocusChanged(true);
        write.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> issued() != null, 20000));
        assertEquals("the number came from a range the platform handed out", 1, InvoiceFlow.count("POST", "/invoice/getInvoiceNumber"));

        String number = issued().invoiceNumber;
        Activity list = InvoiceFlow.click(InvoiceFlow.open(menu, R.string.menuMy), R.id.mmvMyInvoice);
        RecyclerView rows = list.findViewById(R.id.rvInvoice);
        String row = list.getString(R.string.invoice_no) + ":" + number;
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.texts(rows).contains(row), 15000));
        InvoiceFlow.clickRow(rows, row);
        Activity detail = AppHarness.next(5000);
        CommonMsgView status = detail.findViewById(R.id.cmvInvoiceStatus);
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.texts(status).contains("已開立"), 15000));

        detail.findViewById(R.id.cmvSendEmail).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.etInput)).setText("buyer@example.com");
        mail.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> issued().mails.contains("buyer@example.com"), 15000));

        detail.findViewById(R.id.mRightTv).performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        warn.findViewById(R.id.btConfirm).performClick();
        Intent order = AppHarness.nextIntent(5000);
        assertEquals(ORDER, order.getStringExtra("KEY_ORDER_ID"));

        Activity orderDetail = Robolectric.buildActivity(
                Class.forName(order.getComponent().getClassName()).asSubclass(Activity.class), order).setup().get();
        TextView invoiceButton = orderDetail.findViewById(R.id.btAction1);
        String seeInvoice = orderDetail.getString(R.string.check_invoice);
        assertTrue(AppHarness.waitFor(() -> seeInvoice.contentEquals(invoiceButton.getText()), 15000));
        orderDetail.findViewById(R.id.btAction2).performClick();
        InvoiceFlow.confirmDialog();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.etSuperPsw)).setText("123456");
        verify.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> "cancel".equals(issued().status), 20000));
        synchronized (StandInServer.lock()) {
            assertEquals("return", StandInServer.state().module("order", OrderState.class).order(ORDER).orderStatus);
        }
        Intent[] shown = new Intent[1];
        assertTrue("the return receipt did not open", AppHarness.waitFor(() -> {
            Intent next = AppHarness.nextIntent(0);
            if (next != null && next.getComponent().getClassName().endsWith(".OrderReturnSuccessActivity")) shown[0] = next;
            return shown[0] != null;
        }, 15000));
    }

    private static InvoiceState.Invoice issued() {
        synchronized (StandInServer.lock()) {
            return InvoiceFlow.server().invoiceByOrder(ORDER);
        }
    }
}
