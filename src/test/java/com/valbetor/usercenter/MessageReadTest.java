/*
 * Logs in as 1001 and opens the message list with a bare intent, as a notification would open it.
 * It waits for two rows, opens 套餐提醒, and checks the detail's title and body. It then reads the
 * isRead flag from the server's user state: the opened message, MSG2, must become "1", while MSG1
 * stays "0".
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.usercenter.ui.activity.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.UserState;

/** The inbox (opened as the push notification opens it): reading a message marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageReadTest {

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        Activity inbox = Robolectric.buildActivity(MessageListActivity.class, notification).setup().get();
        // Rows arrive from the server after the screen is set up, so the click waits until the
        // list holds exactly two.
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(inbox, R.id.rvMessage) == 2, 10000));

        ManageStaffTest.clickRow(inbox, R.id.rvMessage, "套餐提醒");
        Activity detail = AppHarness.next(5000);
        assertEquals("MessageDetailActivity", detail.getClass().getSimpleName());
        assertEquals("套餐提醒", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvContent)).getText().toString().contains("30 天"));
        // The read flag changes on the server after the detail opens, so it is polled; MSG1 is
        // then checked once, as nothing should have touched it.
        assertTrue(AppHarness.waitFor(() -> "1".equals(isRead("MSG2")), 10000));
        assertEquals("0", isRead("MSG1"));
    }

    /**
     * Looks the message up by msgId under the server's lock and returns its isRead text; an
     * unknown id makes findFirst().get() throw NoSuchElementException, failing the test.
     */
    private static String isRead(String msgId) {
        synchronized (StandInServer.lock()) {
            return StandInServer.state().module("user", UserState.class).messages.stream()
                    .filter(m -> m.get("msgId").getAsString().equals(msgId)).findFirst().get().get("isRead").getAsString();
        }
    }
}
