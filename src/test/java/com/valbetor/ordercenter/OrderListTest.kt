/*
 * Exercises the order-centre list, where KEY_SHOW_NET_ORDER picks what it shows: 0 store orders, 1
 * online orders, 3 link-pay records. One test moves two orders' creation times, then checks that
 * the search screen's default date filter keeps the recent order and drops the old one, and that
 * typing part of a number narrows the list. Other tests switch from online to after-sale lists
 * through the title popup, and open a link-pay record's detail. Text checks go through shows,
 * which matches substrings of the whole screen description.
 */
package com.valbetor.ordercenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import com.valbetor.ordercenter.OrderScreens.click
import com.valbetor.ordercenter.OrderScreens.nextScreen
import com.valbetor.ordercenter.OrderScreens.orders
import com.valbetor.ordercenter.OrderScreens.shows
import com.valbetor.ordercenter.OrderScreens.waitShows
import com.valbetor.ordercenter.ui.activity.OrderListActivity
import com.valbetor.umepos.AppHarness
import com.valbetor.umepos.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.text.SimpleDateFormat
import java.util.Date

/** The order centre lists orders by type, filters them by date, finds one by number, shows a link-pay record. */
@RunWith(RobolectricTestRunner::class)
class OrderListTest {

    /**
     * Logs in before each test.
     */
    @Before
    fun logIn() {
        AppHarness.logIn("1001", "123456")
    }

    private fun orderCentre(type: Int): Activity = OrderScreens.start(OrderListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OrderListActivity::class.java).putExtra("KEY_SHOW_NET_ORDER", type))

    @Test
    fun storeOrdersAreListedFilteredByDateAndFoundByNumber() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        synchronized(StandInServer.lock()) {
            // Times are set relative to now, under the server lock, so the filter's result does
            // not depend on the run date: 2 * 86400000 ms is two days ago and 30 * 86400000 ms is
            // thirty days ago.
            orders().order("20261210502").createdTime = format.format(Date(System.currentTimeMillis() - 2 * 86400000L))
            orders().order("20261201501").createdTime = format.format(Date(System.currentTimeMillis() - 30 * 86400000L))
        }
        val list = orderCentre(0)
        waitShows(list, "20261210502")
        assertTrue(shows(list, "20261201501"))
        // 20261212503 is an online order and must not appear in the store list.
        assertFalse("an online order in the store list", shows(list, "20261212503"))

        click(list, R.id.mRightIv)
        val search = nextScreen("SearchOrderActivity")
        click(search, R.id.tvFilter)
        // The host draws no frames: the drawer's slide is stepped as a device's draw pass steps it.
        val drawer = search.findViewById<DrawerLayout>(R.id.drawLayout)
        // computeScroll runs inside the wait, so each check steps the drawer until the confirm
        // button is shown.
        assertTrue(AppHarness.waitFor({ drawer.computeScroll(); search.findViewById<View>(R.id.btConfirm).isShown }, 5000))
        click(search, R.id.btConfirm)
        waitShows(search, "20261210502")
        // With the default filter, the two-day-old order stays and the thirty-day-old one is gone.
        assertFalse("an order older than the range", shows(search, "20261201501"))

        // A partial number is enough here: 1201501 matches only 20261201501, so the other order
        // must drop out.
        search.findViewById<EditText>(R.id.etSearch).setText("1201501")
        waitShows(search, "20261201501")
        assertFalse(shows(search, "20261210502"))
    }

    @Test
    fun switchingFromOnlineToAfterSaleOrdersShowsTheAfterSaleLists() {
        val list = orderCentre(1)
        waitShows(list, "20261212503")
        click(list, R.id.mTitleTv)
        // The title opens a popup window, read from the application shadow's latest popup, which
        // switches the list type.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.tvAfterSaleOrders).performClick()
        waitShows(list, "R20261205505")
        assertFalse("an online order under the after-sale tabs", shows(list, "20261212503"))
    }

    @Test
    fun linkPayRecordIsOpenedFromTheList() {
        val list = orderCentre(3)
        waitShows(list, "T20261211000001")
        // describe is the failure message, so a failing run shows what the row displayed.
        assertTrue(AppHarness.describe(list), shows(list, "NT$500") && shows(list, "消費-交易成功") && shows(list, "2026-12-11 16:30:00"))
        OrderScreens.clickRow(list, "T20261211000001")
        val detail = nextScreen("LinkOrderDetailActivity")
        // The card number must show in its masked form.
        waitShows(detail, "4311-95**-****-1234")
        assertTrue(AppHarness.describe(detail), shows(detail, "NT$500") && shows(detail, "2026-12-11 16:30:00"))
    }
}
