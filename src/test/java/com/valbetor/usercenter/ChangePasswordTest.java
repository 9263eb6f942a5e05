/*
 * Logs in as staff 1002 and opens the change-password screen from the Mine menu. The form is
 * submitted twice. A wrong current password must leave the screen open with the server's message,
 * and the right one must send the app back to the login screen. The new password is then checked
 * in the server's stored staff record and by logging in with it.
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Change one's own password from "Mine": a wrong current password is refused; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        UserCentreFlow.logIn("1002", "654321");
        Activity mine = UserCentreFlow.openMenu(R.string.menuMy);
        mine.findViewById(R.id.mmvChangePsw).performClick();
        Activity change = AppHarness.next(5000);
        assertEquals("ChangePswActivity", change.getClass().getSimpleName());

        type(change, "111111", "abc123", "abc123");
        assertTrue(AppHarness.waitFor(() -> "原密碼錯誤".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused change must leave the screen open.
        assertFalse(change.isFinishing());

        type(change, "654321", "abc123", "abc123");
        // A successful change leads to the login screen, not back to the previous one.
        Activity login = AppHarness.next(10000);
        assertNotNull("no screen after the change", login);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertEquals(change.getString(R.string.psw_modify_success), ShadowToast.getTextOfLatestToast());
        // The server's stored password for U1002 must now be the value the test expects for the
        // new password.
        assertEquals("e99a18c428cb38d5f260853678922e03", StandInServer.state().staffById("U1002").userPwd);

        AppHarness.typeLogin(login, "1002", "abc123");
        Intent main = AppHarness.nextIntent(15000);
        assertNotNull("the new password does not log in", main);
    }

    /**
     * Fills the current, new and confirm fields, in that order, then taps confirm.
     */
    private static void type(Activity a, String now, String next, String confirm) {
        AppHarness.type(a.findViewById(R.id.cmvNowPsw), now);
        AppHarness.type(a.findViewById(R.id.cmvNewPsw), next);
        AppHarness.type(a.findViewById(R.id.cmvConfirmPsw), confirm);
        AppHarness.tap(a.findViewById(R.id.btConfirm));
    }
}
