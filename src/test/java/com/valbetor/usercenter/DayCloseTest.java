package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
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

/** Close the day from the function menu and find the close in the day-close history. */
@RunWith(RobolectricTestRunner.class)
public class DayCloseTest {

    @Test
    public void closeTheDayThenSeeItInHistory() throws Exception {
        Intent main = UserCentreFlow.logIn("1001", "123456");
        Activity day = UserCentreFlow.openMenu(R.string.menuDayCheck);
        assertEquals("DayCheckActivity", day.getClass().getSimpleName());
        TextView time = day.findViewById(R.id.tvTime);
        // Before any close, the day starts at the server's seeded start time, shown to the minute.
        assertTrue(AppHarness.waitFor(() -> time.getText().toString().startsWith("2024-01-01 08:00"), 10000));

        day.findViewById(R.id.btDoCheck).performClick();
        UserCentreFlow.confirmDialog();
        assertTrue(AppHarness.waitFor(day::isFinishing, 10000));
        assertEquals(day.getString(R.string.check_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = StandInServer.state().module("user", UserState.class).records;
        assertEquals(1, records.size());
        assertEquals("daily", records.get(0).get("recordType").getAsString());

        Activity next = UserCentreFlow.reopen(day);
        TextView nextTime = next.findViewById(R.id.tvTime);
        // Cut to 16 characters, the minute-precision form the screen shows, as in the first time
        // check.
        String closedAt = records.get(0).get("updatedTime").getAsString().substring(0, 16);
        assertTrue("the next day starts at the close", AppHarness.waitFor(() -> nextTime.getText().toString().startsWith(closedAt), 10000));
        next.findViewById(R.id.mRightTv).performClick();
        Activity history = AppHarness.next(5000);
        assertEquals("DailyRecordActivity", history.getClass().getSimpleName());
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(history, R.id.rvShiftRecord) == 1, 10000));

        // Printed again from its detail, the close goes out as a day-close note: the main screen
        // (which prints) says the store has no printer set for that note.
        AppHarness.start(main);
        ManageStaffTest.clickRow(history, R.id.rvShiftRecord, closedAt);
        Activity detail = AppHarness.next(10000);
        assertEquals("DailyDetailActivity", detail.getClass().getSimpleName());
        detail.findViewById(R.id.btPrint).performClick();
        UserCentreFlow.confirmDialog();
        String noPrinter = detail.getString(R.string.has_no_printer, "日結單");
        // The no-printer message is a custom toast view, so its text is read from that view's
        // tvMsg rather than from the toast text.
        assertTrue("no day-close note printed", AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() != null
                && noPrinter.contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMsg)).getText()), 10000));
    }
}
