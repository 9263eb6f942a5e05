package com.valbetor.umepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.valbetor.baselibrary.data.beans.HungOrderBean;
import com.valbetor.baselibrary.room.RoomDbManager;
import com.valbetor.baselibrary.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The start: the launcher checks for an update, finds no token and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private Activity login;

    @Before
    public void startOnLoginScreen() throws Exception {
        AppHarness.startFresh();
        Activity flash = AppHarness.launch();
        assertEquals("FlashActivity", flash.getClass().getSimpleName());
        // After the splash, the next activity must be the login screen, reached within 15 seconds.
        login = AppHarness.next(15000);
        assertNotNull("no screen after the splash", login);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        // The version request must already have reached the server by the time the login screen
        // shows.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("v1/ume/pos/app/version")));
    }

    private void logIn(String password) {
        type(R.id.etAccount, "demo");
        type(R.id.etAccountNo, "0001");
        type(R.id.etOperator, "1001");
        type(R.id.etOperatorPsw, password);
        // The button must be enabled once all four fields have text; a tap on a disabled button
        // would prove nothing.
        assertTrue(login.findViewById(R.id.btLogin).isEnabled());
        AppHarness.tap(login.findViewById(R.id.btLogin));
    }

    private void type(int id, String text) {
        AppHarness.type(login.findViewById(id), text);
    }

    @Test
    public void seededAccountReachesTheMainScreen() {
        logIn("123456");
        // nextIntent returns the next activity intent without building the activity, so only its
        // target class is checked.
        Intent main = AppHarness.nextIntent(15000);
        assertNotNull("login opened nothing", main);
        assertEquals("com.valbetor.umepos.ui.activity.MainActivity", main.getComponent().getClassName());
        assertFalse(PreferenceUtils.INSTANCE.getStringOrEmpty("SP_TOKEN").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("000000");
        assertTrue(AppHarness.waitFor(() -> "帳號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // No activity may start within half a second, and the login screen must stay open.
        assertNull(AppHarness.nextIntent(500));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anotherStoresLoginStoppedByTheInvoiceAccountKeepsTheHeldOrders() {
        // A different stored store id, a saved invoice token and one held order in the local
        // database make up the refused case. The held-order count is taken before login, and it
        // must be unchanged after it.
        PreferenceUtils.INSTANCE.putString("SP_BARID2", "another-store");
        PreferenceUtils.INSTANCE.putString("SP_INVOICE_TOKEN", "invoice-token");
        RoomDbManager.Companion.getINSTANCE().saveHungOrder(new HungOrderBean());
        int held = RoomDbManager.Companion.getINSTANCE().getHungOrderList().size();
        logIn("123456");
        assertTrue(AppHarness.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Polls the latest dialog until the text of its window includes the describe38 string.
            return dialog != null && AppHarness.texts(dialog.getWindow().getDecorView()).contains(login.getString(R.string.describe38));
        }, 15000));
        assertNull(AppHarness.nextIntent(500));
        assertEquals(held, RoomDbManager.Companion.getINSTANCE().getHungOrderList().size());
    }
}
