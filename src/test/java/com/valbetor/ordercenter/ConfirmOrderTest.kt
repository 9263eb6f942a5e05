/*
 * Edits one line's price and adds a whole-order discount on the confirm screen, waiting after each
 * for the shown total to reach the server's new value, then places the order and checks its
 * amounts. The price editor is found by walking up from a line's text to its list row. It is then
 * run by hand from the intent the confirm screen started.
 */
package com.valbetor.ordercenter

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.valbetor.ordercenter.OrderScreens.cartLine
import com.valbetor.ordercenter.OrderScreens.click
import com.valbetor.ordercenter.OrderScreens.nextScreen
import com.valbetor.ordercenter.OrderScreens.orders
import com.valbetor.ordercenter.OrderScreens.viewContaining
import com.valbetor.umepos.AppHarness
import com.valbetor.umepos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A changed line price and a whole-order discount are priced by the server; the placed order holds that total. */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderTest {

    @Test
    fun changedLinePriceAndDiscountGiveTheServersTotal() {
        AppHarness.logIn("1001", "123456")
        val confirm = OrderScreens.confirm(cartLine("P1", 2), cartLine("P7", 1))
        val total = confirm.findViewById<TextView>(R.id.tvOrderAmount)
        // Two P1 at 25 and one P7 at 55 give NT$105; those unit prices also fit the 155 and 110
        // totals in the member tests.
        assertTrue(AppHarness.waitFor({ total.text.toString() == "NT$105" }, 15000))

        var row = viewContaining(confirm.window.decorView, "巧克力")!!
        // Climbs from the text view to the RecyclerView's direct child, the whole row, which holds
        // the edit icon.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.ivEdit).performClick()
        val edit = shadowOf(confirm).nextStartedActivityForResult
        assertNotNull("no price editor", edit)
        // The editor's class is loaded from the intent's component name, so it need not be
        // imported.
        val modify = OrderScreens.start(Class.forName(edit.intent.component!!.className) as Class<android.app.Activity>, edit.intent)
        modify.findViewById<RadioButton>(R.id.rbModify).performClick()
        modify.findViewById<EditText>(R.id.etModify).setText("45")
        click(modify, R.id.btSave)
        shadowOf(confirm).receiveResult(edit.intent, shadowOf(modify).resultCode, shadowOf(modify).resultIntent)
        // Empties the record of started activities, so intents from the price editor are not left
        // in it when the checkout screen is looked for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // P7 now at 45: 2 × 25 + 45 = NT$95.
        assertTrue(AppHarness.waitFor({ total.text.toString() == "NT$95" }, 15000))

        click(confirm, R.id.cmvTotalDiscount)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.rbDiscount).performClick()
        dialog.findViewById<EditText>(R.id.etDiscount).setText("90")
        dialog.findViewById<View>(R.id.btConfirm).performClick()
        // 90% of 95 is NT$85.5, leaving a discount of 9.5, as checked on the placed order.
        assertTrue("total " + total.text, AppHarness.waitFor({ total.text.toString() == "NT$85.5" }, 15000))

        click(confirm, R.id.btPlaceOrder)
        nextScreen("CheckOutActivity")
        val order = orders().orders.last()
        assertEquals(85.5, order.orderPayAmt, 0.001)
        assertEquals(9.5, order.discountAmt, 0.001)
        assertEquals(45.0, order.orderDetailBos.first { it.productId == "P7" }.goodsPayPrice, 0.001)
    }
}
