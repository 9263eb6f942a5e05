/*
 * Logs in, stores a push token in preferences, then opens Mine from the menu and waits for the
 * package deadline to load. Logging out through the confirm dialog must replace Mine with the
 * login screen. It must also send a logout POST and a DELETE carrying that same push token, and
 * remove the old session token from the server's sessions. A second login must reach MainActivity
 * and store a new token.
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** "Mine" from the function menu: log out (push token dropped, session closed), then log back in. */
@RunWith(RobolectricTestRunner.class)
public class MineLogoutTest {

    @Test
    public void logOutFromMineAndBackIn() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        // Read before logout so the server's session map can be checked for this exact token
        // afterwards.
        String token = PreferenceUtils.INSTANCE.getStringOrEmpty("SP_TOKEN");
        // The value set here reappears in the DELETE path checked below, tying that request to
        // this token.
        PreferenceUtils.INSTANCE.putString("SP_FIREBASE_TOKEN", "fcm-token-1");

        Activity mine = UserCentreFlow.openMenu(R.string.menuMy);
        assertEquals("MineActivity", mine.getClass().getSimpleName());
        TextView deadline = mine.findViewById(R.id.tvPackageDeadLine);
        // The deadline text comes from the server, so it is awaited before the logout button is
        // used.
        assertTrue(AppHarness.waitFor(() -> deadline.getText().toString().contains("2030-12-31"), 10000));

        mine.findViewById(R.id.btLogout).performClick();
        UserCentreFlow.confirmDialog();
        Activity login = AppHarness.next(15000);
        assertNotNull("logout opened nothing", login);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertTrue(mine.isFinishing());
        // The logout POST is polled in the server's request log; the token DELETE is then checked
        // once.
        assertTrue(AppHarness.waitFor(() -> StandInServer.requests().stream()
                .anyMatch(r -> r.method.equals("POST") && r.path.endsWith("/v1/ume/pos/logout")), 10000));
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.method.equals("DELETE") && r.path.endsWith("/firebase/token/fcm-token-1")));
        // Sessions are read under the server's lock so the check does not overlap a change made
        // under the same lock.
        synchronized (StandInServer.lock()) {
            assertFalse(StandInServer.state().sessions.containsKey(token));
        }

        AppHarness.typeLogin(login, "1001", "123456");
        Intent main = AppHarness.nextIntent(15000);
        assertNotNull("login again opened nothing", main);
        // The login screen only starts MainActivity, so the test checks the started intent's class
        // name rather than a running activity.
        assertEquals("com.valbetor.umepos.ui.activity.MainActivity", main.getComponent().getClassName());
        assertFalse(PreferenceUtils.INSTANCE.getStringOrEmpty("SP_TOKEN").isEmpty());
    }
}
