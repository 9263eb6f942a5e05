/*
 * Binds the e-invoice account through the invoice login screen and checks the device's preferences
 * and Room tables along with the server state kept by StandInServer. openLogin walks from the menu
 * through the invoice settings to the login screen, and logIn types a fixed company code and
 * account with the given password. Fields of the server state are read inside synchronized blocks
 * on StandInServer.lock(). The second test edits the fetched range in Room and reopens the screen
 * to check how the balance is counted.
 */
package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean;
import com.valbetor.baselibrary.room.RoomDbManager;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.InvoiceState;
import standin.StandInServer;

/** Bind the e-invoice account (a refused login shows the platform's message; a signed login
 * brings office, love codes), fetch numbers, unbind (the unused range goes back). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAccountTest {

    private Activity openLogin() throws Exception {
        Activity menu = AppHarness.logInToMenu();
        Activity set = AppHarness.openMenu(menu, R.string.menuInvoiceSet);
        assertEquals("InvoiceSetActivity", set.getClass().getSimpleName());
        // InvoiceFlow.click waits for the next activity, so the assertion after it checks which
        // screen the ticket-model row opens.
        Activity login = InvoiceFlow.click(set, R.id.cmvTicketModel);
        assertEquals("InvoiceLoginActivity", login.getClass().getSimpleName());
        return login;
    }

    private static void logIn(Activity login, String password) {
        InvoiceFlow.type(login, R.id.etCompanyCode, "12345678");
        InvoiceFlow.type(login, R.id.etAccount, "inv01");
        InvoiceFlow.type(login, R.id.etPsw, password);
        AppHarness.tap(login.findViewById(R.id.btLogin));
    }

    @Test
    public void bindFetchNumbersAndUnbind() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.btManualGet).performClick();
        // Fetching numbers before logging in only shows login_first.
        assertEquals(login.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        logIn(login, "wrong");
        assertTrue(AppHarness.waitFor(() -> "統編、帳號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // A refused login must leave no token stored.
        assertTrue(PreferenceUtils.INSTANCE.getStringOrEmpty("SP_INVOICE_TOKEN").isEmpty());

        logIn(login, "inv-pass");
        // A login counts as successful once the love-code request has been sent and the Room love
        // list for 8585 is filled; the token and the phone carrier preference are checked after
        // that.
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.count("POST", "/invoice/getLoveCode") > 0
                && !RoomDbManager.Companion.getINSTANCE().getLikeLoveList("8585").isEmpty(), 15000));
        assertFalse(PreferenceUtils.INSTANCE.getStringOrEmpty("SP_INVOICE_TOKEN").isEmpty());
        assertEquals("3J0002", PreferenceUtils.INSTANCE.getStringOrEmpty("SP_PHONE_VEH"));

        login.findViewById(R.id.btManualGet).performClick();
        TextView balance = login.findViewById(R.id.tvInvoiceBalanceNum);
        // The balance label must show the 50 numbers fetched; contains() only checks that those
        // digits appear in it.
        assertTrue(AppHarness.waitFor(() -> balance.getText().toString().contains("50"), 15000));
        InvoiceState.Range range;
        // The range is read under the server lock, and its officeId must be the company code typed
        // in logIn.
        synchronized (StandInServer.lock()) {
            range = InvoiceFlow.server().ranges.get(0);
        }
        assertEquals("12345678", range.officeId);

        // The right title button unbinds after the confirmation dialog; the login screen then
        // finishes and the token is cleared.
        login.findViewById(R.id.mRightTv).performClick();
        InvoiceFlow.confirmDialog();
        assertTrue(AppHarness.waitFor(login::isFinishing, 15000));
        assertTrue(PreferenceUtils.INSTANCE.getStringOrEmpty("SP_INVOICE_TOKEN").isEmpty());
        // Unbinding must hand the unused range back and leave no open session on the server.
        synchronized (StandInServer.lock()) {
            assertTrue("the unused range went back", range.returned);
            assertTrue(InvoiceFlow.server().sessions.isEmpty());
        }
    }

    /** A range whose current number is its end number still holds that one number. */
    @Test
    public void theLastNumberOfARangeCountsInTheBalance() throws Exception {
        Activity menu = AppHarness.logInToMenu();
        Activity set = AppHarness.openMenu(menu, R.string.menuInvoiceSet);
        Activity login = InvoiceFlow.click(set, R.id.cmvTicketModel);
        logIn(login, "inv-pass");
        assertTrue(AppHarness.waitFor(() -> !PreferenceUtils.INSTANCE.getStringOrEmpty("SP_INVOICE_TOKEN").isEmpty(), 15000));
        login.findViewById(R.id.btManualGet).performClick();
        TextView balance = login.findViewById(R.id.tvInvoiceBalanceNum);
        assertTrue(AppHarness.waitFor(() -> login.getString(R.string.invoice_balance2, 50L).contentEquals(balance.getText()), 15000));

        // All numbers of the range but its last are issued.
        List<InvoiceNumberBean> ranges = RoomDbManager.Companion.getINSTANCE().getAvaliableInvoiceNum();
        // The single range from the fetch of 50 numbers.
        assertEquals(1, ranges.size());
        InvoiceNumberBean range = ranges.get(0);
        range.setCurrtNo(range.getEndNo());
        // Written back through Room so the reopened login screen reads the changed range.
        RoomDbManager.Companion.getINSTANCE().updateInvoiceNumBean(range);

        // A new login screen is opened from the settings screen so the balance is read again from
        // the table: with the current number equal to the end number it must show 1, not 0.
        Activity again = InvoiceFlow.click(set, R.id.cmvTicketModel);
        TextView left = again.findViewById(R.id.tvInvoiceBalanceNum);
        assertEquals(again.getString(R.string.invoice_balance2, 1L), left.getText().toString());
    }
}
