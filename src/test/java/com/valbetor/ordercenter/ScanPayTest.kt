/*
 * Robolectric test of scan pay from cart to paid order. Setup logs in as operator 1001, places an
 * order for two P2 totalling NT$50, and on the checkout screen picks the "掃碼支付" pay way, leaving
 * `checkOut` ready for `scan`. `scan` presses pay now, waits for the scanner intent and feeds it a
 * code. Each test then checks the next intent, the latest toast, and the last order and
 * transaction in `orders()`.
 */
package com.valbetor.ordercenter

import android.app.Activity
import android.view.View
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.ordercenter.OrderScreens.cartLine
import com.valbetor.ordercenter.OrderScreens.click
import com.valbetor.ordercenter.OrderScreens.nextScreen
import com.valbetor.ordercenter.OrderScreens.orders
import com.valbetor.ordercenter.OrderScreens.viewWithText
import com.valbetor.umepos.AppHarness
import com.valbetor.umepos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The customer's pay code is scanned at the cashier desk, charged through the gateway, and the order paid. */
@RunWith(RobolectricTestRunner::class)
class ScanPayTest {

    private lateinit var checkOut: Activity

    @Before
    fun atTheCashierDesk() {
        AppHarness.logIn("1001", "123456")
        // The main screen turns scan pay on when the store's pay channels allow it.
        BaseApplication.context.setStatusFlag(true)
        val confirm = OrderScreens.confirm(cartLine("P2", 2))
        OrderScreens.waitShows(confirm, "NT$50")
        click(confirm, R.id.btPlaceOrder)
        checkOut = nextScreen("CheckOutActivity")
        // The pay way list fills in asynchronously, so the label is awaited for up to 15 s. The
        // tap then goes to the label's parent view rather than to the text itself.
        assertTrue(AppHarness.waitFor({ viewWithText(checkOut.window.decorView, "掃碼支付") != null }, 15000))
        AppHarness.tap((viewWithText(checkOut.window.decorView, "掃碼支付")!!.parent as View))
    }

    private fun scan(code: String) {
        click(checkOut, R.id.btPayNow)
        val scanner = AppHarness.nextIntent(15000)
        assertNotNull("the scanner was not opened", scanner)
        OrderScreens.scanWithCamera(checkOut, scanner, code)
    }

    @Test
    fun scannedCodeIsChargedAndTheOrderPaid() {
        scan("281234567890123456")
        val success = AppHarness.nextIntent(15000)
        // The latest toast goes into the failure message, so a refused charge shows why no screen
        // opened.
        assertNotNull("payment opened nothing: " + ShadowToast.getTextOfLatestToast(), success)
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", success.component!!.className)
        val order = orders().orders.last()
        val txn = orders().txns.last()
        assertEquals("complete", order.orderStatus)
        assertEquals("scanpay", order.channelCode)
        assertEquals(txn.txnNo, order.payNo)
        assertEquals(order.orderNo, txn.orderNo)
        // Two P2 confirmed at NT$50 must give a transaction of 50.0, within 0.001.
        assertEquals(50.0, txn.txnAmt, 0.001)
    }

    @Test
    fun declinedCodeShowsTheGatewaysMessage() {
        scan("280000000000000000")
        assertTrue(AppHarness.waitFor({ "付款碼無效或已過期" == ShadowToast.getTextOfLatestToast() }, 15000))
        // After the decline, the last order is still unpaid.
        assertEquals("unpay", orders().orders.last().orderStatus)
    }
}
