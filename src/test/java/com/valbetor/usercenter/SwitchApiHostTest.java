package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.usercenter.ui.activity.SwitchBasePostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.List;

import standin.StandInServer;

/**
 * The developers' host switch (nothing in the app opens it; the manifest exports it for `am start -n`):
 * a custom host is kept, the app exits, and after a new start its requests go to that host.
 * The fixed-IP "develop" choice is never used here.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchApiHostTest {

    private static final String HOST = "api.primary.example";

    @Test
    public void customHostIsUsedAfterRestart() throws Exception {
        AppHarness.startFresh();
        Application app = RuntimeEnvironment.getApplication();
        // As `adb shell am start -n` opens it from outside the app: the manifest exports it.
        Intent open = new Intent().setComponent(new ComponentName(app.getPackageName(), SwitchBasePostActivity.class.getName()));
        assertTrue(app.getPackageManager().resolveActivity(open, 0).activityInfo.exported);
        Activity screen = Robolectric.buildActivity(SwitchBasePostActivity.class, open).setup().get();

        screen.findViewById(R.id.rbDefined).performClick();
        ((CommonMsgView) screen.findViewById(R.id.cmvDefined)).setRightEtValue("https://" + HOST + "/");
        assertTrue("the app did not exit", confirmEndsProcess(screen));
        assertTrue(screen.isFinishing());
        assertEquals("https://" + HOST + "/", PreferenceUtils.INSTANCE.getStringOrEmpty("KEY_BASE_HOST"));

        // A new start of the process: the Application's start runs again (Robolectric keeps one
        // Application object per test), then the launcher; the kept preferences stay.
        app.onCreate();
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        assertNotNull("the start opened nothing", login);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        AppHarness.typeLogin(login, "1001", "123456");
        Intent main = AppHarness.nextIntent(15000);
        assertNotNull("login opened nothing", main);
        assertFalse(PreferenceUtils.INSTANCE.getStringOrEmpty("SP_TOKEN").isEmpty());

        List<StandInServer.Request> requests = StandInServer.requests();
        StandInServer.Request loginCall = requests.stream()
                .filter(r -> r.method.equals("POST") && r.path.equals("/v1/ume/pos/login")).findFirst().orElse(null);
        assertNotNull(requests.toString(), loginCall);
        assertEquals(HOST, loginCall.host);
        for (StandInServer.Request r : requests) {
            if (r.path.startsWith("/v1/ume/pos/")) assertEquals(r.toString(), HOST, r.host);
        }
    }

    /** Taps confirm; true when the app ended its process there (System.exit, caught here). */
    private static boolean confirmEndsProcess(Activity screen) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ProcessExit();
            }
        });
        try {
            AppHarness.tap(screen.findViewById(R.id.btConfirm));
            return false;
        } catch (ProcessExit e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static final class ProcessExit extends SecurityException {
    }
}
