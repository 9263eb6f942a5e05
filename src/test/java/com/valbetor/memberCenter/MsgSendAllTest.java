/*
 * Opens the bulk-message screen directly after login and fills its members field twice through the
 * many-member chooser: once with one member picked from the list, once with the all-members
 * button. Each time the chooser is built from the intent the field started. Its result is handed
 * back to the sending screen by hand before the field's text is checked.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.baselibrary.widgets.MineMsgView;
import com.valbetor.memberCenter.ui.activity.ChooseManyMemberActivity;
import com.valbetor.memberCenter.ui.activity.MsgSendAllActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bulk message: choosing the members (some of them, or all). Nothing in the app starts the screen or sends. */
@RunWith(RobolectricTestRunner.class)
public class MsgSendAllTest {

    @Test
    public void choosesSomeMembersThenAll() throws Exception {
        // Only the logged-in state is needed; the menu it returns is not used.
        AppHarness.logInToMenu();
        Activity send = Robolectric.buildActivity(MsgSendAllActivity.class).setup().get();
        MineMsgView members = send.findViewById(R.id.mmvChooseMembers);

        members.performClick();
        Intent chooseIntent = AppHarness.nextIntent(5000);
        Activity choose = Robolectric.buildActivity(ChooseManyMemberActivity.class, chooseIntent).setup().get();
        RecyclerView rows = choose.findViewById(R.id.rvMemberList);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(rows, "0987654321"), 10000));
        AppHarness.clickRow(rows, "0987654321");
        choose.findViewById(R.id.btConfirm).performClick();
        shadowOf(send).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // One picked member shows as the count 1 followed by the ren_m string.
        assertEquals("1" + send.getString(R.string.ren_m), members.getRightTextValue());

        members.performClick();
        // A fresh intent and chooser, so the second result answers the second request.
        chooseIntent = AppHarness.nextIntent(5000);
        choose = Robolectric.buildActivity(ChooseManyMemberActivity.class, chooseIntent).setup().get();
        Button all = choose.findViewById(R.id.btAllMembers);
        all.performClick();
        // Selecting all flips the button's label to cancel_all.
        assertEquals(choose.getString(R.string.cancel_all), all.getText().toString());
        choose.findViewById(R.id.btConfirm).performClick();
        shadowOf(send).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(send.getString(R.string.all_member), members.getRightTextValue());
    }
}
