package com.valbetor.ordercenter

import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.ordercenter.OrderScreens.waitShows
import com.valbetor.ordercenter.ui.activity.ClearZeroSetActivity
import com.valbetor.umepos.AppHarness
import com.valbetor.umepos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The round-off rule is set and the next order's total follows it. */
@RunWith(RobolectricTestRunner::class)
class RoundOffTest {

    /**
     * Reads one commonConfig entry of store B001 as a string, under the server lock.
     */
    private fun config(name: String) = synchronized(StandInServer.lock()) {
        StandInServer.state().store("B001").commonConfig.get(name).asString
    }

    @Test
    fun droppingTheCentsIsSavedAndAppliedAtCheckout() {
        AppHarness.logIn("1001", "123456")
        val screen = OrderScreens.start(ClearZeroSetActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ClearZeroSetActivity::class.java))
        val round = screen.findViewById<RadioButton>(R.id.rbSiSheWuRu)
        // The seeded rule shows as rbSiSheWuRu checked; waiting for it ensures the config has
        // loaded before the choice is changed.
        assertTrue("the stored rule is not shown", AppHarness.waitFor({ round.isChecked }, 15000))
        // Choosing rbClearJiao must turn changeSwitch on and store changeWay as angle.
        screen.findViewById<RadioButton>(R.id.rbClearJiao).performClick()
        assertTrue(AppHarness.waitFor({ config("changeSwitch") == "on" }, 15000))
        assertEquals("angle", config("changeWay"))

        // A quick-cash line, as the keypad builds it.
        val confirm = OrderScreens.confirm(ProductInfo(120.5))
        val total = confirm.findViewById<TextView>(R.id.tvOrderAmount)
        // Example: 120.5 with its cents dropped gives NT$120. The exact match on tvOrderAmount is
        // needed because shows only tests containment, and "NT$120" is contained in "NT$120.5".
        assertTrue("total " + total.text, AppHarness.waitFor({ total.text.toString() == "NT$120" }, 15000))
        // The unrounded amount NT$120.5 must still appear elsewhere on the screen.
        waitShows(confirm, "NT$120.5")
    }
}
