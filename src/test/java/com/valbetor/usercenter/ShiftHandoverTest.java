/*
 * Logs in, opens the shift screen from the menu and checks its start time and the totals shown for
 * the store's seeded paid orders. Handing over through the confirm dialog sends the user to the
 * login screen. The server must keep one shift record with the same count and amount. After
 * logging in again, the reopened shift screen must start on the hand-over date with no orders, and
 * its history must list that one record.
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;
import standin.UserState;

/** Hand over a shift from the function menu (totals from the orders the server holds), log in again, find it in the history. */
@RunWith(RobolectricTestRunner.class)
public class ShiftHandoverTest {

    @Test
    public void handOverShiftThenSeeItInHistory() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        Activity shift = UserCentreFlow.openMenu(R.string.menuDelivery);
        assertEquals("ShiftActivity", shift.getClass().getSimpleName());
        TextView start = shift.findViewById(R.id.tvStartTime);
        // The start time comes from the server; the figures below are checked once it shows.
        assertTrue(AppHarness.waitFor(() -> start.getText().toString().startsWith("2024-01-01"), 10000));
        // The seeded paid orders of the store (order module): 6 sales, 1 of them in cash.
        assertEquals("6" + shift.getString(R.string.bi_str), ((TextView) shift.findViewById(R.id.tvOrderCount1)).getText().toString());
        assertEquals("1" + shift.getString(R.string.bi_str), ((TextView) shift.findViewById(R.id.tvOrderCount5)).getText().toString());
        // the sales total alone, as the shift's detail screen shows it (the cash taken is no sale)
        assertEquals("NT$318", ((TextView) shift.findViewById(R.id.tvOrderAmount1)).getText().toString());

        shift.findViewById(R.id.btDoShift).performClick();
        UserCentreFlow.confirmDialog();
        Activity login = AppHarness.next(15000);
        assertNotNull("hand-over opened nothing", login);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        // The success toast is read right after the login screen opens.
        assertEquals(shift.getString(R.string.shift_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = StandInServer.state().module("user", UserState.class).records;
        assertEquals(1, records.size());
        assertEquals("shift", records.get(0).get("recordType").getAsString());
        assertEquals("1001", records.get(0).get("updatedBy").getAsString());
        // The record's count and amount equal the 6 sales and NT$318 shown before the hand-over.
        assertEquals(6, records.get(0).get("totalSaleNum").getAsInt());
        assertEquals(318.0, records.get(0).get("totalSaleAmt").getAsDouble(), 0.001);
        // Kept to compare the new shift's start date against it.
        String handedOver = records.get(0).get("updatedTime").getAsString();

        AppHarness.typeLogin(login, "1001", "123456");
        Intent main = AppHarness.nextIntent(15000);
        assertNotNull(main);
        // Reopening after the new login makes the screen fetch the new shift.
        Activity next = UserCentreFlow.reopen(shift);
        TextView nextStart = next.findViewById(R.id.tvStartTime);
        assertTrue("a new shift starts at the hand-over",
                AppHarness.waitFor(() -> nextStart.getText().toString().startsWith(handedOver.substring(0, 10)), 10000));

        // The new shift has no orders yet, so its sales count reads 0.
        assertEquals("0" + next.getString(R.string.bi_str), ((TextView) next.findViewById(R.id.tvOrderCount1)).getText().toString());
        next.findViewById(R.id.mRightTv).performClick();
        Activity history = AppHarness.next(5000);
        assertEquals("ShiftRecordActivity", history.getClass().getSimpleName());
        // The history holds exactly the one hand-over made above.
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(history, R.id.rvShiftRecord) == 1, 10000));
    }
}
