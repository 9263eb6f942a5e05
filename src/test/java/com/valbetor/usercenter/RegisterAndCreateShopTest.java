/*
 * Starts the app clean, goes from login to registration, requests an SMS code and reads that code
 * back from the server's captchas to fill the form. After registering, it fills the shop form,
 * picks a shop type from a dialog, confirms the address step and commits. It then finds the new
 * owner's login on the server and checks the stored password value and the store name. The success
 * screen must receive the new store's id.
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valbetor.baselibrary.widgets.RegisterMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandInServer;
import standin.UserState;

/** From the login screen: register a merchant with the SMS code the server sent, then create its shop. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndCreateShopTest {

    @Test
    public void registerThenCreateShop() throws Exception {
        // With a clean start the launch is expected to land on the login screen.
        AppHarness.startFresh();
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        login.findViewById(R.id.tvRegister).performClick();
        Activity register = AppHarness.next(5000);
        assertEquals("RegisterActivity", register.getClass().getSimpleName());

        ((EditText) register.findViewById(R.id.etTelNo)).setText("0911000111");
        register.findViewById(R.id.tvGetCode).performClick();
        // The code is read only after the sent toast appears, as that shows the server has issued
        // it.
        assertTrue(AppHarness.waitFor(() -> register.getString(R.string.has_send_verification_code).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The server keys the code by the typed number with "+886" in front.
        String sms = StandInServer.state().module("user", UserState.class).captchas.get("+8860911000111").getAsString();

        ((EditText) register.findViewById(R.id.etAccount)).setText("new@shop.example");
        ((EditText) register.findViewById(R.id.etVerificationCode)).setText(sms);
        ((EditText) register.findViewById(R.id.etOperatorPsw)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.cbDeal)).setChecked(true);
        register.findViewById(R.id.btRegister).performClick();
        Activity shop = AppHarness.next(10000);
        assertNotNull("register opened nothing", shop);
        assertEquals("CreateShopActivity", shop.getClass().getSimpleName());

        ((RegisterMsgView) shop.findViewById(R.id.rmvMerName)).setBelowEtValue("新商戶");
        ((RegisterMsgView) shop.findViewById(R.id.rmvShopName)).setBelowEtValue("新門市");
        shop.findViewById(R.id.rmvShopType).performClick();
        // The shop-type dialog fills from the server, so the test waits for a dialog that holds
        // rvShopType.
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvShopType) != null, 10000));
        Dialog types = ShadowDialog.getLatestDialog();
        ManageStaffTest.clickRow(types.getWindow().getDecorView(), R.id.rvShopType, "零售");
        assertEquals("零售", ((RegisterMsgView) shop.findViewById(R.id.rmvShopType)).getBelowValue());
        shop.findViewById(R.id.rmvShopAdd).performClick();
        // Tapping the address row brings up a dialog that is confirmed before the detail address
        // is typed.
        UserCentreFlow.confirmDialog();
        ((RegisterMsgView) shop.findViewById(R.id.rmvDetailAdd)).setBelowEtValue("中山路 1 號");
        ((EditText) shop.findViewById(R.id.etTel)).setText("0911000111");
        shop.findViewById(R.id.btCommit).performClick();
        Activity done = AppHarness.next(10000);
        assertNotNull("create shop opened nothing", done);
        assertEquals("CreateSuccessActivity", done.getClass().getSimpleName());

        // findLogin is given the registered account with "0001" and "1001"; a non-null result
        // shows registration created that login.
        State.Staff owner = StandInServer.state().findLogin("new@shop.example", "0001", "1001");
        assertNotNull(owner);
        // The server holds a 32-character hex value rather than the typed "abc123".
        assertEquals("e99a18c428cb38d5f260853678922e03", owner.userPwd);
        State.Store store = StandInServer.state().store(owner.braId);
        assertEquals("新門市", store.braName);
        // The success screen gets the new store's id through the KEY_BRA_ID intent extra.
        assertEquals(store.braId, done.getIntent().getStringExtra("KEY_BRA_ID"));
    }
}
