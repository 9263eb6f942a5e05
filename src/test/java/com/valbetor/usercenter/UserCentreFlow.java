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

    /** Logs in from a fresh install: no preference of an earlier test is left; the main screen's intent. */
    static Intent logIn(String userNo, String password) throws Exception {
        AppHarness.startFresh();
        return AppHarness.logIn(userNo, password);
    }

    /** Opens the screen again by the intent that opened it (as the menu's item would). */
    static Activity reopen(Activity screen) {
        return Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
    }

    /** Opens the function menu (as the main screen does) and taps the item titled by the string. */
    static Activity openMenu(int title) throws Exception {
        return AppHarness.openMenu(Robolectric.buildActivity(LeftMenuActivity.class).setup().get(), title);
    }

    /** Taps the confirm button of the dialog on top. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        AppHarness.tap(dialog.findViewById(R.id.btConfirm));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
