package com.valbetor.ordercenter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.valbetor.ordercenter.OrderScreens.click
import com.valbetor.ordercenter.OrderScreens.nextScreen
import com.valbetor.ordercenter.OrderScreens.orders
import com.valbetor.ordercenter.OrderScreens.viewWithText
import com.valbetor.ordercenter.OrderScreens.waitShows
import com.valbetor.ordercenter.ui.activity.OrderDetailActivity
import com.valbetor.ordercenter.ui.activity.OrderListActivity
import com.valbetor.umepos.AppHarness
import com.valbetor.umepos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Store orders handled from the order list and the order detail. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    /**
     * Logs in before each test, since every flow needs a session.
     */
    @Before
    fun logIn() {
        AppHarness.logIn("1001", "123456")
    }

    /**
     * Opens the order detail with the number as KEY_ORDER_ID and returns only after the product
     * text shows, so clicks land on a loaded screen.
     */
    private fun detail(orderNo: String, product: String): Activity {
        val a = OrderScreens.start(OrderDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("KEY_ORDER_ID", orderNo))
        waitShows(a, product)
        return a
    }

    private fun latestDialog(): Dialog {
        // Waits for the latest dialog to be showing, so a dismissed one is not returned.
        assertTrue(AppHarness.waitFor({ ShadowDialog.getLatestDialog()?.isShowing == true }, 5000))
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun unpaidOrderIsResumedFromTheListAndPaidWithADefinedPayWay() {
        // Adds pay way PW01 to store B001 while holding the server lock, before the list opens, so
        // that checkout can offer it.
        synchronized(StandInServer.lock()) {
            StandInServer.state().store("B001").payways.add(JsonObject().apply {
                addProperty("pwId", "PW01"); addProperty("pwName", "禮券")
            })
        }
        val list = OrderScreens.start(OrderListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderListActivity::class.java).putExtra("KEY_SHOW_NET_ORDER", 0))
        OrderScreens.clickRow(list, "20261210502")
        val detail = nextScreen("OrderDetailActivity")
        // Waiting for the unpaid-order label ensures the buttons are in place before btAction2 is
        // pressed.
        waitShows(detail, "去結帳")
        click(detail, R.id.btAction2)

        val checkOut = nextScreen("CheckOutActivity")
        assertTrue(AppHarness.waitFor({ viewWithText(checkOut.window.decorView, "禮券") != null }, 15000))
        (viewWithText(checkOut.window.decorView, "禮券")!!.parent as View).performClick()
        click(checkOut, R.id.btPayNow)

        // The success screen is checked through the intent that starts it, by its class name.
        val success = AppHarness.nextIntent(15000)
        assertNotNull(success)
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", success.component!!.className)
        val order = orders().order("20261210502")
        assertEquals("complete", order.orderStatus)
        // The paid order records the chosen pay way's id and name as its channel.
        assertEquals("PW01", order.channelCode)
        assertEquals("禮券", order.channelName)
        assertEquals(29, OrderScreens.goods().stock("P7"))
    }

    @Test
    fun unpaidOrderIsCancelled() {
        val detail = detail("20261210502", "巧克力")
        click(detail, R.id.btAction1)
        // Cancelling an unpaid order needs only a confirm, with no password.
        latestDialog().findViewById<View>(R.id.btConfirm).performClick()
        assertTrue(AppHarness.waitFor({ orders().order("20261210502").orderStatus == "cancel" }, 15000))
    }

    @Test
    fun paidCashOrderIsReturnedWithTheAdminPassword() {
        val detail = detail("20261201501", "綠茶")
        waitShows(detail, "退貨")
        click(detail, R.id.btAction2)
        var dialog = latestDialog()
        // A wrong password must show the wrong-password toast and leave the order complete.
        dialog.findViewById<EditText>(R.id.etSuperPsw).setText("000000")
        dialog.findViewById<View>(R.id.btConfirm).performClick()
        assertTrue(AppHarness.waitFor({ "超級管理員密碼錯誤" == ShadowToast.getTextOfLatestToast() }, 15000))
        assertEquals("complete", orders().order("20261201501").orderStatus)

        // A fresh detail screen is opened for the second try.
        val again = detail("20261201501", "綠茶")
        click(again, R.id.btAction2)
        dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.etSuperPsw).setText("123456")
        dialog.findViewById<View>(R.id.btConfirm).performClick()
        val receipt = nextScreen("OrderReturnSuccessActivity")
        val order = orders().order("20261201501")
        assertEquals("return", order.orderStatus)
        // The return is found as an after-sale entry through the order's returnNo, and it is
        // refunded in cash.
        assertEquals("cash", orders().afterSale(order.returnNo).returnWay)
        assertEquals(101, OrderScreens.goods().stock("P1"))
        // The receipt screen must show that same return number.
        waitShows(receipt, order.returnNo)
    }
}
