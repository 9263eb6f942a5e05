/*
 * Changes the receipt template on TicketModelSetActivity and checks both the printNoteConfig that
 * StandInServer keeps for B001 and the preview screen. The test waits for the footer to show 謝謝光臨
 * from the server before editing. It then turns the logo switch off, replaces the footer, clicks
 * the copy control's last child once and saves. The saved config must then hold braLogoFlag off,
 * the new footer, printCount 2 and braNameFlag still on, and the preview must hide the logo and
 * show the shop name and footer.
 */
package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.baselibrary.widgets.SwitchButton;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The receipt template is changed, kept by the server, and previewed as set. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTemplateTest {

    @Test
    public void changedTemplateIsSavedAndPreviewed() throws Exception {
        Activity printSet = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuPrintSet);
        Activity ticket = InvoiceFlow.click(printSet, R.id.cmvTicketModel);
        assertEquals("TicketModelSetActivity", ticket.getClass().getSimpleName());
        CommonMsgView logo = ticket.findViewById(R.id.cmvShopLogo);
        TextView footer = ticket.findViewById(R.id.cmvPageFootMsg);
        // The footer reading 謝謝光臨 shows the loaded config has filled the form before anything is
        // changed.
        assertTrue(AppHarness.waitFor(() -> "謝謝光臨".equals(footer.getText().toString()), 15000));
        assertTrue(logo.getRightSwitchBtnStatus());

        // The first SwitchButton inside the logo row is clicked to turn it from on to off.
        AppHarness.find(logo, SwitchButton.class).get(0).performClick();
        footer.setText("歡迎再來");
        ViewGroup copies = ticket.findViewById(R.id.btNumControl);
        // One click on the last child of btNumControl must leave printCount at 2 after the save.
        copies.getChildAt(copies.getChildCount() - 1).performClick();
        ticket.findViewById(R.id.btSave).performClick();
        // Waits on braLogoFlag alone; the fields checked after it were written by the same save.
        assertTrue(AppHarness.waitFor(() -> "off".equals(config().get("braLogoFlag").getAsString()), 15000));
        assertEquals("歡迎再來", config().get("footerContent").getAsString());
        assertEquals(2, config().get("printCount").getAsInt());
        // braNameFlag was not touched and must still be on.
        assertEquals("on", config().get("braNameFlag").getAsString());

        ticket.findViewById(R.id.mRightTv).performClick();
        Activity preview = AppHarness.next(5000);
        assertEquals("PreviewTicketActivity", preview.getClass().getSimpleName());
        // The logo switched off hides the preview's logo while the shop name stays visible.
        assertEquals(View.GONE, preview.findViewById(R.id.ivLogo).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tvShopName).getVisibility());
        assertEquals("歡迎再來", ((TextView) preview.findViewById(R.id.tvFoot)).getText().toString());
    }

    /**
     * Reads B001's template config under the server lock and returns the object itself.
     */
    private static JsonObject config() {
        synchronized (StandInServer.lock()) {
            return StandInServer.state().store("B001").printNoteConfig;
        }
    }
}
