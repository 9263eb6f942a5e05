package com.valbetor.ordercenter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valbetor.ordercenter.OrderScreens.click
import com.valbetor.ordercenter.OrderScreens.nextScreen
import com.valbetor.ordercenter.OrderScreens.orders
import com.valbetor.ordercenter.OrderScreens.waitShows
import com.valbetor.ordercenter.ui.activity.AfterSaleOrderDetailActivity
import com.valbetor.ordercenter.ui.activity.DiscussRecordActivity
import com.valbetor.ordercenter.ui.activity.OrderDetailActivity
import com.valbetor.umepos.AppHarness
import com.valbetor.umepos.R
import com.valbetor.umepos.service.invoice.AutoWriteInvoiceService
import com.valbetor.umepos.ui.activity.LeftMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.InvoiceState
import standin.StandInServer

/** Online orders — after-sale requests and their discussion, shipping, pickup, cancel, logistics. */
@RunWith(RobolectricTestRunner::class)
class OnlineOrderTest {

    /**
     * Runs before every test, so each screen starts from a logged-in session.
     */
    @Before
    fun logIn() {
        AppHarness.logIn("1001", "123456")
    }

    /**
     * Starts the screen with the order key as the KEY_ORDER_ID extra and returns it only once the
     * expected text appears, so callers never click before the order has loaded.
     */
    private fun <T : Activity> open(type: Class<T>, key: String, shown: String): T {
        val a = OrderScreens.start(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("KEY_ORDER_ID", key))
        waitShows(a, shown)
        return a
    }

    private fun dialog(): Dialog {
        // Waits for ShadowDialog's latest dialog to be showing, so a dialog that was already
        // dismissed is not accepted.
        assertTrue(AppHarness.waitFor({ ShadowDialog.getLatestDialog()?.isShowing == true }, 5000))
        return ShadowDialog.getLatestDialog()
    }

    private fun confirmDialog() = AppHarness.tap(dialog().findViewById<View>(R.id.btConfirm))

    /**
     * Answers the administrator-password dialog with the same value the tests log in with, then
     * confirms it.
     */
    private fun adminPassword() {
        val d = dialog()
        AppHarness.type(d.findViewById<EditText>(R.id.etSuperPsw), "123456")
        AppHarness.tap(d.findViewById<View>(R.id.btConfirm))
    }

    /**
     * Fails with the given message if check never turns true; the limit is longer than the 5000
     * given to dialog waits.
     */
    private fun until(what: String, check: () -> Boolean) = assertTrue(what, AppHarness.waitFor(check, 15000))

    /** The EditText inside a form row (CommonMenuView). */
    private fun edit(row: View): EditText =
        if (row is EditText) row else (0 until (row as ViewGroup).childCount).map { row.getChildAt(it) }
            .firstNotNullOf { c -> if (c is EditText) c else if (c is ViewGroup) runCatching { edit(c) }.getOrNull() else null }

    @Test
    fun afterSaleRequestIsAgreedThenRefunded() {
        val screen = open(AfterSaleOrderDetailActivity::class.java, "R20261205505", "商品損壞")
        // The server gives the time left to answer in seconds: 172800 s is two days.
        waitShows(screen, "剩餘時間：2天0小時0分鐘")
        // The first press of btAction2 agrees to the request. After that, the same button gets a
        // new label, so the test waits for that label before pressing it again.
        click(screen, R.id.btAction2)
        confirmDialog()
        until("not agreed") { orders().afterSale("R20261205505").returnStatus == "agree" }
        waitShows(screen, "退款給買家")
        click(screen, R.id.btAction2)
        // The refund step needs the administrator password, while the agree step needed only a
        // confirm.
        adminPassword()
        until("not refunded") { orders().afterSale("R20261205505").returnStatus == "refund" }
        // A refunded after-sale request sets its order, the same number without the R prefix, to
        // return and puts P8's stock back; 21 is the count expected for the seeded data.
        assertEquals("return", orders().order("20261205505").orderStatus)
        assertEquals(21, OrderScreens.goods().stock("P8"))
    }

    @Test
    fun afterSaleRequestIsRefusedWithAReason() {
        val screen = open(AfterSaleOrderDetailActivity::class.java, "R20261206506", "不想要了")
        // Here btAction1 refuses the request, and its dialog takes the reason in etInput.
        click(screen, R.id.btAction1)
        val d = dialog()
        d.findViewById<EditText>(R.id.etInput).setText("商品已拆封")
        d.findViewById<View>(R.id.btConfirm).performClick()
        until("not refused") { orders().afterSale("R20261206506").returnStatus == "refused" }
        // The typed reason must reach the server unchanged.
        assertEquals("商品已拆封", orders().afterSale("R20261206506").refusedReason)
    }

    @Test
    fun discussionIsReadAndAnswered() {
        // The discussion record opens with the same after-sale key, and the buyer's seeded message
        // must show first.
        val screen = open(DiscussRecordActivity::class.java, "R20261205505", "蛋糕送到時盒子已壓壞")
        screen.findViewById<EditText>(R.id.etInput).setText("請寄回，我們退款")
        click(screen, R.id.btSend)
        waitShows(screen, "請寄回，我們退款")
        // The answer is checked both on screen and in the server's records, so a message kept only
        // locally fails the test.
        until("answer not kept") { orders().afterSale("R20261205505").records.any { it.content == "請寄回，我們退款" } }
    }

