package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.valbetor.memberCenter.data.protocol.LeftMenuBean;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.umepos.ui.activity.LeftMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The user's way into the user centre's screens: log in on the real screen, then the function menu. */
final class UserCentreFlow {

    private UserCentreFlow() {
    }

    /** Starts the app, logs in on the login screen and waits for the main screen's intent. */
    static void logIn(String userNo, String password) throws Exception {
        startLoggedOut();
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        typeLogin(login, userNo, password);
        Intent main = AppHarness.nextIntent(15000);
        assertNotNull("login opened nothing", main);
    }

    /**
     * Starts the server; the app's preferences object outlives one test's application in the
     * sandbox, so what an earlier test stored (token, push token) is cleared first.
     */
    static void startLoggedOut() throws Exception {
        AppHarness.startServer();
        Field prefs = PreferenceUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(PreferenceUtils.INSTANCE)).edit().clear().commit();
        // ARouter keeps the context of the first application it was given; routes must start
        // screens on this test's application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Opens the screen again by the intent that opened it (as the menu's item would). */
    static Activity reopen(Activity screen) {
        return Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
    }

    static void typeLogin(Activity login, String userNo, String password) {
        ((EditText) login.findViewById(R.id.etAccount)).setText("demo");
        ((EditText) login.findViewById(R.id.etAccountNo)).setText("0001");
        ((EditText) login.findViewById(R.id.etOperator)).setText(userNo);
        ((EditText) login.findViewById(R.id.etOperatorPsw)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
    }

    /** Opens the function menu (as the main screen does) and taps the item titled by the string. */
    @SuppressWarnings("unchecked")
    static Activity openMenu(int title) throws Exception {
        Activity menu = Robolectric.buildActivity(LeftMenuActivity.class).setup().get();
        String text = menu.getString(title);
        RecyclerView rv = menu.findViewById(R.id.rvMenu);
        List<Object> data = ((BaseQuickAdapter<Object, ?>) rv.getAdapter()).getData();
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            Object t = ((SectionEntity<?>) data.get(i)).t;
            if (t instanceof LeftMenuBean && text.equals(((LeftMenuBean) t).getMenuStr())) position = i;
        }
        assertEquals("menu item " + text, true, position >= 0);
        BaseQuickAdapter<Object, ?> adapter = (BaseQuickAdapter<Object, ?>) rv.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, rv, position);
        Activity screen = AppHarness.next(5000);
        assertNotNull("menu item opened nothing", screen);
        return screen;
    }

    /** Taps the confirm button of the dialog on top. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(R.id.btConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
