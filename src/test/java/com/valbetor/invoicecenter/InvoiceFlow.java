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

/** Logs the seeded admin in and reaches the invoice and print screens as a user does. */
final class InvoiceFlow {

    private InvoiceFlow() {
    }

    /** Starts the app, logs in as demo/0001/1001 and opens the function menu. */
    static Activity logInToMenu() throws Exception {
        AppHarness.startServer();
        // Preferences and the Room database outlive a test in one JVM: start logged out, unbound.
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        PreferenceUtils.INSTANCE.putString("SP_INVOICE_TOKEN", "");
        RoomDbManager.Companion.getINSTANCE().clearInvoiceDBData();
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        type(login, R.id.etAccount, "demo");
        type(login, R.id.etAccountNo, "0001");
        type(login, R.id.etOperator, "1001");
        type(login, R.id.etOperatorPsw, "123456");
        login.findViewById(R.id.btLogin).performClick();
        assertNotNull("login opened no main screen", AppHarness.nextIntent(15000));
        return Robolectric.buildActivity(LeftMenuActivity.class).setup().get();
    }

    /** Taps the function menu's entry titled by the string resource and brings up what it opens. */
    static Activity open(Activity menu, int title) throws Exception {
        RecyclerView rv = menu.findViewById(R.id.rvMenu);
        String text = menu.getString(title);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            AppHarness.waitFor(() -> true, 50);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                holder.itemView.performClick();
                return AppHarness.next(5000);
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** Clicks the view and brings up the screen it opens. */
    static Activity click(Activity on, int id) throws Exception {
        on.findViewById(id).performClick();
        Activity next = AppHarness.next(5000);
        assertNotNull("nothing opened from " + on.getClass().getSimpleName(), next);
        return next;
    }

    static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    /** Confirms the dialog showing now. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog open", dialog);
        dialog.findViewById(R.id.btConfirm).performClick();
        AppHarness.waitFor(() -> true, 100);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        AppHarness.waitFor(() -> true, 100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppHarness.waitFor(() -> true, 100);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add((T) view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(find(g.getChildAt(i), type));
        }
        return out;
    }

    static InvoiceState server() {
        return StandInServer.state().module("invoice", InvoiceState.class);
    }

    static long count(String method, String pathEnd) {
        return StandInServer.requests().stream().filter(r -> r.method.equals(method) && r.path.endsWith(pathEnd)).count();
    }
}
