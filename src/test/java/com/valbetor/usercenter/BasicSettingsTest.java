package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.baselibrary.widgets.SwitchButton;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Basic settings from the function menu: a switch flipped is kept by the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class BasicSettingsTest {

    @Test
    public void switchedSettingIsKept() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        Activity settings = UserCentreFlow.openMenu(R.string.menuBaseSet);
        assertEquals("BascSettingActivity", settings.getClass().getSimpleName());
        CommonMsgView stockSale = settings.findViewById(R.id.cmvFuStockSale);
        // The switch must first read on, so the tap below turns it off.
        assertTrue(AppHarness.waitFor(stockSale::getRightSwitchBtnStatus, 10000));

        assertTrue(AppHarness.shows(stockSale, settings.getString(R.string.open_fu_stock_sale)));
        AppHarness.tap(switchOf(stockSale));
        // The tap must reach the server as stockSaleSwitch off, while voiceRemindSwitch stays on:
        // only the flipped key changes.
        assertTrue(AppHarness.waitFor(() -> "off".equals(config("stockSaleSwitch")), 10000));
        assertEquals("on", config("voiceRemindSwitch"));

        // Counts config GETs before reopening, so the wait below can tell when the new screen has
        // fetched again.
        long loads = configLoads();
        Activity again = UserCentreFlow.reopen(settings);
        CommonMsgView stockSaleAgain = again.findViewById(R.id.cmvFuStockSale);
        assertTrue(AppHarness.waitFor(() -> configLoads() > loads, 10000));
        // A short pause after the fetch lets the response reach the views before their state is
        // read.
        AppHarness.waitFor(() -> false, 300);
        assertFalse(stockSaleAgain.getRightSwitchBtnStatus());
        assertTrue(((CommonMsgView) again.findViewById(R.id.cmvInvoiceRemind)).getRightSwitchBtnStatus());
    }

    private static long configLoads() {
        return StandInServer.requests().stream().filter(r -> r.method.equals("GET") && r.path.endsWith("/app/commonConfig")).count();
    }

    /**
     * Reads under the server's lock, since the server thread writes the same config.
     */
    private static String config(String key) {
        synchronized (StandInServer.lock()) {
            return StandInServer.state().store("B001").commonConfig.get(key).getAsString();
        }
    }

    /**
     * Depth-first search for the first SwitchButton inside the row, checking the view itself
     * first; returns null if there is none.
     */
    private static SwitchButton switchOf(View view) {
        if (view instanceof SwitchButton) return (SwitchButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = switchOf(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
