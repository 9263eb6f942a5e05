/*
 * Checks BaseRespMapper's envelope rule directly through an RxJava TestSubscriber, then drives the
 * app under Robolectric against StandInServer to see how screens react to the server's other
 * answers. The direct tests go through map, which feeds one BaseResp to the mapper and collects
 * what it emits. The screen tests share three helpers: start resets the stored token and
 * registration message and waits for the login screen, logIn fills in the seeded admin and returns
 * the main screen's intent, and bringUp builds the activity that an intent names. Server state is
 * changed only inside blocks synchronized on StandInServer.lock().
 */
package com.valbetor.baselibrary.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valbetor.baselibrary.data.protocol.BaseResp;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rx.observers.TestSubscriber;
import standin.State;
import standin.UserState;
import standin.StandInServer;

/**
 * The envelope rule every request rests on: code 200 with data is success, else a BaseException;
 * and how screens take the server's other answers: 400 with data passes on as data, 401/407 send
 * the user to the login screen, a transport error shows as a toast with its message (status 520).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRespMapperTest {

    /**
     * The assertions read the subscriber straight after subscribe, with no wait, so they expect
     * the mapper's Observable to emit on the subscribing thread.
     */
    private TestSubscriber<String> map(BaseResp<String> resp) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        new BaseRespMapper<String>().call(resp).subscribe(subscriber);
        return subscriber;
    }

    @Test
    public void successGivesTheData() {
        // A 200 with non-null data emits exactly that data, "token", as the single value.
        map(new BaseResp<>(200, "ok", "token")).assertValue("token");
    }

    @Test
    public void otherCodesAndMissingDataBecomeBaseExceptions() {
        // A non-200 code is refused even though data "x" is present; the one error carries status
        // 500 and the response's message unchanged.
        TestSubscriber<String> refused = map(new BaseResp<>(500, "帳號或密碼錯誤", "x"));
        List<Throwable> errors = refused.getOnErrorEvents();
        assertEquals(1, errors.size());
        BaseException e = (BaseException) errors.get(0);
        assertEquals(500, e.getStatus());
        assertEquals("帳號或密碼錯誤", e.getMsg());

        // Code 200 alone is not enough: null data also becomes a BaseException, and its status
        // stays 200.
        TestSubscriber<String> empty = map(new BaseResp<>(200, "ok", null));
        assertTrue(empty.getOnErrorEvents().get(0) instanceof BaseException);
        assertEquals(200, ((BaseException) empty.getOnErrorEvents().get(0)).getStatus());
    }

    /** Registering an email that already has a shop: the server warns with 400 and the account's data. */
    @Test
    public void warningWithDataReachesTheScreenAsData() throws Exception {
        // start has just cleared REG_MESSAGE, so the value read at the end can only come from this
        // registration.
        Activity login = start();
        login.findViewById(R.id.tvRegister).performClick();
        Activity register = AppHarness.next(5000);
        assertEquals("RegisterActivity", register.getClass().getSimpleName());
        ((EditText) register.findViewById(R.id.etTelNo)).setText("0911000222");
        register.findViewById(R.id.tvGetCode).performClick();
        // The code request runs asynchronously, so the test waits up to 10 s for the toast that
        // confirms it was sent.
        assertTrue(AppHarness.waitFor(() -> register.getString(R.string.has_send_verification_code).equals(ShadowToast.getTextOfLatestToast()), 10000));
        String sms;
        // The code is read from the server's user module under its lock; it is keyed by the typed
        // number with +886 put in front, e.g. "0911000222" gives "+8860911000222".
        synchronized (StandInServer.lock()) {
            sms = StandInServer.state().module("user", UserState.class).captchas.get("+8860911000222").getAsString();
        }
        ((EditText) register.findViewById(R.id.etAccount)).setText("demo@shop.example");
        ((EditText) register.findViewById(R.id.etVerificationCode)).setText(sms);
        ((EditText) register.findViewById(R.id.etOperatorPsw)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.cbDeal)).setChecked(true);
        register.findViewById(R.id.btRegister).performClick();

        // The register screen got the data (one merchant that has a shop) and shows the warning.
        assertTrue(AppHarness.waitFor(() -> "此信箱已註冊".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The warning's message is also stored under REG_MESSAGE, which shows the 400 reply was
        // handled as data rather than as an error.
        assertEquals("此信箱已註冊", PreferenceUtils.INSTANCE.getStringOrEmpty("REG_MESSAGE"));
        // nextIntent returning null within 500 ms means no screen was started by the warning.
        assertNull("a warning opened a screen", AppHarness.nextIntent(500));
    }

    @Test
    public void expiredOrRefusedSessionGoesBackToTheLoginScreen() throws Exception {
        Intent main = logIn(start());
        synchronized (StandInServer.lock()) {
            // Clearing every session leaves the token stored at login unknown to the server, so
            // the main screen's next requests get 401.
            StandInServer.state().sessions.clear();
        }
        // Rebuilding the main screen from its intent makes it load again with the now stale token.
        bringUp(main);
        assertTrue(AppHarness.waitFor(() -> "登入已失效，請重新登入".equals(ShadowToast.getTextOfLatestToast()), 15000));
        Intent back = AppHarness.nextIntent(5000);
        assertNotNull("401 opened nothing", back);
        assertEquals("com.valbetor.usercenter.ui.activity.LoginActivity", back.getComponent().getClassName());

        // Each of the main screen's loaders got the 401 and asked for the login screen; one comes up.
        while (AppHarness.nextIntent(1000) != null) {
            // Drains the login intents queued by the other loaders, so the later nextIntent call
            // sees only what the 407 case opens.
            continue;
        }
        // Logged in again; then the operator's account is disabled on the server (407).
        main = logIn(bringUp(back));
        // Staff 1001 is the operator logIn uses; setting its userStatus to "0" disables that
        // account so the next requests get 407.
        synchronized (StandInServer.lock()) {
            for (State.Staff s : StandInServer.state().staff) if (s.userNo.equals("1001")) s.userStatus = "0";
        }
        bringUp(main);
        assertTrue(AppHarness.waitFor(() -> "帳號已停用，請重新登入".equals(ShadowToast.getTextOfLatestToast()), 15000));
        back = AppHarness.nextIntent(5000);
        assertNotNull("407 opened nothing", back);
        assertEquals("com.valbetor.usercenter.ui.activity.LoginActivity", back.getComponent().getClassName());
    }

    @Test
    public void transportErrorShowsItsMessage() throws Exception {
        Intent main = logIn(start());
        // The toast must contain the transport exception's own message, not a status text.
        StandInServer.unreachable = true;
        try {
            bringUp(main);
            assertTrue(AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().contains("unexpected end of stream"), 15000));
            // Unlike 401 and 407, a transport error must not open the login screen.
            assertNull("a transport error logged the user out", AppHarness.nextIntent(500));
        } finally {
            // Reset in finally so a failed assertion does not leave the server unreachable for the
            // tests that follow.
            StandInServer.unreachable = false;
        }
    }

    private static Activity start() throws Exception {
        // The server is started before launch so the app's first requests have somewhere to go.
        AppHarness.startServer();
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        PreferenceUtils.INSTANCE.putString("REG_MESSAGE", "");
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        return login;
    }

    /** Logs the seeded admin in; the intent of the main screen it opens. */
    private static Intent logIn(Activity login) {
        // Account, account number, operator and operator password of the seeded admin; operator
        // 1001 is the one disabled in the 407 case.
        AppHarness.type(login.findViewById(R.id.etAccount), "demo");
        AppHarness.type(login.findViewById(R.id.etAccountNo), "0001");
        AppHarness.type(login.findViewById(R.id.etOperator), "1001");
        AppHarness.type(login.findViewById(R.id.etOperatorPsw), "123456");
        AppHarness.tap(login.findViewById(R.id.btLogin));
        Intent main = AppHarness.nextIntent(15000);
        assertNotNull("login opened nothing", main);
        assertEquals("com.valbetor.umepos.ui.activity.MainActivity", main.getComponent().getClassName());
        // A non-empty SP_TOKEN proves login stored a token, which the session tests then
        // invalidate on the server.
        assertFalse(PreferenceUtils.INSTANCE.getStringOrEmpty("SP_TOKEN").isEmpty());
        return main;
    }

    private static Activity bringUp(Intent intent) throws Exception {
        // setup creates, starts and resumes the activity, and passing the intent lets it read the
        // extras it was opened with.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
