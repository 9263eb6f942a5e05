/*
 * Runs a selling day against StandInServer: a login, binding the store's e-invoice account through
 * the function menu, then two cash sales built through ARouter. Robolectric only records service
 * intents, so runServices plays the device's part: it creates AutoWriteInvoiceService from the
 * intent the app started and destroys it when the app stops it, and the invoiceService field holds
 * the controller between calls. The first sale must yield an invoice on the server and advance the
 * number range saved in Room. The second, to an unknown phone barcode, must be refused and
 * reported in a dialog.
 */
package com.valbetor.umepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean;
import com.valbetor.baselibrary.data.protocol.ProductInfo;
import com.valbetor.baselibrary.room.RoomDbManager;
import com.valbetor.ordercenter.OrderScreens;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.baselibrary.widgets.SwitchButton;
import com.valbetor.umepos.service.invoice.AutoWriteInvoiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.GoodsState;
import standin.InvoiceState;
import standin.OrderState;
import standin.StandInServer;

/** With the e-invoice account bound while the app runs, a cash sale makes AutoWriteInvoiceService issue the
 * order's invoice; an invoice the platform refuses is shown on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoInvoiceTest {

    /** The invoice service as a device runs it. */
    private ServiceController<AutoWriteInvoiceService> invoiceService;

    @Test
    public void paidOrderGetsItsInvoiceIssued() throws Exception {
        // Clears the session, the invoice token and Room's invoice tables by hand, a subset of the
        // steps in AppHarness.startLoggedOut.
        AppHarness.startServer();
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        PreferenceUtils.INSTANCE.putString("SP_INVOICE_TOKEN", "");
        RoomDbManager.Companion.getINSTANCE().clearInvoiceDBData();
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        type(login, R.id.etAccount, "demo");
        type(login, R.id.etAccountNo, "0001");
        type(login, R.id.etOperator, "1001");
        type(login, R.id.etOperatorPsw, "123456");
        // performClick here goes straight to the button, without AppHarness.tap's check that it is
        // shown.
        login.findViewById(R.id.btLogin).performClick();
        Activity main = AppHarness.next(15000);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        // A device runs the services the main screen starts: the invoice service comes up before binding.
        runServices();
        // invoiceService is only ever set by runServices, so null here means the main screen
        // recorded no AutoWriteInvoiceService start.
        assertNotNull("the main screen started no invoice service", invoiceService);

        // The store's e-invoice account, bound from the function menu while the app runs.
        main.findViewById(R.id.tvFuncArea).performClick();
        Activity menu = AppHarness.next(5000);
        // The local tap walks the menu by adapter position, scrolling to each row, because a row
        // that is off screen has no view holder.
        Activity set = tap(menu, main.getString(R.string.invoice_set));
        set.findViewById(R.id.cmvTicketModel).performClick();
        Activity invoiceLogin = AppHarness.next(5000);
        assertEquals("InvoiceLoginActivity", invoiceLogin.getClass().getSimpleName());
        type(invoiceLogin, R.id.etCompanyCode, "12345678");
        type(invoiceLogin, R.id.etAccount, "inv01");
        type(invoiceLogin, R.id.etPsw, "inv-pass");
        invoiceLogin.findViewById(R.id.btLogin).performClick();
        // The success toast is the only sign that binding finished; the runServices call that
        // follows handles any stop or start of the invoice service that the binding caused.
        assertTrue(AppHarness.waitFor(() -> main.getString(R.string.login_success).equals(ShadowToast.getTextOfLatestToast()), 15000));
        runServices();

        // A cash sale of two seeded products (NT$75), paid with NT$100.
        Activity confirm = confirm();
        // The window gains focus, as on a device: the invoice switches show the saved defaults (issue one).
        confirm.onWindowFocusChanged(true);
        String orderNo = pay(confirm);

        // The service issues the invoice on its own schedule, so the server's invoice records are
        // polled by order number for up to 20 s.
        assertTrue("no invoice issued", AppHarness.waitFor(() -> issued(orderNo) != null, 20000));
        InvoiceState.Invoice invoice = issued(orderNo);
        assertEquals("B001", invoice.braId);
        assertTrue(invoice.invoiceNumber, invoice.invoiceNumber.startsWith("AB"));
        // Exactly one request for an invoice number range was made to issue this invoice.
        assertEquals(1, count("/invoice/getInvoiceNumber"));
        assertTrue(AppHarness.waitFor(() -> main.getString(R.string.invoice_upload_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The range fetched is kept in Room, now at the number after the one issued.
        List<InvoiceNumberBean> pool = RoomDbManager.Companion.getINSTANCE().getAvaliableInvoiceNum();
        assertEquals(1, pool.size());
        // The two-letter prefix is dropped and the rest is compared as a number. For example, an
        // issued AB12345678 must leave the saved range's current number at 12345679.
        assertEquals(Long.parseLong(invoice.invoiceNumber.substring(2)) + 1, Long.parseLong(pool.get(0).getCurrtNo()));

        // A second sale to a phone barcode the platform doesn't know: the main screen shows the refusal.
        Activity second = confirm();
        second.onWindowFocusChanged(true);
        // Flips the first SwitchButton inside the print-invoice row away from the saved default
        // before the phone-barcode carrier is chosen.
        AppHarness.find(second.findViewById(R.id.cmvSwitchPrintInvoice), SwitchButton.class).get(0).performClick();
        second.findViewById(R.id.rbPhoneCode).performClick();
        type(second, R.id.etPhoneCode, "/ABC9999");
        String refusedNo = pay(second);
        // describe20 is filled with the refused order's number and the reason the server gives for
        // the unknown barcode.
        String notice = main.getString(R.string.describe20, refusedNo, "手機條碼不存在");
        // The latest dialog must be showing and one of its visible texts must equal the notice
        // exactly, since contains on a list needs a whole-element match.
        assertTrue("the refusal was not shown", AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notice), 20000));
        // No invoice may be recorded on the server for the refused order.
        assertNull(issued(refusedNo));
    }

    /** Brings up the service the app last started and ends the one it stopped, as a device does. */
    private void runServices() {
        // Stops are handled before starts, so a stop and a restart recorded together end with a
        // new service built from the later intent.
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            // Only AutoWriteInvoiceService is acted on; other recorded service intents are drained
            // from the queue and ignored.
            if (invoiceService != null && AutoWriteInvoiceService.class.getName().equals(i.getComponent().getClassName())) {
                invoiceService.destroy();
                invoiceService = null;
            }
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // The null check keeps at most one instance; a second start intent while one is
            // running is dropped.
            if (invoiceService == null && AutoWriteInvoiceService.class.getName().equals(i.getComponent().getClassName())) {
                invoiceService = Robolectric.buildService(AutoWriteInvoiceService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /** The confirm screen of a cart of two seeded products (NT$75). */
    private static Activity confirm() throws Exception {
        // The cart holds two of P1 and one of P2, which must total NT$75 on the confirm screen.
        List<ProductInfo> cart = new ArrayList<>(List.of(OrderScreens.cartLine("P1", 2), OrderScreens.cartLine("P2", 1)));
        // Opens the confirm screen by route, as the app does; screen() then brings up the activity
        // whose intent was recorded.
        ARouter.getInstance().build("/orderCenter/confirmOrder").withObject("KEY_CART_LIST", cart).navigation();
        Activity confirm = screen("ConfirmOrderActivity");
        // Polls the screen's texts, hints included, for up to 15 s until the NT$75 total appears.
        assertTrue(AppHarness.waitFor(() -> AppHarness.describe(confirm).contains("NT$75"), 15000));
        return confirm;
    }

    /** Places the order and pays NT$100 cash; the order number. */
    private static String pay(Activity confirm) throws Exception {
        confirm.findViewById(R.id.btPlaceOrder).performClick();
        Activity checkOut = screen("CheckOutActivity");
        // The cash label is found by its exact text, and its parent, the pay-way row, takes the
        // click.
        assertTrue(AppHarness.waitFor(() -> withText(checkOut.getWindow().getDecorView(), "現金") != null, 15000));
        ((View) withText(checkOut.getWindow().getDecorView(), "現金").getParent()).performClick();
        checkOut.findViewById(R.id.btPayNow).performClick();
        Activity cashDesk = screen("CashCheckActivity");
        // tv100 tenders NT$100 against the NT$75 total.
        cashDesk.findViewById(R.id.tv100).performClick();
        cashDesk.findViewById(R.id.btCheckOut).performClick();
        // PaySuccessActivity is only checked by its intent and is never brought up.
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", AppHarness.nextIntent(15000).getComponent().getClassName());
        synchronized (StandInServer.lock()) {
            // The order just paid is taken to be the last one in the server's list, and its status
            // must already be complete.
            OrderState.Order order = StandInServer.state().module("order", OrderState.class).orders.get(
                    StandInServer.state().module("order", OrderState.class).orders.size() - 1);
            assertEquals("complete", order.orderStatus);
            return order.orderNo;
        }
    }

    /**
     * Returns null while the order has no invoice; it is read under the server lock, like every
     * other read of the server's state.
     */
    private static InvoiceState.Invoice issued(String orderNo) {
        synchronized (StandInServer.lock()) {
            return StandInServer.state().module("invoice", InvoiceState.class).invoiceByOrder(orderNo);
        }
    }

    /**
     * Counts the server's logged requests whose path ends with pathEnd.
     */
    private static long count(String pathEnd) {
        return StandInServer.requests().stream().filter(r -> r.path.endsWith(pathEnd)).count();
    }

    /**
     * Fails with the expected screen name when nothing opens, rather than with a null dereference
     * later.
     */
    private static Activity screen(String name) throws Exception {
        Activity next = AppHarness.next(15000);
        assertNotNull("no screen opened, expected " + name, next);
        assertEquals(name, next.getClass().getSimpleName());
        return next;
    }

    /** Taps the menu entry showing the text and brings up what it opens. */
    private static Activity tap(Activity menu, String text) throws Exception {
        // Like AppHarness.openMenu, but it matches one TextView with exactly this text through
        // withText, and it returns whatever next gives, which may be null.
        RecyclerView rv = menu.findViewById(R.id.rvMenu);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            AppHarness.waitFor(() -> true, 20);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && withText(holder.itemView, text) != null) {
                AppHarness.tap(holder.itemView);
                return AppHarness.next(5000);
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /**
     * Depth-first search for the first visible TextView whose whole text equals the text; a view
     * that is not visible hides its whole subtree.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Goes through AppHarness.type, so the field must be shown, and a row view is typed into
     * through its first EditText.
     */
    private static void type(Activity on, int id, String text) {
        AppHarness.type(on.findViewById(id), text);
    }
}
