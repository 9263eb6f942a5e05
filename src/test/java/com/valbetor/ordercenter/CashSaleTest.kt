/*
 * Runs one cash sale end to end: two lines totalling NT$75 are confirmed and placed, paid with a
 * 100 note at the cash desk, and the order list shows the order as completed. The order is read
 * from the server once after placing and checked again after payment, so those checks rely on the
 * server updating that same object. A bus subscription made before the sale collects the order
 * details handed on for printing.
 */
package com.valbetor.ordercenter

import android.content.Intent
import android.view.View
import com.eightbitlab.rxbus.Bus
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.ordercenter.OrderScreens.cartLine
import com.valbetor.ordercenter.OrderScreens.click
import com.valbetor.ordercenter.OrderScreens.nextScreen
import com.valbetor.ordercenter.OrderScreens.orders
import com.valbetor.ordercenter.OrderScreens.viewWithText
import com.valbetor.ordercenter.OrderScreens.waitShows
import com.valbetor.ordercenter.ui.activity.OrderListActivity
import com.valbetor.umepos.AppHarness
import com.valbetor.umepos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A cart is confirmed, priced by the server, placed, paid in cash and listed as complete. */
@RunWith(RobolectricTestRunner::class)
class CashSaleTest {

    @Test
    fun cartIsPlacedPaidInCashAndListedComplete() {
        AppHarness.logIn("1001", "123456")
        val printed = ArrayList<OrderDetailInfo>()
        // Collects every OrderDetailInfo posted during the test; single() below requires exactly
        // one.
        Bus.observe<OrderDetailInfo>().subscribe { printed.add(it) }

        val confirm = OrderScreens.confirm(cartLine("P1", 2), cartLine("P2", 1))
        waitShows(confirm, "NT$75")
        click(confirm, R.id.btPlaceOrder)

        val checkOut = nextScreen("CheckOutActivity")
        waitShows(checkOut, "NT$75")
        val order = orders().orders.last()
        assertEquals("unpay", order.orderStatus)
        assertTrue(AppHarness.waitFor({ viewWithText(checkOut.window.decorView, "現金") != null }, 15000))
        (viewWithText(checkOut.window.decorView, "現金")!!.parent as View).performClick()
        click(checkOut, R.id.btPayNow)

        val cashDesk = nextScreen("CashCheckActivity")
        click(cashDesk, R.id.tv100)
        val change = cashDesk.findViewById<View>(R.id.cmvChange)
        // Change is 100 − 75 = NT$25; on failure the message dumps the cash desk's views.
        assertTrue("change " + AppHarness.describe(cashDesk), AppHarness.waitFor({ OrderScreens.viewContaining(change, "NT$25") != null }, 5000))
        click(cashDesk, R.id.btCheckOut)

        val success = AppHarness.nextIntent(15000)
        assertNotNull("payment opened nothing", success)
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", success.component!!.className)
        assertEquals(75.0, success.getDoubleExtra("KEY_ORDER_AMOUNT", 0.0), 0.001)
        assertEquals("complete", order.orderStatus)
        assertEquals("cashpay", order.channelCode)
        assertEquals(100.0, order.channelMoney, 0.001)
        assertEquals(25.0, order.channelChange, 0.001)
        // Stock left after 2 of P1 and 1 of P2 are sold.
        assertEquals(98, OrderScreens.goods().stock("P1"))
        assertEquals(79, OrderScreens.goods().stock("P2"))
        assertEquals("receipt print not handed on", order.orderNo, printed.single().orderNo)

        // Started directly with KEY_SHOW_NET_ORDER set to 0 rather than from the menu.
        val list = OrderScreens.start(OrderListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderListActivity::class.java).putExtra("KEY_SHOW_NET_ORDER", 0))
        waitShows(list, order.orderNo)
        assertTrue(AppHarness.describe(list).contains("已完成"))
    }
}
