/*
 * Static helpers shared by the member and order tests: one sets and submits a date in the latest
 * open dialog's picker, and the others read the server's member state and its log of requests.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.umepos.ui.activity.LeftMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import rx.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

import standin.MemberState;
import standin.StandInServer;

/** The member tests' date picking and the members' state on the stand-in server. */
public final class MemberHarness {

    /**
     * No instances; every member is static.
     */
    private MemberHarness() {
    }

    /** Picks a date in the open date picker and submits it. */
    public static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker open", dialog);
        View root = dialog.getWindow().getDecorView();
        DatePicker picker = AppHarness.find(root, DatePicker.class).get(0);
        // Callers pass a 1-based month and DatePicker takes a 0-based one, so pickDate(1990, 3, 8)
        // sets month index 2.
        picker.updateDate(year, month - 1, day);
        List<Button> buttons = AppHarness.find(root, Button.class);
        // Taps the second Button found under the dialog's root to submit; that order comes from
        // AppHarness.find.
        AppHarness.tap(buttons.get(1));
        // Waits up to one second for the dialog to close; whether it did is not checked.
        AppHarness.waitFor(() -> !dialog.isShowing(), 1000);
    }

    /** The members' module state of the stand-in server. */
    public static MemberState server() {
        return StandInServer.state().module("member", MemberState.class);
    }

    public static boolean requested(String method, String pathEnd) {
        // True when any logged request has this method and a path ending with pathEnd, as
        // requested("PUT", "/memberGrade/G2") checks for a grade update.
        return StandInServer.requests().stream().anyMatch(r -> r.method.equals(method) && r.path.endsWith(pathEnd));
    }
}
