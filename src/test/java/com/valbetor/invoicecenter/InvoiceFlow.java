/*
 * Static helpers shared by the invoice tests in this package: screen steps go through AppHarness,
 * and server checks go through StandInServer's recorded requests and its invoice module. The
 * private constructor keeps the class from being instantiated.
 */
package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.baselibrary.room.RoomDbManager;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.umepos.ui.activity.LeftMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.InvoiceState;
import standin.StandInServer;

/** Steps of the invoice and print tests: open a screen, type, confirm, read the stand-in's invoices. */
final class InvoiceFlow {

    private InvoiceFlow() {
    }

    /** Clicks the view and brings up the screen it opens. */
    static Activity click(Activity on, int id) throws Exception {
        AppHarness.tap(on.findViewById(id));
        // Waits up to 5 s for the activity the tap started and fails with the starting screen's
        // name if none appeared.
        Activity next = AppHarness.next(5000);
        assertNotNull("nothing opened from " + on.getClass().getSimpleName(), next);
        return next;
    }

    static void type(Activity on, int id, String text) {
        AppHarness.type(on.findViewById(id), text);
    }

    /** Confirms the dialog showing now. */
    static void confirmDialog() {
        // Takes the most recent dialog, so the caller must have clicked whatever opens the dialog
        // just before this.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog open", dialog);
        AppHarness.tap(dialog.findViewById(R.id.btConfirm));
        AppHarness.waitFor(() -> true, 100);
    }

    static InvoiceState server() {
        // The tests read fields of the returned state inside synchronized (StandInServer.lock()).
        return StandInServer.state().module("invoice", InvoiceState.class);
    }

    static long count(String method, String pathEnd) {
        // Counts the matching requests recorded so far; the path is matched on its end, so any
        // prefix before it is ignored.
        return StandInServer.requests().stream().filter(r -> r.method.equals(method) && r.path.endsWith(pathEnd)).count();
    }
}
