package com.valbetor.umepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.service.push.WebSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/** A message the server pushes on the store's WebSocket shows as a notification, is acked, and opens the inbox;
 * order messages open their own order lists. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * The first message: the ack must echo its msgId, and the notification must show its title and
     * content. It is pushed twice to check the duplicate case.
     */
    private static final String MESSAGE = "{\"msgId\":\"MSG-1\",\"title\":\"系統公告\",\"content\":\"今晚 23:00 系統維護\",\"msgType\":\"system\"}";

    @Test
    public void pushedMessageIsNotifiedAckedAndOpensTheInbox() throws Exception {
        AppHarness.startServer();
        // With an empty token stored before launch, the start ends on the login screen rather than
        // skipping it.
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        AppHarness.launch();
        // next waits up to 15 seconds for the next activity the app starts; after the splash this
        // is the login screen.
        Activity login = AppHarness.next(15000);
        type(login, R.id.etAccount, "demo");
        type(login, R.id.etAccountNo, "0001");
        type(login, R.id.etOperator, "1001");
        type(login, R.id.etOperatorPsw, "123456");
        login.findViewById(R.id.btLogin).performClick();
        Activity main = AppHarness.next(15000);
        assertEquals("MainActivity", main.getClass().getSimpleName());

        // The main screen starts the push service; a device then runs it.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // Robolectric records started services instead of running them. The queue is drained and
        // the last intent aimed at WebSocketService is kept; other services started alongside are
        // ignored.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (WebSocketService.class.getName().equals(i.getComponent().getClassName())) started = i;
        }
        assertNotNull("the main screen started no push service", started);
        // Builds the service from that same intent and runs onCreate, then onStartCommand, as a
        // device would; without this no socket ever connects.
        Robolectric.buildService(WebSocketService.class, started).create().startCommand(0, 1);

        // One-slot array, so the lambda can hand out the count push returned; locals a lambda
        // captures must be effectively final.
        int[] delivered = new int[1];
        assertTrue("the app opened no socket for its store",
                AppHarness.waitFor(() -> (delivered[0] = StandInServer.push("B001", MESSAGE)) > 0, 15000));
        // The single message must produce exactly one ack.
        assertTrue("no ack", AppHarness.waitFor(() -> acks().size() == 1, 15000));
        JsonObject ack = acks().get(0);
        assertEquals("MSG-1", ack.get("msgId").getAsString());
        assertEquals("socket", ack.get("receiveType").getAsString());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        // notification scans every posted notification for this title, so the wait ends once the
        // app has posted it.
        assertTrue("no notification", AppHarness.waitFor(() -> (found[0] = notification(manager, "系統公告")) != null, 15000));
        Notification note = found[0];
        // Listed before the repeat push, for the count comparison after it.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals("今晚 23:00 系統維護", String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The same message again (as a second delivery would bring it) is neither acked nor shown twice.
        StandInServer.push("B001", MESSAGE);
        // A condition that never holds makes waitFor just wait a second, giving the app time to
        // handle the repeat before the counts are read.
        AppHarness.waitFor(() -> false, 1000);
        assertEquals(1, acks().size());
        assertEquals(shown.size(), shadowOf(manager).getAllNotifications().size());

        // Sending the notification's PendingIntent acts as a tap on it.
        note.contentIntent.send();
        Activity inbox = AppHarness.next(5000);
        assertNotNull("the notification opened nothing", inbox);
        assertEquals("MessageListActivity", inbox.getClass().getSimpleName());

        // An online order, then an after-sale request: each notification opens its own list.
        Notification web = pushed(manager, "{\"msgId\":\"MSG-2\",\"title\":\"網店新訂單\",\"content\":\"訂單 W001\",\"msgType\":\"order_website\"}", "網店新訂單");
        Notification afterSale = pushed(manager, "{\"msgId\":\"MSG-3\",\"title\":\"售後申請\",\"content\":\"訂單 W002\",\"msgType\":\"order_after_sale\"}", "售後申請");
        afterSale.contentIntent.send();
        Activity afterSaleList = AppHarness.next(5000);
        // The list screen is told apart by its title text, compared with the app's own string
        // resource.
        assertEquals(List.of(main.getString(R.string.after_sale_orders)), AppHarness.texts(afterSaleList.findViewById(R.id.mTitleTv)));
        web.contentIntent.send();
        Activity webList = AppHarness.next(5000);
        assertEquals(List.of(main.getString(R.string.net_orders)), AppHarness.texts(webList.findViewById(R.id.mTitleTv)));
    }

    /** Pushes the message on the store's socket and waits for its notification. */
    private static Notification pushed(NotificationManager manager, String message, String title) {
        StandInServer.push("B001", message);
        Notification[] found = new Notification[1];
        // Waits up to 15 seconds; the failure message names the title that never appeared.
        assertTrue("no notification " + title, AppHarness.waitFor(() -> (found[0] = notification(manager, title)) != null, 15000));
        return found[0];
    }

    /**
     * Returns the first posted notification whose EXTRA_TITLE equals the title, or null.
     * String.valueOf turns a missing title into "null", which matches no real title.
     */
    private static Notification notification(NotificationManager manager, String title) {
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                .findFirst().orElse(null);
    }

    /**
     * Copies the server's ack list while holding its lock, so the server thread cannot add acks
     * while the copy is taken.
     */
    private static List<JsonObject> acks() {
        synchronized (StandInServer.lock()) {
            return List.copyOf(StandInServer.state().messageAcks);
        }
    }

    /**
     * Finds the field on the given screen and types into it through the harness.
     */
    private static void type(Activity on, int id, String text) {
        AppHarness.type(on.findViewById(id), text);
    }
}
