/*
 * Turns off the paper-invoice switch on the default invoice options screen, saves, and then checks
 * both the stored preferences and the switches the screen shows when it is opened again.
 */
package com.valbetor.invoicecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.baselibrary.widgets.SwitchButton;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The default invoice options are kept and shown again. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDefaultsTest {

    @Test
    public void defaultsAreKept() throws Exception {
        Activity menu = AppHarness.logInToMenu();
        Activity set = AppHarness.openMenu(menu, R.string.menuInvoiceSet);
        Activity defaults = InvoiceFlow.click(set, R.id.cmvPrinterSet);
        assertEquals("WriteInvoiceDefaultSetActivity", defaults.getClass().getSimpleName());
        // Called before the switch states are read; the test relies on the screen's focus handling
        // having run.
        defaults.onWindowFocusChanged(true);
        CommonMsgView paper = defaults.findViewById(R.id.cmvSwitchPrintInvoice);
        assertTrue(paper.getRightSwitchBtnStatus());

        // Clicks the first SwitchButton inside the row, which turns paper printing off.
        AppHarness.find(paper, SwitchButton.class).get(0).performClick();
        defaults.findViewById(R.id.btSave).performClick();
        assertEquals(defaults.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(defaults.isFinishing());
        // Each default passed here is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertFalse(PreferenceUtils.INSTANCE.getBooleanOrDefault("SP_IS_PRINT_INVOICE", true));
        assertTrue(PreferenceUtils.INSTANCE.getBooleanOrDefault("SP_IS_WRITE_INVOICE", false));

        Activity again = InvoiceFlow.click(set, R.id.cmvPrinterSet);
        again.onWindowFocusChanged(true);
        // Only the paper switch changed; the detail-print switch is still on.
        assertFalse(((CommonMsgView) again.findViewById(R.id.cmvSwitchPrintInvoice)).getRightSwitchBtnStatus());
        assertTrue(((CommonMsgView) again.findViewById(R.id.cmvSwitchPrintDetail)).getRightSwitchBtnStatus());
    }
}
