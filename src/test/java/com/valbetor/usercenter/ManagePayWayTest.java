/*
 * Logs in, opens the pay-way list and counts the rows already shown. Adding through the dialog is
 * tried first with a 14-character name, which must be refused with the dialog still open. A short
 * name must then add one row and one stored pay way on the server. The new row comes right after
 * the existing ones, and deleting it through its more button and a confirm dialog leaves both the
 * list and the server as before.
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** Custom pay ways from the function menu: a too-long name is refused, a name is added, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class ManagePayWayTest {

    @Test
    public void addAndDeleteCustomPayWay() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        Activity ways = UserCentreFlow.openMenu(R.string.menuPayWay);
        assertEquals("ManagePayWayActivity", ways.getClass().getSimpleName());
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(ways, R.id.rvPayWay) >= 1, 10000));
        // The rows shown before adding are the baseline. The server's custom list holds only the
        // added way afterwards, so these rows are not in it.
        int builtIn = ManageStaffTest.rows(ways, R.id.rvPayWay);

        ways.findViewById(R.id.mRightIv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("禮券禮券禮券禮券禮券禮券禮券");
        dialog.findViewById(R.id.btConfirm).performClick();
        assertEquals(ways.getString(R.string.pay_name_too_long), ShadowToast.getTextOfLatestToast());
        // A refused name keeps the dialog open, so the same dialog is reused for the second name.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etInput)).setText("禮券");
        dialog.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(ways, R.id.rvPayWay) == builtIn + 1, 10000));
        List<JsonObject> stored = StandInServer.state().store("B001").payways;
        assertEquals(1, stored.size());
        assertEquals("禮券", stored.get(0).get("pwName").getAsString());

        RecyclerView rv = ways.findViewById(R.id.rvPayWay);
        // A fixed 480 by 4000 layout pass binds the rows as views; without it,
        // findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // The added way sits at the first position after the rows counted before.
        View row = rv.findViewHolderForAdapterPosition(builtIn).itemView;
        assertTrue(UserCentreTexts.of(row).contains("禮券"));
        row.findViewById(R.id.ivMore).performClick();
        UserCentreFlow.confirmDialog();
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(ways, R.id.rvPayWay) == builtIn, 10000));
        assertTrue(StandInServer.state().store("B001").payways.isEmpty());
    }
}