    @Test
    fun homeDeliveryIsShippedWithChosenProductsAndATrackingNumber() {
        val detail = open(OrderDetailActivity::class.java, "20261212503", "洋芋片")
        // For a home-delivery order, btAction2 starts shipping: first a product chooser, then the
        // send screen.
        click(detail, R.id.btAction2)
        val choose = nextScreen("ChooseProductToSendActivity")
        click(choose, R.id.btNext)
        val send = nextScreen("SendProductsActivity")
        assertTrue(AppHarness.shows(send.findViewById(R.id.headerBar), send.getString(R.string.send_good)))
        // Sending before a company is entered must be refused with the toast that asks for the
        // express company.
        click(send, R.id.btSendProduct)
        assertEquals(send.getString(R.string.pls_express_company), ShadowToast.getTextOfLatestToast())
        // The company and number rows are composite views, and edit finds the EditText nested
        // inside each one.
        edit(send.findViewById(R.id.cmvLogisticCompany)).setText("黑貓宅急便")
        edit(send.findViewById(R.id.cmvLogisticNo)).setText("TC9999")
        click(send, R.id.btSendProduct)
        until("not shipped") { orders().order("20261212503").orderStatus == "send" }
        // The newest express record is this shipment; sendWay third and detailIdStr 604 are the
        // values expected for this seeded order.
        val parcel = orders().expresses.last()
        assertEquals("20261212503", parcel.orderNo)
        assertEquals("third", parcel.sendWay)
        assertEquals("TC9999", parcel.expressNo)
        assertEquals("604", parcel.detailIdStr)
    }

    @Test
    fun pickupOrderIsMarkedReadyThenPickedUp() {
        val detail = open(OrderDetailActivity::class.java, "20261213504", "礦泉水")
        // For a pickup order, the same button first marks it ready (server status send). On a
        // freshly opened screen, it then marks it picked up (complete).
        click(detail, R.id.btAction2)
        confirmDialog()
        until("not ready") { orders().order("20261213504").orderStatus == "send" }
        // A fresh detail screen is opened so the second press acts on the order as the server now
        // reports it.
        val again = open(OrderDetailActivity::class.java, "20261213504", "礦泉水")
        click(again, R.id.btAction2)
        confirmDialog()
        until("not picked up") { orders().order("20261213504").orderStatus == "complete" }
        // Pickup must also record a non-empty take time.
        assertTrue(orders().order("20261213504").takeTime.isNotEmpty())
    }

    @Test
    fun unsentOnlineOrderIsCancelledWithThePassword() {
        val detail = open(OrderDetailActivity::class.java, "20261212503", "洋芋片")
        // Cancelling an unsent order asks only for the administrator password, with no confirm
        // dialog first.
        click(detail, R.id.btAction1)
        adminPassword()
        until("not cancelled") { orders().order("20261212503").orderStatus == "cancel" }
    }

    @Test
    fun webOrderGetsItsInvoiceAfterwardsAndItsCancelVoidsIt() {
        // The store's e-invoice account is bound; the invoice service runs, as the main screen starts it.
        val set = AppHarness.openMenu(Robolectric.buildActivity(LeftMenuActivity::class.java).setup().get(), R.string.menuInvoiceSet)
        // Binds the e-invoice account through the ticket-model row's login screen; a request to
        // /invoice/getLoveCode is taken as the sign that binding finished.
        click(set, R.id.cmvTicketModel)
        val login = AppHarness.next(5000)
        login.findViewById<EditText>(R.id.etCompanyCode).setText("12345678")
        login.findViewById<EditText>(R.id.etAccount).setText("inv01")
        login.findViewById<EditText>(R.id.etPsw).setText("inv-pass")
        click(login, R.id.btLogin)
        until("no invoice account") { StandInServer.requests().any { it.path.endsWith("/invoice/getLoveCode") } }
        Robolectric.buildService(AutoWriteInvoiceService::class.java).create()
        // A lambda, so each wait reads the invoice module's current state anew.
        val invoices = { StandInServer.state().module("invoice", InvoiceState::class.java) }

        val detail = open(OrderDetailActivity::class.java, "20261212503", "洋芋片")
        // On this unsent web order, btAction0 requests its invoice.
        click(detail, R.id.btAction0)
        until("no invoice issued") { invoices().invoiceByOrder("20261212503") != null }
        val again = open(OrderDetailActivity::class.java, "20261212503", "洋芋片")
        // Once the invoice is issued, btAction0 shows the check-invoice text; comparing with the
        // string resource avoids hard-coding the label.
        until("the order shows no invoice") { again.getString(R.string.check_invoice) == again.findViewById<TextView>(R.id.btAction0).text.toString() }
        click(again, R.id.btAction1)
        confirmDialog()
        // Cancelling an invoiced order needs a confirm and then the password. It must void the
        // invoice on the server, set the order to cancel and finish the detail screen.
        adminPassword()
        until("invoice not voided") { invoices().invoiceByOrder("20261212503").status == "cancel" }
        assertEquals("cancel", orders().order("20261212503").orderStatus)
        until("the screen stayed open") { again.isFinishing }
    }

    @Test
    fun logisticsAreTrackedAndTheNumberCorrected() {
        val detail = open(OrderDetailActivity::class.java, "20261211507", "蘇打餅乾")
        // For a shipped order, btAction2 opens logistics tracking, which must show the current
        // number TC0001.
        click(detail, R.id.btAction2)
        val track = nextScreen("LogisticDetailActivity")
        waitShows(track, "TC0001")
        click(track, R.id.btModifyLogistic)
        val d = dialog()
        d.findViewById<EditText>(R.id.etCompany).setText("新竹物流")
        d.findViewById<EditText>(R.id.etLogisticNo).setText("HC1234")
        d.findViewById<View>(R.id.btConfirm).performClick()
        // Express record 901 belongs to this order; after one correction, modifyNum reads "1",
        // held as a string.
        until("not corrected") { orders().express("901").expressNo == "HC1234" }
        assertEquals("新竹物流", orders().express("901").expressCompany)
        assertEquals("1", orders().express("901").modifyNum)
    }
}
