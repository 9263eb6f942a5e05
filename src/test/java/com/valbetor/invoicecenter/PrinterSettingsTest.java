/*
 * Drives the print settings screens through adding, editing and deleting a network printer,
 * checking each step against the printer list that StandInServer keeps for store B001. The add
 * form is first refused for an out-of-range address, with no POST to /app/print, and then accepted
 * with IP; printers() then reads the saved record back. The edit and delete steps each reopen the
 * printer list from the same printSet screen, pick the row by its current name and check the
 * server's list after the save. The pick and chooseNotes helpers fill the form's type, paper and
 * note fields, so they must run while the modify screen is the current one.
 */
package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbetor.baselibrary.widgets.MineMsgView;
import com.valbetor.invoicecenter.ui.activity.NoteListActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** Add an IP printer that prints receipts, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {

    private static final String IP = System.getProperty("standin.ip", "127.0.0.1");

    @Test
    public void addEditAndDeleteAnIpPrinter() throws Exception {
        Activity printSet = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuPrintSet);
        assertEquals("PrinteSetActivity", printSet.getClass().getSimpleName());
        // Two clicks in a row: the printer-set entry opens the printer list, and that screen's add
        // button opens the modify screen.
        Activity modify = InvoiceFlow.click(InvoiceFlow.click(printSet, R.id.cmvPrinterSet), R.id.btAddPrinter);
        assertEquals("ModifyPrinterActivity", modify.getClass().getSimpleName());

        assertTrue(AppHarness.shows(modify.findViewById(R.id.mmvPrinterIp), modify.getString(R.string.printer_ip_add)));
        AppHarness.type(modify.findViewById(R.id.mmvPrinterName), "櫃台");
        AppHarness.type(modify.findViewById(R.id.mmvPrinterIp), "300.1.1.1");
        AppHarness.tap(modify.findViewById(R.id.mmvPrinterType));
        pick("XPrinter");
        AppHarness.tap(modify.findViewById(R.id.mmvPrinterPaper));
        pick("80mm");
        // Choosing 收據 here is what makes the saved noteIds "3" and the first noteInfoVoList
        // entry's noteCode "receipt", both checked after the save.
        chooseNotes(modify, "收據");
        AppHarness.tap(modify.findViewById(R.id.btAddPrinter));
        assertEquals(modify.getString(R.string.input_good_printer_ip), ShadowToast.getTextOfLatestToast());
        // A count of zero POSTs to /app/print shows the address was refused before any request was
        // sent.
        assertEquals(0, InvoiceFlow.count("POST", "/app/print"));

        AppHarness.type(modify.findViewById(R.id.mmvPrinterIp), IP);
        AppHarness.tap(modify.findViewById(R.id.btAddPrinter));
        // The modify screen finishing marks a successful save, so the server list is only read
        // after this wait.
        assertTrue(AppHarness.waitFor(modify::isFinishing, 15000));
        // Taking get(0) relies on the store holding no printer before this test, so the new one is
        // first.
        JsonObject saved = printers().get(0);
        assertEquals(IP, saved.get("printIp").getAsString());
        assertEquals("3", saved.get("noteIds").getAsString());
        assertEquals("receipt", saved.getAsJsonArray("noteInfoVoList").get(0).getAsJsonObject().get("noteCode").getAsString());

        // The list is reopened from printSet because the modify screen has already finished.
        Activity list = InvoiceFlow.click(printSet, R.id.cmvPrinterSet);
        RecyclerView rows = list.findViewById(R.id.rvPrinter);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(rows).contains("櫃台"), 15000));
        AppHarness.clickRow(rows, "櫃台");
        Activity edit = AppHarness.next(5000);
        MineMsgView name = edit.findViewById(R.id.mmvPrinterName);
        // The name field is filled from the loaded record, so typing starts only once it reads 櫃台;
        // text typed earlier could be replaced by the load.
        assertTrue(AppHarness.waitFor(() -> name.getRightEdValue().equals("櫃台"), 15000));
        AppHarness.type(name, "廚房");
        AppHarness.tap(edit.findViewById(R.id.btAddPrinter));
        assertTrue(AppHarness.waitFor(() -> "廚房".equals(printers().get(0).get("printName").getAsString()), 15000));
        // The rename must leave the note choice alone: noteIds is still "3".
        assertEquals("3", printers().get(0).get("noteIds").getAsString());

        Activity again = InvoiceFlow.click(printSet, R.id.cmvPrinterSet);
        RecyclerView rows2 = again.findViewById(R.id.rvPrinter);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(rows2).contains("廚房"), 15000));
        AppHarness.clickRow(rows2, "廚房");
        Activity delete = AppHarness.next(5000);
        // Waits until this printer's record has been fetched more than once, so the delete
        // screen's own fetch is counted along with the edit screen's earlier one.
        assertTrue(AppHarness.waitFor(() -> InvoiceFlow.count("GET", "/app/print/" + saved.get("printId").getAsString()) > 1, 15000));
        AppHarness.tap(delete.findViewById(R.id.mRightTv));
        InvoiceFlow.confirmDialog();
        // An empty list shows the delete reached the server.
        assertTrue(AppHarness.waitFor(() -> printers().isEmpty(), 15000));
    }

    /** Ticks the note types on the note list the printer screen opens, and hands them back. */
    private static void chooseNotes(Activity modify, String note) throws Exception {
        // The ticket field starts the note list for a result; under Robolectric the intent is only
        // recorded, so the next line picks it up.
        AppHarness.tap(modify.findViewById(R.id.mmvChoosePrintTicket));
        Intent intent = shadowOf(modify).getNextStartedActivityForResult().intent;
        // The note list is built by hand from that recorded intent so it receives the same extras.
        Activity notes = Robolectric.buildActivity(NoteListActivity.class, intent).setup().get();
        RecyclerView rows = notes.findViewById(R.id.rvNote);
        assertTrue(AppHarness.waitFor(() -> AppHarness.texts(rows).contains(note), 15000));
        AppHarness.clickRow(rows, note);
        AppHarness.tap(notes.findViewById(R.id.btSave));
        // The note list saves with result code 225; the same code and its result intent are handed
        // back to the modify screen through receiveResult.
        assertEquals(225, shadowOf(notes).getResultCode());
        shadowOf(modify).receiveResult(intent, 225, shadowOf(notes).getResultIntent());
    }

    /**
     * Taps the first Button whose text equals text in the latest dialog, the sheet opened by the
     * tap just before; throws AssertionError naming the choice when no button matches.
     */
    private static void pick(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        for (Button b : AppHarness.find(sheet.getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals(text)) {
                AppHarness.tap(b);
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /**
     * Reads B001's printer list under StandInServer.lock(); the list object itself is returned, so
     * callers polling it see later changes.
     */
    private static List<JsonObject> printers() {
        synchronized (StandInServer.lock()) {
            return StandInServer.state().store("B001").printers;
        }
    }
}
